/*
 * Drives SearchActivity under Robolectric against a StandIn server that is started before each
 * test and stopped after it. Each test edits the server's JSON state first, then builds the
 * screen, and waits with StandIn.idleUntil until the asynchronous reply has reached the views
 * before asserting. The helpers open the screen and wait for hot words, submit words through the
 * keyboard's search action, and count result rows from the adapter. The history test builds no
 * screen: it calls SearchDataInvoker directly and clears its store first, so saves from earlier
 * tests cannot change the counts.
 */
package com.ixnevex.appfactory.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.StandIn;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.model.SearchHistoryItem;
import com.ixnevex.newsmodule.utils.SearchDataInvoker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.server.StandInServer;

/** V1: the search screen (hot words, history, results with paging, open a result). */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * A new server is started for every test; its state() object is the JSON that replies are
     * built from, so tests change it before they open a screen.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Adds two articles titled "Harbour bridge n" to a catalog of the server's content. */
    private void addHarbourArticles() {
        // Builds articles with ids 9001 and 9002, titled "Harbour bridge 1" and "Harbour bridge
        // 2", and stores them under content key "99" in a "meta" array, the same shape that
        // NewsListTest reads for its catalogs.
        JsonArray articles = new JsonArray();
        for (int i = 1; i <= 2; i++) {
            JsonObject article = new JsonObject();
            article.addProperty("id", 9000 + i);
            article.addProperty("title", "Harbour bridge " + i);
            articles.add(article);
        }
        JsonObject catalog = new JsonObject();
        catalog.add("meta", articles);
        server.state().getAsJsonObject("content").add("99", catalog);
    }

    private SearchActivity open() {
        // setup() runs create, start and resume, but the hot words arrive later, so callers would
        // read an empty hotList without the wait on its first child.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        StandIn.idleUntil(() -> activity.hotList.getChildCount() > 0);
        return activity;
    }

    private void type(SearchActivity activity, String words) {
        EditText edit = activity.findViewById(R.id.searchEdit);
        edit.setText(words);
        // Sending IME_ACTION_SEARCH to the field runs the same editor-action path that the
        // keyboard's search key uses, and that starts the request.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private int results(SearchActivity activity) {
        RecyclerView list = activity.findViewById(R.id.searchResults);
        // Counts adapter items rather than laid-out children, so the count is valid before the
        // list has been measured.
        return list.getAdapter().getItemCount();
    }

    @Test
    public void typedWordsFindTheirArticlesAndOneOpens() {
        addHarbourArticles();
        SearchActivity activity = open();
        assertEquals("Weather", ((TextView) activity.hotList.getChildAt(0)).getText().toString());

        type(activity, "harbour");
        assertTrue(StandIn.idleUntil(() -> results(activity) == 2));
        // The server records each request, so this checks that the typed words went out as the
        // keywords query parameter.
        assertEquals("harbour", server.last("api/search").query.get("keywords"));

        RecyclerView list = activity.findViewById(R.id.searchResults);
        // RecyclerView creates its child views only during layout; measuring it and laying it out
        // at 1000 by 2000 lets getChildAt(1) return the second result row for the click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("Harbour bridge 2", ((ArticleItem) detail.getParcelableExtra("data")).getTitle());
        // The detail intent carries the clicked article under "data" and, under "catalog", a
        // catalog whose name is the R.string.search text.
        assertEquals(activity.getString(R.string.search), ((CatalogItem) detail.getParcelableExtra("catalog")).getCatname());

        type(activity, "volcano");
        // No article matches "volcano", so the test waits for emptyView to become visible and then
        // requires the adapter to be empty.
        assertTrue(StandIn.idleUntil(() -> activity.emptyView.getVisibility() == View.VISIBLE));
        assertEquals(0, results(activity));
        // both searches are kept, the latest first
        assertEquals("volcano", ((TextView) activity.historyList.getChildAt(0)).getText().toString());
        assertEquals("harbour", ((TextView) activity.historyList.getChildAt(1)).getText().toString());
    }

    @Test
    public void theLastPageTurnsLoadingMoreOff() {
        // 18 "Local story" titles in the seed content
        Intent intent = new Intent().putExtra(Intent.ACTION_ATTACH_DATA, "story");
        // The words arrive through the Intent.ACTION_ATTACH_DATA extra, so the search runs during
        // setup without anything being typed.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // The first page holds 10 of the 18 matches; because more remain, load-more must still be
        // enabled.
        assertTrue(StandIn.idleUntil(() -> results(activity) == 10));
        assertTrue(activity.refreshLayout.isEnableLoadMore());

        activity.onLoadMore(activity.refreshLayout);
        // onLoadMore requests page 2, which brings the remaining 8 rows (10 + 8 = 18); that page
        // is the last one, so load-more must then be switched off.
        assertTrue(StandIn.idleUntil(() -> results(activity) == 18));
        assertEquals("2", server.last("api/search").query.get("page"));
        assertFalse(activity.refreshLayout.isEnableLoadMore());
    }

    @Test
    public void historyKeepsTheLastTenWordsOnceEach() {
        SearchDataInvoker invoker = new SearchDataInvoker(null);
        // Clearing first keeps entries saved by other tests out of the count.
        invoker.clearSearchHistory();
        for (int i = 1; i <= 12; i++) {
            invoker.saveSeachData("w" + i);
        }
        invoker.saveSeachData("w5");
        List<SearchHistoryItem> history = invoker.getSearchHistory();
        // Twelve saves keep w3 to w12, because w1 and w2 drop out past ten. Saving w5 again still
        // leaves ten entries, with w3 at index 0 and w12 at index 9, so a repeated word neither
        // adds an entry nor moves to either end.
        assertEquals(10, history.size());
        assertEquals("w3", history.get(0).words);
        assertEquals("w12", history.get(9).words);
    }
}
