/*
 * Starts the app from its home screen against the server, after setUp adds a second-level tab
 * "Topics" of category 3 under the News navigate. Each test opens Topics, taps one tab of that
 * page's tab component and checks what appears below. The checks cover the rows shown, the id the
 * server was asked for, paging, web pages for H5 tabs and the activity a tapped row starts. Views
 * are found by their shown text through StandIn.shown, and StandIn.idleUntil polls until a
 * condition holds. rowOf and tapRow climb from a text view to its ExpandableListView row, so taps
 * go through the list's own item-click path. The tab catalogs asserted run from 151 to 156, under
 * the page's own id 15.
 */
package com.ixnevex.newsmodule.fragment.component;

import static com.ixnevex.appfactory.StandIn.shown;
import static org.junit.Assert.assertEquals;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import com.dralania.activity.PoliticsItemDetailActivity;
import com.google.gson.JsonParser;
import com.ixnevex.appfactory.StandIn;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.activity.NavigateActivity;
import com.ixnevex.newsmodule.view.FooterWebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;

import standin.server.StandInServer;

/** N4/N2: a page of components whose tab component switches the list below it, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ComponentTabsTest {

    /**
     * Created before each test and stopped after it; setUp edits its state before the app starts.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.startServer();
        // the News navigate gets a second-level tab of catalog type 3 (a page of components)
        server.state().getAsJsonObject("second_navigate").getAsJsonArray("1").add(new JsonParser()
                .parse("{\"id\": \"15\", \"name\": \"Topics\", \"catid\": \"15\", \"category\": \"3\"}"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aTabSwitchesTheListBelowToItsCatalog() {
        // The home is started here rather than in setUp, so each test sees setUp's edit and any it
        // makes itself.
        Activity home = StandIn.startApp();
        View decor = home.getWindow().getDecorView();
        // shown returns null until a view with that text is on screen, so the wait must come
        // before performClick.
        assertTrue(StandIn.idleUntil(() -> shown(decor, "Topics") != null));
        shown(decor, "Topics").performClick();
        // the page's tabs, and under them the first tab's catalog
        assertTrue(StandIn.idleUntil(() -> shown(decor, "Cup final goes to penalties") != null));
        // the neighbouring second-level tab asks for its own catalog too, and may ask last
        assertTrue(server.received().stream().anyMatch(r -> r.path.equals("api/content/list") && "151".equals(r.param("id"))));
        shown(decor, "Tennis").performClick();
        assertTrue(StandIn.idleUntil(() -> shown(decor, "Open: the seeds advance") != null));
        // Tennis asks for catalog 152, so it is the latest list request.
        assertEquals("152", server.last("api/content/list").param("id"));
        // shown finds nothing for the first tab's headline, so its rows left the list rather than
        // sitting beside the new ones.
        assertNull(shown(decor, "Cup final goes to penalties"));
        // the tabs stay above the list, the tapped one chosen
        assertTrue(shown(decor, "Tennis").isSelected());
        assertFalse(shown(decor, "Football").isSelected());
        // a row of the list opens its article
        tapRow(shown(decor, "Open: the seeds advance"));
        Intent article = shadowOf(home).getNextStartedActivity();
        assertEquals(15201, ((ArticleItem) article.getParcelableExtra("data")).getId());
    }

    @Test
    public void aTabAfterAShortOneLoadsItsNextPageWhenScrolledToItsEnd() {
        // The cast is needed because StandIn.fragment looks the page fragment up through a
        // FragmentActivity.
        FragmentActivity home = (FragmentActivity) StandIn.startApp();
        // a short tab first shows the end of its list
        View pageList = openTab(home, "Football");
        ComponentExpandListFragment page = StandIn.fragment(home, ComponentExpandListFragment.class);
        // The wait ends once this footer text shows for Football, so the switch below starts from
        // a list already marked as ended.
        assertTrue(StandIn.idleUntil(() -> shown(page.getView(), "没有更多数据了") != null));
        shown(pageList, "Around town").performClick();
        // The field is read directly; the test shares the fragment's package.
        ExpandableListView list = page.mCatalogContentItemListView;
        // 18 stories: the first page holds 15
        assertTrue(StandIn.idleUntil(() -> list.getExpandableListAdapter() != null
                && list.getExpandableListAdapter().getChildrenCount(0) == 15));
        // the reader scrolls to the end of the list
        list.setSelection(list.getCount() - 1 - list.getFooterViewsCount());
        // 18 children after the scroll means page 2 added the three stories after the first 15.
        assertTrue(StandIn.idleUntil(() -> list.getExpandableListAdapter().getChildrenCount(0) == 18));
        assertEquals("2", server.last("api/content/list").param("page"));
        // Child index 15 is the sixteenth story, the first one from page 2.
        assertEquals("Local story 16", ((ArticleItem) list.getExpandableListAdapter().getChild(0, 15)).getTitle());
    }

    @Test
    public void aNewsTabWhoseReplyOpensItsGroupsShowsItsRows() {
        // open_group is set on catalog 152's reply before the app starts, so the first request for
        // it already carries it.
        server.state().getAsJsonObject("content").getAsJsonObject("152").addProperty("open_group", 1);
        Activity home = StandIn.startApp();
        View pageList = openTab(home, "Tennis");
        assertTrue(StandIn.idleUntil(() -> shown(pageList, "Open: the seeds advance") != null));
    }

    @Test
    public void aQuestionsTabListsItsQuestionsAndOpensOne() {
        Activity home = StandIn.startApp();
        View pageList = openTab(home, "Questions");
        // a catalog of type 39 lists its questions in the politics rows (the title after the status label's room)
        assertTrue(StandIn.idleUntil(() -> shown(pageList, "\t\tWho repairs the stadium's lights?") != null));
        assertEquals("153", server.last("api/content/list").param("id"));
        // The row view itself is clicked here, not the list's item-click path that tapRow uses.
        rowOf(shown(pageList, "\t\tWho repairs the stadium's lights?")).performClick();
        Intent question = shadowOf(home).getNextStartedActivity();
        assertEquals(PoliticsItemDetailActivity.class.getName(), question.getComponent().getClassName());
        // The question's id travels as a long extra, not as a parcelable.
        assertEquals(15301L, question.getLongExtra("id", 0));
    }

    @Test
    public void anH5TabShowsItsCatalogsPageInsteadOfTheList() throws Exception {
        Activity home = StandIn.startApp();
        View decor = home.getWindow().getDecorView();
        assertTrue(StandIn.idleUntil(() -> shown(decor, "Topics") != null));
        shown(decor, "Topics").performClick();
        assertTrue(StandIn.idleUntil(() -> shown(decor, "Cup final goes to penalties") != null));
        // Tickets is the H5 tab; its catalog is shown as a web page, not as rows.
        shown(decor, "Tickets").performClick();
        // under the tabs, the catalog's web page and no rows
        assertTrue(StandIn.idleUntil(() -> StandIn.shown(decor, FooterWebView.class) != null));
        assertNull(shown(decor, "Cup final goes to penalties"));
        assertTrue(shown(decor, "Tickets").isSelected());
        // FooterWebView's first child is taken to be the WebView, whose last loaded address the
        // shadow records.
        String url = shadowOf((WebView) StandIn.shown(decor, FooterWebView.class).getChildAt(0)).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "api/content/page?id=154", url);
        // Fetching the address directly checks that the server actually answers it with an HTML
        // page.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertTrue(page.getContentType().startsWith("text/html"));
        assertTrue(new String(page.getInputStream().readAllBytes(), UTF_8).contains("<h1>Ticket office</h1>"));
        // a list tab takes the page away and shows its rows again
        shown(decor, "Football").performClick();
        assertTrue(StandIn.idleUntil(() -> shown(decor, "Cup final goes to penalties") != null));
        assertNull(StandIn.shown(decor, FooterWebView.class));
    }

    @Test
    public void anH5TabTappedAgainOrRefreshedKeepsOnePageAndNoList() {
        FragmentActivity home = (FragmentActivity) StandIn.startApp();
        View pageList = openTab(home, "Tickets");
        assertTrue(StandIn.idleUntil(() -> StandIn.shown(pageList, FooterWebView.class) != null));
        // Tickets is tapped a second time while it is already chosen, then the page is refreshed
        // directly.
        shown(pageList, "Tickets").performClick();
        ComponentExpandListFragment page = StandIn.fragment(home, ComponentExpandListFragment.class);
        page.onRefresh();
        // the refresh loads the page's components again, then shows the chosen tab as it was
        assertTrue(StandIn.idleUntil(() -> server.received().stream()
                .filter(r -> r.path.equals("api/content/list") && "15".equals(r.param("id"))).count() == 2));
        // The condition never holds, so this only gives the chosen tab 500 to show again.
        StandIn.idleUntil(() -> false, 500);
        // the list's own end and one page
        assertEquals(2, page.mCatalogContentItemListView.getFooterViewsCount());
        assertNotNull(StandIn.shown(pageList, FooterWebView.class));
        // The H5 catalog 154 is never asked for as a list.
        assertTrue(server.received().stream().noneMatch(r -> "154".equals(r.param("id"))
                && r.path.equals("api/content/list")));
    }

    @Test
    public void anAlbumTabListsItsVideoAndAudioProgrammesAndOpensOne() {
        Activity home = StandIn.startApp();
        View pageList = openTab(home, "Replays");
        assertTrue(StandIn.idleUntil(() -> shown(pageList, "Match of the week") != null));
        assertEquals("155", server.last("api/content/list").param("id"));
        // the video group over the audio group, each titled
        assertTrue(rowOf(shown(pageList, "Video")).getTop() < rowOf(shown(pageList, "Match of the week")).getTop());
        assertTrue(rowOf(shown(pageList, "Match of the week")).getTop() < rowOf(shown(pageList, "Audio")).getTop());
        assertTrue(rowOf(shown(pageList, "Audio")).getTop() < rowOf(shown(pageList, "The coaches' hour")).getTop());
        // a programme opens as its own page
        tapRow(shown(pageList, "The coaches' hour"));
        Intent programme = shadowOf(home).getNextStartedActivity();
        assertEquals(NavigateActivity.class.getName(), programme.getComponent().getClassName());
        // A programme opens NavigateActivity with its CatalogItem in the catalogs extra, not an
        // article.
        assertEquals("15502", ((CatalogItem) programme.getParcelableExtra("catalogs")).getCatid());
    }

    @Test
    public void aLiveAlbumTabListsItsVideoAndAudioItems() {
        Activity home = StandIn.startApp();
        View pageList = openTab(home, "Channels");
        assertTrue(StandIn.idleUntil(() -> shown(pageList, "Stadium radio") != null));
        assertEquals("156", server.last("api/content/list").param("id"));
        assertTrue(rowOf(shown(pageList, "Video")).getTop() < rowOf(shown(pageList, "City TV")).getTop());
        assertTrue(rowOf(shown(pageList, "City TV")).getTop() < rowOf(shown(pageList, "Audio")).getTop());
        assertTrue(rowOf(shown(pageList, "Audio")).getTop() < rowOf(shown(pageList, "Stadium radio")).getTop());
        tapRow(shown(pageList, "Stadium radio"));
        Intent article = shadowOf(home).getNextStartedActivity();
        // A live item opens as an article with ArticleItem data, unlike an album programme.
        assertEquals(15602, ((ArticleItem) article.getParcelableExtra("data")).getId());
    }

    @Test
    public void anAlbumHasNoNextPageToPullUp() {
        Activity home = StandIn.startApp();
        View pageList = openTab(home, "Replays");
        assertTrue(StandIn.idleUntil(() -> shown(pageList, "Match of the week") != null));
        // the reader refreshes the album (the earlier tab's end of its list is forgotten), then pulls it up past its end
        SmartRefreshLayout refresh = (SmartRefreshLayout) rowOf(shown(pageList, "Match of the week")).getParent().getParent();
        // autoRefresh reloads catalog 155; the wait expects a second request for it.
        refresh.autoRefresh();
        assertTrue(StandIn.idleUntil(() -> server.received().stream()
                .filter(r -> r.path.equals("api/content/list") && "155".equals(r.param("id"))).count() == 2));
        StandIn.idleUntil(() -> false, 500);
        long t = SystemClock.uptimeMillis();
        // Four events at x 100: DOWN at y 400, MOVE to 360, MOVE to 40, and UP at 40 again, since
        // the index is capped at 2, an upward drag of 360 pixels.
        float[] ys = {400, 360, 40};
        for (int i = 0; i < 4; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN
                    : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 100, ys[Math.min(i, 2)], 0));
        }
        StandIn.idleUntil(() -> false, 500);
        // No request for page 2 means the pull-up past the album's end loaded nothing.
        assertTrue(server.received().stream().noneMatch(r -> r.path.equals("api/content/list") && "2".equals(r.param("page"))));
    }

    /**
     * Taps the second-level tab Topics, then that tab of its tab component; returns the page's list (the
     * neighbouring pages stay on screen, e.g. the News list's audio row labelled "Audio").
     */
    private static View openTab(Activity home, String tab) {
        // The waits matter because the tab labels only appear after Topics has loaded its
        // components.
        View decor = home.getWindow().getDecorView();
        assertTrue(StandIn.idleUntil(() -> shown(decor, "Topics") != null));
        shown(decor, "Topics").performClick();
        assertTrue(StandIn.idleUntil(() -> shown(decor, tab) != null));
        shown(decor, tab).performClick();
        // Returns the first ExpandableListView StandIn.shown finds on screen.
        return StandIn.shown(decor, ExpandableListView.class);
    }

    /** The row of the expandable list that holds the view. */
    private static View rowOf(View view) {
        // The view must sit inside an ExpandableListView; the loop climbs until its parent is the
        // list, so the result is one list row.
        while (!(view.getParent() instanceof ExpandableListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the list row that holds the view, as the list does. */
    private static void tapRow(View view) {
        View row = rowOf(view);
        ExpandableListView list = (ExpandableListView) row.getParent();
        // The flat position and its id are passed to performItemClick, which in an
        // ExpandableListView dispatches to the group or child click handling.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }
}
