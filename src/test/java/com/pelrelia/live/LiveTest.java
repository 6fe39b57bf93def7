/*
 * Robolectric tests of the live module that drive real activities against a StandInServer started
 * fresh before each test and stopped after it. The static helpers hold the shared steps: signIn
 * saves the current user, open builds an activity, started takes the intent of the activity just
 * launched so it can be opened, list and row read RecyclerView rows, dialog finds the newest
 * fragment of a type, and say sends one chat message through EditMsgDialog. The first test follows
 * a viewer from the room list into a room. The second follows an anchor through preparing, going
 * live and ending the live, with a viewer's activity open on the same server in between.
 */
package com.pelrelia.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixnevex.appfactory.StandIn;
import com.luck.picture.lib.PictureSelectorActivity;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.live.component.R;
import com.pelrelia.live.component.activity.livepush.HqyLivePrepareLiveSettingActivity;
import com.pelrelia.live.component.activity.livepush.HqyLivePublishActivity;
import com.pelrelia.live.component.activity.liveroomlist.HqyLiveRoomListActivity;
import com.pelrelia.live.component.activity.livewatch.HqyLiveItemWatchActivity;
import com.pelrelia.live.component.fragment.dialogfragment.edit.EditMsgDialog;
import com.pelrelia.live.component.fragment.dialogfragment.gift.GiftSendDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.server.StandInServer;

/** L1-L2: the room list, watching a room, going live, the live's chat and gifts, ending it. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    /**
     * Assigned anew in setUp for every test, so no test shares a server instance with another.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Gson maps the JSON keys onto UserInfo's fields by name, so keys that match no field are
     * dropped silently. The second test calls this twice; each call replaces the saved user before
     * the next activity is opened.
     */
    static void signIn(String json) {
        new Gson().fromJson(json, UserInfo.class).saveUserInfo(RuntimeEnvironment.getApplication());
    }

    /**
     * setup() runs the activity through create, start, resume and becoming visible, so its views
     * can be found as soon as this returns. The intent may be null, as for the room list.
     */
    static <A extends Activity> A open(Class<A> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * peekNextStartedActivity leaves the launch queued while the wait checks it, and
     * getNextStartedActivity then removes it. A later call on the same activity therefore sees
     * only launches made after this one. The returned intent is passed to open, because
     * Robolectric records the launch but does not create the activity.
     */
    static Intent started(Activity from, Class<?> type) {
        StandIn.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * The id must name a RecyclerView in the activity's layout, or the cast throws.
     */
    static RecyclerView list(Activity activity, int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    /**
     * Measuring and laying the list out in a fixed 1080 by 4000 pixel box makes it bind view
     * holders. Without a layout, findViewHolderForAdapterPosition finds no holder. The 4000 pixel
     * height has to cover every position read, for example chat rows 0 to 5.
     */
    static String row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // Chat rows are read directly when the row view is itself a TextView. Other rows, such as
        // room list rows, are read through their hqyLiveUserName child.
        TextView text = row instanceof TextView ? (TextView) row : (TextView) row.findViewById(R.id.hqyLiveUserName);
        return text.getText().toString();
    }

    @SuppressWarnings("unchecked")
    static <F extends Fragment> F dialog(FragmentActivity activity, Class<F> type) {
        // Waits until the most recently added support fragment is of the wanted type, then returns
        // that same last fragment. The unchecked cast rests on this isInstance check.
        StandIn.idleUntil(() -> !activity.getSupportFragmentManager().getFragments().isEmpty()
                && type.isInstance(activity.getSupportFragmentManager().getFragments().get(activity.getSupportFragmentManager().getFragments().size() - 1)));
        return (F) activity.getSupportFragmentManager().getFragments().get(activity.getSupportFragmentManager().getFragments().size() - 1);
    }

    /**
     * Opens the edit dialog from writeButton, types text into it and sends. It then waits for the
     * dialog to leave the fragment manager. Without that wait, a second call to say right away, as
     * the second test makes, could make dialog() return the previous EditMsgDialog, which would
     * still be the last fragment.
     */
    static void say(FragmentActivity activity, View writeButton, String text) {
        writeButton.performClick();
        EditMsgDialog edit = dialog(activity, EditMsgDialog.class);
        ((EditText) edit.getView().findViewById(R.id.hqyLiveMsgInput)).setText(text);
        edit.getView().findViewById(R.id.hqyLiveSendMsgBtn).performClick();
        StandIn.idleUntil(() -> edit.isDetached() || !edit.isAdded());
    }

    /**
     * Viewer flow: a user with no liveStatus lists three rooms, opens the second row, is welcomed
     * in the chat and opens and sends the anchor's report dialog.
     */
    @Test
    public void theRoomListOpensARoomToWatchAndReportItsAnchor() {
        signIn("{\"userid\":\"2001\",\"nickname\":\"Cleo\"}");
        HqyLiveRoomListActivity rooms = open(HqyLiveRoomListActivity.class, null);
        RecyclerView list = list(rooms, R.id.hqyLiveRoomList);
        assertTrue(StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 3));
        assertEquals("Anna Live", row(list, 1));
        assertEquals("Ben on Air", row(list, 2));
        // The publish button stays hidden for this user, unlike the anchor in the second test,
        // whose sign-in carries liveStatus 4.
        assertEquals(View.GONE, rooms.findViewById(R.id.hqyLivePublishButton).getVisibility());

        // The row at position 1 already has a holder because row() laid the list out just above.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        HqyLiveItemWatchActivity watch = open(HqyLiveItemWatchActivity.class, started(rooms, HqyLiveItemWatchActivity.class));
        TextView visits = watch.findViewById(R.id.hqyLiveViewCount);
        assertTrue(StandIn.idleUntil(() -> "13".equals(visits.getText().toString())));
        // The regular expression keeps only the quoted digits after "user_id" in the last request
        // body to the room detail endpoint. For example, {"user_id":"1001","x":1} gives 1001. If
        // the key is missing, replaceAll returns the whole body and the comparison fails.
        assertEquals("1001", server.last("api/live/room/detail").body.replaceAll(".*\"user_id\":\"(\\d+)\".*", "$1"));
        // in the chat, the viewer is welcomed
        RecyclerView chat = list(watch, R.id.hqyLiveMsgListView);
        assertTrue(StandIn.idleUntil(() -> chat.getAdapter().getItemCount() == 1));
        assertTrue(row(chat, 0).contains("Cleo joined the room"));

        watch.findViewById(R.id.hqyLiveItemListUserIcon).performClick();
        // getLatestDialog returns the dialog shown most recently, here the one opened by tapping
        // the anchor's icon.
        android.app.Dialog report = ShadowDialog.getLatestDialog();
        assertEquals("anna", ((TextView) report.findViewById(R.id.hqyLiveUserName)).getText().toString());
        report.findViewById(R.id.hqyReportBtn).performClick();
        // The dialog is expected to close itself once the report is sent.
        assertTrue(!report.isShowing());
    }

    /**
     * Anchor flow: prepare a live with a cover and a title, count down, chat, receive a viewer's
     * messages and a gift, then end the live and close the summary.
     */
    @Test
    public void anAnchorGoesLiveGetsMessagesAndAGiftAndEndsTheLive() throws Exception {
        // Permissions are granted on the shadow application before any screen asks for them.
        // addCameraInfo registers a camera with id 0, so Robolectric's Camera reports one camera
        // for the publish screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // User 1002 is the anchor, and the watch activity opened later targets this same user id.
        signIn("{\"userid\":\"1002\",\"nickname\":\"Ben\",\"liveStatus\":4}");
        HqyLiveRoomListActivity rooms = open(HqyLiveRoomListActivity.class, null);
        assertTrue(StandIn.idleUntil(() -> list(rooms, R.id.hqyLiveRoomList).getAdapter().getItemCount() == 3));
        rooms.findViewById(R.id.hqyLivePublishButton).performClick();

        // prepare: a cover from the gallery and a title, then portrait
        HqyLivePrepareLiveSettingActivity prepare = open(HqyLivePrepareLiveSettingActivity.class, started(rooms, HqyLivePrepareLiveSettingActivity.class));
        ((EditText) prepare.findViewById(R.id.hqyLiveRoomName)).setText("Evening walk");
        // A 2048-byte file named cover.jpg in the public DCIM folder gives the gallery something
        // to list. Only its name is checked afterwards.
        File cover = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "cover.jpg");
        cover.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cover)) {
            out.write(new byte[2048]);
        }
        prepare.findViewById(R.id.hqyLiveUploadLiveAlbum).performClick();
        // Clicking the album button starts an activity for a result. The recorded request carries
        // the intent that the gallery activity is built from.
        ShadowActivity.IntentForResult request = shadowOf(prepare).getNextStartedActivityForResult();
        PictureSelectorActivity gallery = Robolectric.buildActivity(PictureSelectorActivity.class, request.intent).setup().get();
        ListView photos = gallery.findViewById(android.R.id.list);
        // The adapter position of cover.jpg picks the row to click. getChildAt(at) expects that
        // row to be laid out as a child at the same index.
        @SuppressWarnings("unchecked") int at = ((ArrayAdapter<String>) photos.getAdapter()).getPosition("cover.jpg");
        photos.performItemClick(photos.getChildAt(at), at, at);
        gallery.findViewById(android.R.id.button1).performClick();
        // Hands the gallery's result intent back to the prepare screen as RESULT_OK, as the system
        // would when the gallery finishes.
        shadowOf(prepare).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());
        prepare.findViewById(R.id.hqyLivePortrait).performClick();
        HqyLivePublishActivity publish = open(HqyLivePublishActivity.class, started(prepare, HqyLivePublishActivity.class));
        // The upload form names the picked file as it was. The server state checked at 180 holds
        // the stored path instead.
        assertEquals("cover.jpg", server.last("api/live/upload").form.get("task_pic"));

        // start: five seconds of countdown, then the live runs on the server with its heartbeat
        publish.findViewById(R.id.hqyStartLiveBtn).performClick();
        // Six seconds of main-looper time cover the five-second countdown with one second to
        // spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(StandIn.idleUntil(() -> publish.findViewById(R.id.hqyLiveMsgListView) != null
                && server.last("api/live/task/heartbeat") != null));
        JsonObject task;
        // Server state is read under the state object's lock, as in every state read in these
        // tests. The new live is expected at index 2 of live.tasks.
        synchronized (server.state()) {
            task = server.state().getAsJsonObject("live").getAsJsonArray("tasks").get(2).getAsJsonObject();
        }
        assertEquals("Evening walk", task.get("task_title").getAsString());
        assertEquals("uploads/live/1-cover.jpg", task.get("task_pic").getAsString());
        RecyclerView chat = list(publish, R.id.hqyLiveMsgListView);
        say(publish, publish.findViewById(R.id.hqylive_publish_btl_writemsg), "Hello all");
        // Two chat items: the one the list already held, then the anchor's own message at index 1.
        assertEquals(2, chat.getAdapter().getItemCount());
        assertTrue(row(chat, 1).contains("Hello all"));

        // a viewer in the room writes twice and sends a gift
        signIn("{\"userid\":\"2001\",\"nickname\":\"Cleo\"}");
        // The room is built by hand rather than picked from the list. Its group "live" and anchor
        // 1002 name the live just started. Putting it in the intent under ACTION_ATTACH_DATA needs
        // LiveRoomItem to be Parcelable or Serializable.
        com.pelrelia.live.component.model.callback.LiveRoomItem room = new com.pelrelia.live.component.model.callback.LiveRoomItem();
        room.setGroup_id("live");
        room.setUser_id("1002");
        HqyLiveItemWatchActivity watch = open(HqyLiveItemWatchActivity.class,
                new Intent().putExtra(Intent.ACTION_ATTACH_DATA, room));
        // The viewer's chat starts with one item, as in the first test.
        assertTrue(StandIn.idleUntil(() -> list(watch, R.id.hqyLiveMsgListView).getAdapter().getItemCount() == 1));
        say(watch, watch.findViewById(R.id.hqylive_watch_bottom_writemsg), "Hi Ben");
        say(watch, watch.findViewById(R.id.hqylive_watch_bottom_writemsg), "Nice view");
        watch.findViewById(R.id.hqylive_watch_bottom_gift).performClick();
        GiftSendDialog gift = dialog(watch, GiftSendDialog.class);
        RecyclerView gifts = gift.getView().findViewById(R.id.hqyLiveGiftList);
        // The gift list is laid out in a 1080 by 400 pixel box so that the holder at position 1 is
        // bound and can be clicked. The gift there is then sent with a count of 3.
        gifts.measure(0, 0);
        gifts.layout(0, 0, 1080, 400);
        gifts.findViewHolderForAdapterPosition(1).itemView.performClick();
        ((EditText) gift.getView().findViewById(R.id.hqyLiveSendGiftNumTxt)).setText("3");
        gift.getView().findViewById(R.id.hqyLiveSendGiftBtn).performClick();

        // the anchor sees them: the join, both messages and the gift, whose card plays
        assertTrue(StandIn.idleUntil(() -> chat.getAdapter().getItemCount() == 6));
        assertTrue(row(chat, 2).contains("Cleo joined the room"));
        assertTrue(row(chat, 4).contains("Nice view"));
        assertTrue(row(chat, 5).endsWith("sent Heart x3"));
        View card = publish.findViewById(R.id.hqyGiftSendCount);
        // The gift card shows the count with an upper-case X, unlike the chat line's "x3".
        assertEquals("X3", ((TextView) card).getText().toString());

        // end: the close button asks, "End live" stops the live on the server and shows the summary
        publish.findViewById(R.id.hqyLiveCloseBtn).performClick();
        // The button with the id hqyDialogNoBtn is the one that ends the live in this dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.hqyDialogNoBtn).performClick();
        assertTrue(StandIn.idleUntil(() -> publish.findViewById(R.id.hqyWatchCount) != null));
        // The summary counts one watcher, the viewer Cleo.
        assertEquals("1", ((TextView) publish.findViewById(R.id.hqyWatchCount)).getText().toString());
        synchronized (server.state()) {
            // task still refers to the object inside the server's JsonArray, because Gson's get
            // returns the element itself. This read therefore sees the end time the server set
            // when the live ended.
            assertTrue(task.get("end_time").getAsLong() > 0);
        }
        // On the summary, the close button finishes the activity instead of asking again.
        publish.findViewById(R.id.hqyLiveCloseBtn).performClick();
        assertTrue(publish.isFinishing());
        watch.finish();
    }
}
