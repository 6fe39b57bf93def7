/*
 * Builds the tip-off column the way a user reaches it. The splash does its startup work, two
 * pictures are uploaded, a tip-off citing them is sent to column 31, and then the float button
 * group on the home's Sport page opens the column in NavigateActivity. setUp waits until the
 * RecyclerView shows a tip-off row, and row() looks that row up again on each call because headers
 * come before it and the feed changes. Tests tap the row, one of its pictures, or the block and
 * report choices of its more menu. They then check the started intent, the local block list or the
 * server's state.
 */
package com.ixnevex.newsmodule.fragment.baoliao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.ixnevex.appfactory.StandIn;
import com.ixnevex.appfactory.activity.SplashActivity;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.NavigateActivity;
import com.ixnevex.newsmodule.fragment.baoliao.activity.BaoLiaoDetailActivity;
import com.ixnevex.newsmodule.fragment.baoliao.api.CMSApi;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.utils.BaoLiaoBlockListUtils;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.model.view.floatwin.FloatButtonGroup;
import com.pelrelia.fbnavsk.SecondNav;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;

import standin.server.StandInServer;

/** B2: the tip-off column (catalog type 36), opened from the app's start, lists what the server holds; a row opens, blocks, reports. */
@RunWith(RobolectricTestRunner.class)
public class BaoLiaoFeedTest {

    private StandInServer server;
    /**
     * feed and activity are set in setUp and read by row(), chooseInMoreMenu and the tests.
     */
    private RecyclerView feed;
    private NavigateActivity activity;

    @Before
    public void setUp() throws IOException {
        server = StandIn.startServer();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StandIn.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // The upload ids are joined with commas into the tip-off's resource list, a.jpg's id first
        // and b.jpg's second.
        String pictures = "";
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            Files.write(picture.toPath(), new byte[]{1, 2, 3});
            pictures += (pictures.isEmpty() ? "" : ",") + CMSApi.getBlApi().uploadImg(new HashMap<>(),
                    CMSApi.filesToMultipartBodyParts(Collections.singletonList(picture))).execute().body().getData().getId();
        }
        // Sent before the app starts, so the column's first load already includes the tip-off.
        assertTrue(CMSApi.getBlApi().addRevelation("demo", "31", "Water on the ring road", "1", "Ann", "", pictures, "android",
                "text", "5550100", "", "", "", "", "0", "5550100", "0", "Flood", "u1", "", "", "").execute().body().isState());

        // from the app's start: the News tab's Sport page has a float button group whose "Tip-offs"
        // element (a navigate of category 36) opens the column in NavigateActivity
        Activity home = StandIn.startApp();
        SecondNav[] nav = {null};
        // The one-element arrays let the polling lambdas keep what they find, since a lambda
        // cannot assign a local variable. The view pager must also exist before a page can be
        // chosen.
        assertTrue(StandIn.idleUntil(() -> (nav[0] = StandIn.fragment(home, SecondNav.class)) != null && nav[0].getViewPager() != null));
        // Page 3 is the Sport page that holds the float button group.
        nav[0].getViewPager().setCurrentItem(3);
        FloatButtonGroup[] group = {null};
        assertTrue(StandIn.idleUntil(() -> (group[0] = StandIn.shown(home.getWindow().getDecorView(), FloatButtonGroup.class)) != null));
        // The last child, which comes after the element buttons, is tapped first to open the
        // group.
        group[0].getChildAt(group[0].getChildCount() - 1).performClick();
        // the elements' buttons come first, the last element first
        group[0].getChildAt(0).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Robolectric records a started intent without starting its activity, so the intent is
        // replayed into a built NavigateActivity.
        activity = Robolectric.buildActivity(NavigateActivity.class, intent).setup().get();
        // the list starts its first load 200 ms after it shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Idling the main looper for 300 ms passes the 200 ms delay; the poll then waits for the
        // first tip-off row to bind.
        assertTrue(StandIn.idleUntil(() -> {
            feed = activity.findViewById(R.id.recyclerView);
            return feed != null && row() != null;
        }));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The first tip-off row (the list's headers come before it). */
    private android.view.View row() {
        // Rows are told apart from headers by having a moreIcon. Only attached children are
        // searched, so a row that has been removed gives null.
        for (int i = 0; i < feed.getChildCount(); i++) {
            if (feed.getChildAt(i).findViewById(R.id.moreIcon) != null) {
                return feed.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the row's more icon, then the choice with the text in the sheet. */
    private void chooseInMoreMenu(int text) {
        row().findViewById(R.id.moreIcon).performClick();
        // The more icon opens a dialog sheet, and the choice in it is found by the start of its
        // text.
        Dialog sheet = ShadowDialog.getLatestDialog();
        find(sheet.getWindow().getDecorView(), activity.getString(text)).performClick();
    }

    static android.view.View find(android.view.View view, String text) {
        // Matches by prefix in depth-first order, so the first TextView whose text starts with the
        // wanted text is taken.
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().startsWith(text)) {
            return view;
        }
        // The loop condition ends the search at once for a view that is not a ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.view.View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theSentTipOffIsListedAndOpensItsDetail() {
        assertTrue(find(row(), "Water on the ring road") != null);
        row().performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaoLiaoDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The id 7001 and the status 2 come from the row the server stored for the tip-off sent in
        // setUp.
        assertEquals(7001, detail.getLongExtra("id", 0));
        assertEquals("2", detail.getStringExtra("status"));
    }

    @Test
    public void aPictureOfTheRowOpensTheGalleryAtThatPicture() throws Exception {
        RecyclerView pictures = row().findViewById(R.id.baoniaogrid);
        // Both uploaded pictures must be bound before the second one is tapped.
        assertTrue(StandIn.idleUntil(() -> pictures.getChildCount() == 2));
        pictures.getChildAt(1).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsItemClickUtils.GROUP_PHOTO_DETAIL, gallery.getComponent().getClassName());
        // Index 1 is the tapped second picture. The gallery's article carries both images, each
        // with the tip-off text as its info.
        assertEquals(1, gallery.getIntExtra("index", -1));
        ArticleItem item = gallery.getParcelableExtra("data");
        JSONArray images = new JSONArray(item.getImage());
        assertEquals(2, images.length());
        assertEquals("Water on the ring road", images.getJSONObject(1).getString("info"));
    }

    @Test
    public void aBlockedTipOffLeavesTheFeedAndStaysOut() {
        chooseInMoreMenu(R.string.baoliao_block);
        // Blocking writes 7001 into the block list kept on the device, and the row must then leave
        // the feed.
        assertTrue(BaoLiaoBlockListUtils.getUserBlockedList(activity).contains("7001"));
        assertTrue(StandIn.idleUntil(() -> row() == null));
    }

    @Test
    public void theAuthorIsReportedWithTheChosenReason() {
        chooseInMoreMenu(R.string.baoliao_report);
        assertTrue(StandIn.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        // The report's reason comes from item 1 of the reason list, and the server is expected to
        // store it as Offensive.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertTrue(StandIn.idleUntil(() -> server.last("api/baoliao/report") != null));
        // the request is logged as it arrives; the report is stored when the server has handled it
        assertTrue(StandIn.idleUntil(() -> {
            // Reads under the state's lock, because the server adds the report on its own thread
            // while the test polls.
            synchronized (server.state()) {
                return server.state().getAsJsonObject("baoliao").getAsJsonArray("reports").size() > 0;
            }
        }));
        JsonObject report = server.state().getAsJsonObject("baoliao").getAsJsonArray("reports").get(0).getAsJsonObject();
        assertEquals("u1", report.get("uid").getAsString());
        assertEquals("Offensive", report.get("reason").getAsString());
    }
}
