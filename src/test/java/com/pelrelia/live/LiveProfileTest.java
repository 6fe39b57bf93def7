/*
 * Robolectric tests of the live profile tab. profileTab adds a category 45 entry to the server's
 * navigation configuration, starts the app, taps the last tab and checks that
 * HqyLiveProfileFragment is shown. Each test signs a user in through LiveTest.signIn beforehand,
 * since what the tab shows depends on that user. openMenuRow opens the room and notice screens
 * from the profile's menu, and rowText then reads their lists row by row.
 */
package com.pelrelia.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixnevex.appfactory.StandIn;
import com.pelrelia.live.component.R;
import com.pelrelia.live.component.activity.livenotice.HqyLiveNoticeActivity;
import com.pelrelia.live.component.activity.livewatch.HqyLiveUserRoomActivity;
import com.pelrelia.live.component.fragment.liveprofile.HqyLiveProfileFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import standin.server.StandInServer;

/** L1, the live profile tab (category 45): the user's anchor name and room id, my room, live notices. */
@RunWith(RobolectricTestRunner.class)
public class LiveProfileTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the app with a "My live" tab (category 45) in its configuration and taps that tab. */
    private Activity profileTab() {
        // Appended last so that it becomes the last tab; the edit must come before startApp.
        server.state().getAsJsonObject("configuration").getAsJsonArray("navigate").add(JsonParser.parseString(
                "{\"id\": \"7\", \"name\": \"My live\", \"catid\": \"71\", \"sname\": \"\", \"category\": \"45\", \"icon\": [\"\", \"\"],"
                        + " \"is_home\": 0, \"is_second_navigate\": 0, \"is_top_bar\": 0, \"system_bar_text_color\": \"1\","
                        + " \"back_top\": {\"is_back_top\": 0, \"back_top_icon\": \"\"}}"));
        Activity home = StandIn.startApp();
        View group = home.findViewById(com.ixnevex.appfactory.R.id.homeTableGuideGroup);
        // The tabs may be nested inside the group, so lastTab searches its whole view tree.
        RadioButton tab = lastTab(group);
        assertEquals("My live", tab.getText().toString());
        tab.performClick();
        // The condition is never true, so this call only idles for its whole limit; its result is
        // ignored.
        StandIn.idleUntil(() -> false, 300);
        assertNotNull(StandIn.fragment(home, HqyLiveProfileFragment.class));
        return home;
    }

    private static RadioButton lastTab(View view) {
        // A RadioButton starts as its own answer; for a group, every non-null result from a child
        // replaces the previous one, so the last RadioButton in tree order wins. For tabs A, B, C
        // it returns C; with none it returns null.
        RadioButton last = view instanceof RadioButton ? (RadioButton) view : null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RadioButton inChild = lastTab(((ViewGroup) view).getChildAt(i));
            last = inChild != null ? inChild : last;
        }
        return last;
    }

    /** Taps a row of the profile's menu and opens the screen it starts. */
    private static <A extends Activity> A openMenuRow(Activity home, int position, Class<A> type) {
        RecyclerView menu = home.findViewById(R.id.hqyLiveProfileBottomList);
        menu.measure(0, 0);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, hence the
        // layout first.
        menu.layout(0, 0, 1080, 2000);
        menu.findViewHolderForAdapterPosition(position).itemView.performClick();
        return LiveTest.open(type, LiveTest.started(home, type));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String rowText(RecyclerView list, int position, int id) {
        list.measure(0, 0);
        // Laid out 4000 px tall on each call so that rows as far down as position 10 have holders.
        list.layout(0, 0, 1080, 4000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void theProfileTabShowsTheUsersAnchorNameAndRoomId() {
        LiveTest.signIn("{\"userid\":\"1001\",\"nickname\":\"Anna\"}");
        Activity home = profileTab();
        assertTrue(StandIn.idleUntil(() -> "Anna Live".equals(text(home, R.id.hqyLiveUserName))));
        assertEquals("8001", text(home, R.id.hqyLiveUserRoomId));
        // The profile request names the signed-in user 1001 in its body.
        assertTrue(server.last("api/live/user/info").body.contains("\"user_id\":\"1001\""));
    }

    @Test
    public void aUserWhoIsNoAnchorIsToldSo() {
        LiveTest.signIn("{\"userid\":\"2001\",\"nickname\":\"Cleo\"}");
        Activity home = profileTab();
        assertTrue(StandIn.idleUntil(() -> home.findViewById(android.support.design.R.id.snackbar_text) != null));
        // A user without an anchor account gets a snackbar and an empty name.
        assertEquals("not an anchor", text(home, android.support.design.R.id.snackbar_text));
        assertEquals("", text(home, R.id.hqyLiveUserName));
    }

    @Test
    public void myRoomShowsTheUsersLivesTenAPageNewestFirst() {
        synchronized (server.state()) {
            JsonArray tasks = server.state().getAsJsonObject("live").getAsJsonArray("tasks");
            for (int i = 1; i <= 10; i++) {
                // Ten copies of the first task, with ids 101 to 110 and titles "Walk 1" to "Walk
                // 10", each with a start_time 86400 later than the one before.
                JsonObject task = tasks.get(0).getAsJsonObject().deepCopy();
                task.addProperty("id", 100 + i);
                task.addProperty("task_title", "Walk " + i);
                task.addProperty("start_time", 1700000000 + i * 86400);
                tasks.add(task);
            }
        }
        LiveTest.signIn("{\"userid\":\"1002\",\"nickname\":\"Ben\"}");
        HqyLiveUserRoomActivity room = openMenuRow(profileTab(), 1, HqyLiveUserRoomActivity.class);
        RecyclerView lives = room.findViewById(R.id.hqyLiveUserRoomList);
        assertTrue(StandIn.idleUntil(() -> lives.getAdapter().getItemCount() == 10));
        // With eleven tasks, the first page holds ten, newest first, so "Walk 10" is row 0.
        assertEquals("Walk 10", rowText(lives, 0, R.id.hqyLiveAlbumItemTitle));
        // The next page brings the eleventh task, the original one, which is the oldest.
        room.onLoadMore(null);
        assertTrue(StandIn.idleUntil(() -> lives.getAdapter().getItemCount() == 11));
        assertEquals("Harbour at dawn", rowText(lives, 10, R.id.hqyLiveAlbumItemTitle));
        // The second load asks for page 2.
        assertTrue(server.last("api/live/user/tasks").body.contains("\"page\":2"));
    }

    @Test
    public void liveNoticesListTheGroupsComingLivesSoonestFirst() {
        LiveTest.signIn("{\"userid\":\"2001\",\"nickname\":\"Cleo\"}");
        // Row 2 of the menu opens the notices, and row 1 opens the user's room.
        HqyLiveNoticeActivity notices = openMenuRow(profileTab(), 2, HqyLiveNoticeActivity.class);
        RecyclerView list = notices.findViewById(R.id.hqyLiveNoticeList);
        assertTrue(StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 2));
        assertEquals("Harbour fireworks", rowText(list, 0, R.id.hyqLiveYuYueTitle));
        assertEquals("New Year from the pier", rowText(list, 0, R.id.hqyLiveYuYueDes));
        // The two coming lives are listed soonest first.
        assertEquals("Night market tour", rowText(list, 1, R.id.hyqLiveYuYueTitle));
    }
}
