package com.ixnevex.newsmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.google.gson.JsonArray;

import com.ixnevex.appfactory.StandIn;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.activity.NavigateActivity;
import com.ixnevex.newsmodule.fragment.BaseNewsListFragment;
import com.ixnevex.newsmodule.fragment.newslist.CMSNewsListWidthBannerFragment;
import com.ixnevex.appfactory.cache.UserRecommend;
import com.pelrelia.fbnavsk.SecondNav;
import com.google.gson.JsonParser;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.Navigate;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/** N1: a catalog's news list in NavigateActivity (as a row of a component opens it). */
@RunWith(RobolectricTestRunner.class)
public class NewsListTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.startServer();
        // Must follow server start, since it reads the configuration from the server's state.
        loadConfiguration(server);
    }

    /** The configuration the launcher loads from the server. */
    static void loadConfiguration(StandInServer server) {
        try {
            // The Gson configuration is reserialized and parsed as an org.json JSONObject, the
            // type initServerConfig takes.
            AppFactoryGlobalConfig.initServerConfig(new JSONObject(server.state().get("configuration").toString()),
                    false, RuntimeEnvironment.getApplication());
        } catch (org.json.JSONException e) {
            // Rethrown unchecked so that setUp fails the test instead of continuing without a
            // configuration.
            throw new IllegalStateException(e);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the intent a component row would send. The catid serves as both the Navigate id and
     * catid, with category "1", alongside a CatalogItem. The cast to Parcelable picks the putExtra
     * overload.
     */
    static NavigateActivity openCatalog(String catid, String name) {
        Navigate navigate = new Navigate();
        navigate.id = catid;
        navigate.catid = catid;
        navigate.name = name;
        navigate.category = "1";
        CatalogItem catalog = new CatalogItem();
        catalog.setCatid(catid);
        catalog.setCatname(name);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavigateActivity.class)
                .putExtra(NavigateActivity.Catalogs, catalog).putExtra("navigate", (android.os.Parcelable) navigate).putExtra("title", name);
        return Robolectric.buildActivity(NavigateActivity.class, intent).setup().get();
    }

    static ListView list(NavigateActivity activity) {
        return activity.findViewById(R.id.mCatalogContentItemListView);
    }

    /** Rows of the list, headers left out. */
    static int rows(ListView list) {
        // Returns 0 while the list or its adapter is not there yet, so polling conditions can call
        // it early. Header views are subtracted so only article rows count.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    /**
     * The list fragments sit as children of the activity's top-level fragments. The first one
     * whose user-visible hint is set is the shown page; null if there is none.
     */
    static BaseNewsListFragment page(NavigateActivity activity) {
        for (Fragment nav : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment f : nav.getChildFragmentManager().getFragments()) {
                if (f instanceof BaseNewsListFragment && f.getUserVisibleHint()) {
                    return (BaseNewsListFragment) f;
                }
            }
        }
        return null;
    }

    @Test
    public void listShowsTheCatalogPagesOnAndOpensARow() {
        NavigateActivity activity = openCatalog("12", "Local");
        // The first page of catalog 12 holds 15 rows.
        assertTrue(StandIn.idleUntil(() -> rows(list(activity)) == 15));
        ListView list = list(activity);
        assertEquals("Local story 1", ((ArticleItem) list.getAdapter().getItem(list.getHeaderViewsCount())).getTitle());

        page(activity).onLoadMore();
        // The second page adds 3 rows (15 to 18) and is requested with page "2" and id "12".
        assertTrue(StandIn.idleUntil(() -> rows(list) == 18));
        assertEquals("2", server.last("api/content/list").param("page"));
        assertEquals("12", server.last("api/content/list").param("id"));
        // the second page was the last: the list says so at its end
        assertTrue(StandIn.shown(activity.findViewById(R.id.mXSmartRefreshLayout), "没有更多数据了") != null);

        // Positions count headers, so header count + 2 is the third article, id 1203.
        shadowOf(list).performItemClick(list.getHeaderViewsCount() + 2);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.ixnevex.newsmodule.activity.ImageTextDetailActivity", opened.getComponent().getClassName());
        assertEquals(1203, ((ArticleItem) opened.getParcelableExtra("data")).getId());
        assertEquals("12", ((CatalogItem) opened.getParcelableExtra("catalog")).getCatid());
    }

    @Test
    public void theKeptFirstPageShowsWhileTheServerIsDown() {
        NavigateActivity first = openCatalog("13", "World");
        // This first load is what keeps the page; the server is stopped before the second open, so
        // rows can only come from the kept copy.
        assertTrue(StandIn.idleUntil(() -> rows(list(first)) == 2));
        first.finish();
        server.stop();
        NavigateActivity again = openCatalog("13", "World");
        assertTrue(StandIn.idleUntil(() -> rows(list(again)) == 2));
        assertEquals("Summit ends with a joint statement",
                ((ArticleItem) list(again).getAdapter().getItem(list(again).getHeaderViewsCount())).getTitle());
    }

    @Test
    public void anItemAlreadyInTheListShowsOnce() {
        synchronized (server.state()) {
            JsonArray meta = server.state().getAsJsonObject("content").getAsJsonObject("14").getAsJsonArray("meta");
            // Appends a deep copy of catalog 14's first item, so the response holds the same item
            // twice.
            meta.add(meta.get(0).deepCopy());
        }
        NavigateActivity activity = openCatalog("14", "Sport");
        assertTrue(StandIn.idleUntil(() -> server.last("api/content/list") != null && rows(list(activity)) > 0));
        // The condition never holds, so this waits out the full timeout given, letting any late
        // row arrive before counting; the result is ignored.
        StandIn.idleUntil(() -> false, 300);
        // The two copies show as one row.
        assertEquals(1, rows(list(activity)));
    }

    @Test
    public void theForYouTabListsTheArticlesOfTheReadersKeywords() {
        // Adds a "For you" tab, category "8", to the second-level navigation before the app
        // starts.
        server.state().getAsJsonObject("second_navigate").getAsJsonArray("1").add(JsonParser.parseString(
                "{\"id\": \"16\", \"name\": \"For you\", \"catid\": \"16\", \"category\": \"8\"}"));
        // the keyword a gallery the reader opened left
        UserRecommend.addItemKeyWord("Bridge", RuntimeEnvironment.getApplication());
        android.app.Activity home = StandIn.startApp();
        assertTrue(StandIn.idleUntil(() -> StandIn.shown(home.getWindow().getDecorView(), "For you") != null));
        SecondNav nav = StandIn.fragment(home, SecondNav.class);
        // Position 4 is the page the "For you" tab opens with the seeded navigation.
        nav.getViewPager().setCurrentItem(4);
        Fragment[] page = {null};
        // The one-element array lets the lambda keep the fragment it found for use after the wait.
        assertTrue(StandIn.idleUntil(() -> (page[0] = StandIn.fragment(home, CMSNewsListWidthBannerFragment.class)) != null && rows(page[0].getView().findViewById(R.id.mCatalogContentItemListView)) == 1));
        ListView list = page[0].getView().findViewById(R.id.mCatalogContentItemListView);
        assertEquals("City council opens the new bridge", ((ArticleItem) list.getAdapter().getItem(list.getHeaderViewsCount())).getTitle());
        // The saved keyword is sent as the recommendation query.
        assertEquals("Bridge", server.last("api/content/recommend").param("keywords"));
    }

    /** Past the most keywords kept (20), a new one pushes out the oldest, as they were saved. */
    @Test
    public void aNewKeywordPushesOutTheOldest() {
        // Expected result: Word1 through Word20, comma-joined, in saving order.
        StringBuilder kept = new StringBuilder("Word1");
        for (int i = 2; i <= 20; i++) {
            kept.append(",Word").append(i);
        }
        // Saves 21 keywords, Word0 to Word20. The 21st pushes out Word0, leaving Word1 to Word20.
        for (int i = 0; i <= 20; i++) {
            UserRecommend.addItemKeyWord("Word" + i, RuntimeEnvironment.getApplication());
        }
        assertEquals(kept.toString(), UserRecommend.getUserKeyWords(RuntimeEnvironment.getApplication()));
    }
}
