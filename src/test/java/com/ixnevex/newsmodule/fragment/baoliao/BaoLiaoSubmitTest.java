/*
 * Drives the tip-off form end to end under Robolectric. setUp starts the server and runs the
 * splash screen so the app's configuration is loaded, then writes two small files into the public
 * DCIM folder for the gallery to list. Each test opens BaoLiaoActivity, either through the home's
 * tab or with its own intent, and waits for the form to lay out. It then fills the fields and
 * picks files through a real PictureSelectorActivity before checking the toast, the requests the
 * server received and the JSON state it kept. pickInGallery must follow a click on the add-picture
 * button, because it consumes the result request that click started.
 */
package com.ixnevex.newsmodule.fragment.baoliao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.ixnevex.appfactory.StandIn;
import com.ixnevex.appfactory.activity.SplashActivity;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.baoliao.activity.BaoLiaoActivity;
import com.ixnevex.newsmodule.fragment.baoliao.adapter.BaoLiaoAdapter;
import com.ixnevex.newsmodule.fragment.baoliao.frag.BaoLiaoFragment;
import com.ixnevex.newsmodule.fragment.baoliao.model.LocalMediaWithState;
import com.luck.picture.lib.PictureSelectorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/** B1: the tip-off tab's form picks files, uploads them and sends the tip-off. */
@RunWith(RobolectricTestRunner.class)
public class BaoLiaoSubmitTest {

    /**
     * Created before each test and stopped after it; assertions read both its log of received
     * requests and its JSON state.
     */
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws IOException {
        // Started before the splash screen runs, so the configuration the splash loads comes from
        // this server.
        server = StandIn.startServer();
        app = RuntimeEnvironment.getApplication();
        // the configuration, with the upload server's address, comes in as the app starts
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash starting its next activity is the sign that loading finished; peek leaves
        // that intent queued, and without the wait the form could open before the configuration
        // arrived.
        StandIn.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // mkdirs may find no folder in a fresh Robolectric environment; its result is ignored
        // because it also returns false when the folder already exists.
        File gallery = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        gallery.mkdirs();
        // The tests address these files by their position in the gallery list: aTipOff ticks
        // positions 0 and 1, and the video test adds a third file and ticks position 2.
        for (String name : new String[]{"a.png", "b.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(gallery, name))) {
                // Only a short fixed header is written; no test reads the file contents back.
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            }
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The form as the home's tab of category 31 opens it (its navigate id and name). */
    private BaoLiaoActivity openForm() {
        // Builds directly the kind of intent the tab sends, with catalogId and title extras, so
        // tests that don't need the home can skip it.
        return openForm(new Intent(app, BaoLiaoActivity.class).putExtra("catalogId", "3").putExtra("title", "Tip-off"));
    }

    private BaoLiaoActivity openForm(Intent intent) {
        // setup() runs create, start and resume; the wait treats the statement check box becoming
        // visible as the form being ready, and fill ticks that box, so it must exist first.
        BaoLiaoActivity activity = Robolectric.buildActivity(BaoLiaoActivity.class, intent).setup().get();
        StandIn.idleUntil(() -> activity.findViewById(R.id.statement_check).getVisibility() == View.VISIBLE);
        return activity;
    }

    /** The gallery opened from the form: ticks the files at the positions, then done. */
    private static void pickInGallery(Activity activity, int... positions) {
        // Consumes the queued request, so each call needs its own add-picture click before it;
        // with nothing queued the result is null and the next line fails.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The picker is built from the form's own intent, so it runs with whatever extras the form
        // put on it.
        PictureSelectorActivity gallery = Robolectric.buildActivity(PictureSelectorActivity.class, request.intent).setup().get();
        ListView list = gallery.findViewById(android.R.id.list);
        for (int position : positions) {
            // getChildAt(position) assumes the first child is list position 0, i.e. the list is
            // not scrolled; the position is passed as the id too.
            list.performItemClick(list.getChildAt(position), position, position);
        }
        gallery.findViewById(android.R.id.button1).performClick();
        // receiveResult finds the request code by matching the started intent, so the form's
        // onActivityResult gets the code it asked with, RESULT_OK and the picker's selection.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());
    }

    /**
     * Depth-first search for the first RadioButton whose text equals tab, in child order; leaves
     * that are not ViewGroups end the loop at once, and null means no match anywhere below.
     */
    private static RadioButton find(View view, String tab) {
        if (view instanceof RadioButton && tab.equals(((RadioButton) view).getText().toString())) {
            return (RadioButton) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RadioButton found = find(((ViewGroup) view).getChildAt(i), tab);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void fill(Activity activity, String content, String phone) {
        ((EditText) activity.findViewById(R.id.content)).setText(content);
        ((EditText) activity.findViewById(R.id.b_phone)).setText(phone);
        ((CheckBox) activity.findViewById(R.id.statement_check)).setChecked(true);
    }

    @Test
    public void aTipOffWithTwoPicturesIsUploadedAndStored() {
        // With both permissions already granted, the add-picture click goes straight to the
        // gallery instead of asking, unlike the last test.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity home = StandIn.startApp();
        RadioButton tipOffTab = find(home.findViewById(R.id.homeTableGuideGroup), "Tip-off");
        // A down then an up event, rather than performClick, so both the touch and click handling
        // of the tab see the tap.
        tipOffTab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        tipOffTab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // The intent the home started is reused to build the form, so its extras come from the
        // home's navigate rather than from openForm().
        BaoLiaoActivity activity = openForm(shadowOf(home).getNextStartedActivity());
        fill(activity, "A tree fell on Main Street", "5550100");
        activity.findViewById(R.id.image_add_picture).performClick();
        pickInGallery(activity, 0, 1);
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // base_back_more_text is the header control that submits the form.
        activity.findViewById(R.id.base_back_more_text).performClick();
        // idleUntil returns whether the condition was reached, so this asserts that the form
        // finished after submitting.
        assertTrue(StandIn.idleUntil(activity::isFinishing));
        assertEquals(activity.getString(R.string.baoliao_submitted), ShadowToast.getTextOfLatestToast());

        // The ids of the two uploads are sent joined by a comma in upload order; here they come
        // out as 1 and 2.
        assertEquals("1,2", server.last("api/com/revelation/add").param("resourceList"));
        JsonObject stored = server.state().getAsJsonObject("baoliao").getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals("A tree fell on Main Street", stored.get("content").getAsString());
        // The stored catalogId is the one the home put on its intent, so this checks that value
        // passed through from the tab to the stored tip-off.
        assertEquals("31", stored.get("catalogId").getAsString());
        assertEquals(2, stored.getAsJsonArray("image").size());
        // first in its column's feed
        assertEquals(stored, server.state().getAsJsonObject("content").getAsJsonObject("31").getAsJsonArray("meta").get(0));
    }

    @Test
    public void aRequiredFieldLeftEmptyIsRefusedBeforeAnythingIsSent() {
        BaoLiaoActivity activity = openForm();
        fill(activity, "A tree fell on Main Street", "");
        activity.findViewById(R.id.base_back_more_text).performClick();
        // The condition never holds, so this just runs the loop for 300 while nothing should be
        // sent.
        StandIn.idleUntil(() -> false, 300);

        // The toast names the phone field, the one fill left empty.
        assertEquals(activity.getString(R.string.baoliao_need_phone), ShadowToast.getTextOfLatestToast());
        assertNull(server.last("api/com/revelation/add"));
        assertTrue(server.state().getAsJsonObject("baoliao").getAsJsonArray("items").isEmpty());
    }

    @Test
    public void aPictureAddedToAVideoIsHeldAsAPicture() throws IOException {
        // A third file joins the two from setUp, so the gallery lists three entries here.
        File gallery = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        try (FileOutputStream out = new FileOutputStream(new File(gallery, "c.mp4"))) {
            out.write(new byte[]{0, 0, 0, 24});
        }
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        BaoLiaoActivity activity = openForm();
        activity.findViewById(R.id.image_add_picture).performClick();
        // The video is chosen first and the picture second, so the expected order below is not
        // simply the order of picking.
        pickInGallery(activity, 2);
        activity.findViewById(R.id.image_add_picture).performClick();
        pickInGallery(activity, 0);
        // the pictures first, then the video
        List<String> held = new ArrayList<>();
        // getSelectList is read in adapter order, the order the rows are held in.
        for (LocalMediaWithState media : ((BaoLiaoAdapter) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter()).getSelectList()) {
            held.add(new File(media.getLocalMedia().getPath()).getName());
        }
        assertEquals("[a.png, c.mp4]", held.toString());
    }

    @Test
    public void aRotatedFormHoldsOneForm() {
        Intent intent = new Intent(app, BaoLiaoActivity.class).putExtra("catalogId", "3").putExtra("title", "Tip-off");
        // recreate() destroys and rebuilds the activity as a rotation would; the count catches a
        // second form added over the one the fragment manager restored.
        BaoLiaoActivity activity = Robolectric.buildActivity(BaoLiaoActivity.class, intent).setup().recreate().get();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BaoLiaoFragment && f.getId() == R.id.baoliao_container).count());
    }

    @Test
    public void theGalleryOpensOnceThePermissionsAreGranted() {
        // No permissions are granted here, so the add-picture click asks for them first.
        BaoLiaoActivity activity = openForm();
        activity.findViewById(R.id.image_add_picture).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // the system's permission dialog
        shadowOf(activity).getNextStartedActivityForResult();
        // The permissions are granted in the app too so a later check passes; the results array
        // assumes exactly two permissions were asked.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // peek leaves the gallery request queued; only its target class is checked.
        assertEquals(PictureSelectorActivity.class.getName(),
                shadowOf(activity).peekNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
