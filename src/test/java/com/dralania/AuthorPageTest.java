/*
 * Checks `MediaAuthorDetailActivity` for author A1. `setUp` edits A1's menu in the server state:
 * it adds a top "News" tab, and a news entry and a link entry under the first bottom menu. It then
 * starts the app, and `MediaAuthorDetailActivity.start` records an intent. The page is built from
 * that intent through an `ActivityController`, so tests can pause, resume or recreate it. `author`
 * finds an author object in the server state by id, and `followers` counts that author's followers
 * while holding the state lock. The tests cover following with and without login, reporting from
 * the share menu (also after recreation), the top tabs, the bottom menu and opening a published
 * article.
 */
package com.dralania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dralania.fragment.PoliticsListFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixnevex.appfactory.StandIn;
import com.ixnevex.appfactory.activity.sign.LoginByPasswordActivity;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.lanmelor.activity.ZiMenTiMenuItemActivity;
import com.lanmelor.details.MediaAuthorDetailActivity;
import com.lanmelor.details.been.menu.AuthorMenuItem;
import com.pelrelia.app.user.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** P3: the author's page (as the component rows and the article's author bar open it). */
@RunWith(RobolectricTestRunner.class)
public class AuthorPageTest {

    private StandInServer server;
    private ActivityController<MediaAuthorDetailActivity> controller;
    private MediaAuthorDetailActivity page;

    @Before
    public void setUp() {
        server = StandIn.startServer();
        // Logging out first makes every test begin as a guest, which the follow test relies on.
        UserInfo.loginOut(RuntimeEnvironment.getApplication());
        // A1's tabs: its questions and its news; its bottom menu "More": its news and its site
        JsonObject menu = author("A1").getAsJsonObject("menu");
        menu.getAsJsonArray("top_menu").add(JsonParser.parseString("{\"type\": 1, \"name\": \"News\"}"));
        menu.getAsJsonArray("bottom_menu").get(0).getAsJsonObject().add("children", JsonParser.parseString(
                "[{\"name\": \"News\", \"type\": 1, \"link\": \"\", \"children\": []},"
                        + " {\"name\": \"Website\", \"type\": 3, \"link\": \"http://localhost/roads\", \"children\": []}]"));
        Activity home = StandIn.startApp();
        MediaAuthorDetailActivity.start(home, "A1");
        // `start` only records the intent on the home activity's shadow; building the activity
        // from it gives the page the same extras a real launch would.
        controller = Robolectric.buildActivity(MediaAuthorDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        page = controller.get();
        // Every test starts from a loaded page: the name is filled in and the follow button takes
        // taps.
        assertTrue(StandIn.idleUntil(() -> text(R.id.media_author_name_main).equals("Roads office")
                && page.findViewById(R.id.media_author_attention_main).isEnabled()));
    }

    @After
    public void tearDown() {
        server.stop();
        UserInfo.loginOut(RuntimeEnvironment.getApplication());
    }

    private JsonObject author(String id) {
        for (JsonElement e : server.state().getAsJsonObject("politics").getAsJsonArray("authors")) {
            if (e.getAsJsonObject().get("authorId").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        // Throwing fails the test with the missing id as its message, instead of returning null to
        // the caller.
        throw new AssertionError(id);
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private int followers() {
        // Locks the state object, as every state read in these tests does after the app has sent
        // requests.
        synchronized (server.state()) {
            JsonObject a = author("A1");
            // An author without a `followers` array counts as zero, as A1 does before anyone
            // follows.
            return a.has("followers") ? a.getAsJsonArray("followers").size() : 0;
        }
    }

    @Test
    public void theAuthorIsFollowedAndUnfollowedOnceLoggedIn() {
        assertEquals("2", text(R.id.media_publish_numb));
        assertEquals("0", text(R.id.media_fans_numb));
        assertEquals("Roads, bridges and traffic", text(R.id.media_author_introduction));
        View follow = page.findViewById(R.id.media_author_attention_main);

        // a guest is sent to log in, nothing is followed
        follow.performClick();
        // A guest's tap starts the login screen, and the follower count stays at 0.
        assertEquals(LoginByPasswordActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, followers());

        UserInfo user = new UserInfo();
        user.setUserid("1001");
        user.setNickname("Reader");
        user.saveUserInfo(RuntimeEnvironment.getApplication());
        // Pausing and resuming makes the page pick up the user saved just above; the test waits
        // until the button is enabled again.
        controller.pause().resume();
        assertTrue(StandIn.idleUntil(follow::isEnabled));

        follow.performClick();
        // The button is disabled while a request runs; its tag `Boolean.TRUE` marks "followed" and
        // `Boolean.FALSE` marks "not followed", so both are awaited.
        assertTrue(StandIn.idleUntil(() -> follow.isEnabled() && Boolean.TRUE.equals(follow.getTag())));
        assertEquals(1, followers());
        follow.performClick();
        assertTrue(StandIn.idleUntil(() -> follow.isEnabled() && Boolean.FALSE.equals(follow.getTag())));
        assertEquals(0, followers());
    }

    @Test
    public void theAuthorIsReportedFromTheShareMenu() {
        page.findViewById(R.id.base_back_more).performClick();
        GridView grid = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The report entry is the last cell of the share grid.
        int report = grid.getCount() - 1;
        assertEquals("举报", ((com.ixnevex.umeng_social_sdk_res_lib.utils.ShareGridDataUtil.ShareGridData) grid.getItemAtPosition(report)).label);
        grid.performItemClick(null, report, report);
        // The result is not asserted; if the dialog never appears, the cast on the next line fails
        // the test.
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView reasons = dialog.getListView();
        // Position 1 is the second reason, which the server stores as "Offensive".
        reasons.performItemClick(null, 1, 1);
        assertTrue(StandIn.idleUntil(() -> page.getString(R.string.baoliao_reported).equals(ShadowToast.getTextOfLatestToast())));
        synchronized (server.state()) {
            // Index 0 is this test's report, since every test starts with a fresh server.
            JsonObject sent = server.state().getAsJsonArray("politics_reports").get(0).getAsJsonObject();
            assertEquals("A1", sent.get("authorId").getAsString());
            assertEquals("Offensive", sent.get("reason").getAsString());
        }
    }

    @Test
    public void theReportDialogStillSendsAfterThePageIsRecreated() {
        page.findViewById(R.id.base_back_more).performClick();
        GridView grid = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        grid.performItemClick(null, grid.getCount() - 1, grid.getCount() - 1);
        assertTrue(StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        AlertDialog before = (AlertDialog) ShadowDialog.getLatestDialog();
        // `recreate` destroys the page and builds a new one, so `page` is reassigned and later
        // lookups use the live instance.
        page = controller.recreate().get();
        // Passes only when a dialog other than the one shown before recreation is showing, i.e.
        // the new page shows the report dialog again.
        assertTrue(StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertTrue(StandIn.idleUntil(() -> page.getString(R.string.baoliao_reported).equals(ShadowToast.getTextOfLatestToast())));
        synchronized (server.state()) {
            assertEquals("A1", server.state().getAsJsonArray("politics_reports").get(0).getAsJsonObject().get("authorId").getAsString());
        }
    }

    @Test
    public void theTopTabsShowTheQuestionsAndTheAuthorsNews() {
        ViewPager pager = page.findViewById(R.id.viewpager);
        assertTrue(StandIn.idleUntil(() -> pager.getAdapter() != null));
        // Two pages: the author's questions and the "News" tab added in `setUp`.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Questions", pager.getAdapter().getPageTitle(0));
        // The cast to `FragmentPagerAdapter` is needed to reach `getItem`, which shows which
        // fragment backs page 0.
        assertTrue(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof PoliticsListFragment);

        // Tapping the "News" tab in the catalog row moves the pager to page 1.
        StandIn.withText(page.findViewById(R.id.mCatalogItemContainer), "News").performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(StandIn.idleUntil(() -> StandIn.withText(pager, "Road works on Hill Street next week") != null));
    }

    @Test
    public void theBottomMenuOpensTheAuthorsNewsAndItsSite() {
        ViewGroup bottom = page.findViewById(R.id.bottomMenu);
        // One child: the single bottom menu entry that `setUp` gave children.
        assertTrue(StandIn.idleUntil(() -> bottom.getChildCount() == 1));
        assertEquals(View.VISIBLE, bottom.getVisibility());
        bottom.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.menuPopBg).getVisibility());
        ListView entries = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(2, entries.getCount());
        // names are cut to four characters
        assertEquals("Webs...", entries.getItemAtPosition(1).toString());

        // Entry 0 is the type 1 news entry; it opens `ZiMenTiMenuItemActivity` with the author id
        // and the menu item.
        entries.performItemClick(null, 0, 0);
        Intent news = shadowOf(page).getNextStartedActivity();
        assertEquals(ZiMenTiMenuItemActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("A1", news.getStringExtra("user_id"));
        assertEquals("News", ((AuthorMenuItem) news.getSerializableExtra("data")).name);
        // The news screen is built from that intent to check that it lists the author's articles.
        ZiMenTiMenuItemActivity screen = Robolectric.buildActivity(ZiMenTiMenuItemActivity.class, news).setup().get();
        assertTrue(StandIn.idleUntil(() -> StandIn.withText(screen.getWindow().getDecorView(), "Our bridge is open") != null));

        // The menu is opened again, and the test reuses the list it got from the first opening.
        bottom.getChildAt(0).performClick();
        entries.performItemClick(null, 1, 1);
        Intent site = shadowOf(page).getNextStartedActivity();
        // The type 3 entry opens the article detail screen, with an `ArticleItem` whose URL is the
        // entry's link.
        assertEquals(NewsItemClickUtils.IMAGE_TEXT_DETAIL, site.getComponent().getClassName());
        assertEquals("http://localhost/roads", ((ArticleItem) site.getParcelableExtra("data")).getUrl());
    }

    @Test
    public void aPublishedArticleShowsAsItsRowAndOpens() {
        ViewPager pager = page.findViewById(R.id.viewpager);
        assertTrue(StandIn.idleUntil(() -> pager.getAdapter() != null));
        StandIn.withText(page.findViewById(R.id.mCatalogItemContainer), "News").performClick();
        assertTrue(StandIn.idleUntil(() -> StandIn.withText(pager, "City council opens the new bridge") != null));
        assertTrue(StandIn.withText(pager, "Our bridge is open") != null);
        // `findViewById` returns the first `publishList` view in the pager, the row of the
        // published article.
        pager.findViewById(R.id.publishList).performClick();
        Intent article = shadowOf(page).getNextStartedActivity();
        assertEquals(NewsItemClickUtils.IMAGE_TEXT_DETAIL, article.getComponent().getClassName());
        // The detail is opened for article id 1101.
        assertEquals(1101, ((ArticleItem) article.getParcelableExtra("data")).getId());
    }
}
