/*
 * Checks the home news list's rows against a local server: which image views each item shows, how
 * the configuration moves the picture to the left, and where a tap leads. row() searches the whole
 * window for a shown list and scrolls it when the wanted item is off screen. Tests therefore call
 * it inside idleUntil until the row has been laid out. Two tests use NewsListItemStyleAdaptor
 * directly, with parsed items, to check topic filtering and view types.
 */
package com.ixnevex.newsmodule.adaptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixnevex.appfactory.StandIn;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.imgtxt.ImageTxtListViewDefaultStyleHolder;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/** N1 rows: the home's news list shows each item in its row style, and a row opens its item. */
@RunWith(RobolectricTestRunner.class)
public class NewsRowsTest {

    private StandInServer server;

    @Before
    public void setUp() {
        // A new server per test, so the configuration change below stays in its own test.
        server = StandIn.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The shown row of the item of that id in the home's list (null until it shows: the list scrolls to it). */
    private static View row(View view, long id) {
        // Only a shown list with an adapter is searched, so lists on pages that are not shown are
        // skipped. Any other container is searched child by child.
        if (view instanceof ListView && view.isShown() && ((ListView) view).getAdapter() != null) {
            ListView list = (ListView) view;
            ListAdapter adapter = list.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                // Positions in the list's adapter count header views too, so i can be used with
                // getFirstVisiblePosition and setSelection as it is.
                if (adapter.getItem(i) instanceof ArticleItem && ((ArticleItem) adapter.getItem(i)).getId() == id) {
                    // Turns an adapter position into a child index. Example: item at 12 with the
                    // first visible at 8 and 6 children gives child 4. With the first visible at
                    // 0, 12 is past the children, so the list scrolls.
                    int child = i - list.getFirstVisiblePosition();
                    if (child < 0 || child >= list.getChildCount()) {
                        // Scrolls the list to the item and returns null, so idleUntil asks again
                        // after the next layout.
                        list.setSelection(i);
                        return null;
                    }
                    return list.getChildAt(child);
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean shown(View row, int id) {
        // The id must exist in the row's layout, or findViewById returns null here.
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void rowsShowTheirStyleAndOpenTheirItem() {
        Activity home = StandIn.startApp();
        View decor = home.getWindow().getDecorView();
        // a picture: on the right
        assertTrue(StandIn.idleUntil(() -> row(decor, 1101) != null));
        View picture = row(decor, 1101);
        assertTrue(shown(picture, R.id.newsRightImage));
        assertTrue(!shown(picture, R.id.newsLeftImage) && !shown(picture, R.id.newsImageGroup));
        // no picture: the text alone
        assertTrue(StandIn.idleUntil(() -> row(decor, 1103) != null));
        View text = row(decor, 1103);
        // 1103 has no picture, so all three image views are hidden.
        assertTrue(!shown(text, R.id.newsRightImage) && !shown(text, R.id.newsLeftImage) && !shown(text, R.id.newsImageGroup));
        // a gallery of three pictures: the three under the title, with its type label
        assertTrue(StandIn.idleUntil(() -> row(decor, 1102) != null));
        View gallery = row(decor, 1102);
        assertTrue(shown(gallery, R.id.newsImageGroup) && !shown(gallery, R.id.newsRightImage));
        // The label is read from the view holder kept in the row's tag.
        assertEquals("Gallery", ((ImageTxtListViewDefaultStyleHolder) gallery.getTag()).newsTypeLabel.getText().toString());

        ListView list = (ListView) gallery.getParent();
        // Taps the gallery row at its position in the list.
        shadowOf(list).performItemClick(list.getPositionForView(gallery));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsItemClickUtils.GROUP_PHOTO_DETAIL, opened.getComponent().getClassName());
        // The started screen gets the item as the "data" parcelable.
        assertEquals(1102, ((ArticleItem) opened.getParcelableExtra("data")).getId());
    }

    @Test
    public void theConfigurationPutsPicturesOnTheLeft() {
        // Set before the app starts, so the first configuration the app reads already has
        // content_list "1".
        server.state().getAsJsonObject("configuration").addProperty("content_list", "1");
        Activity home = StandIn.startApp();
        View decor = home.getWindow().getDecorView();
        assertTrue(StandIn.idleUntil(() -> row(decor, 1101) != null));
        View picture = row(decor, 1101);
        assertTrue(shown(picture, R.id.newsLeftImage) && !shown(picture, R.id.newsRightImage));
    }

    /** In a catalog of type 4, topics (type 8) are one per channel (cid); elsewhere one per id. */
    @Test
    public void topicsOfACatalogOfType4ShowOncePerChannel() throws Exception {
        CatalogItem catalog = new CatalogItem();
        catalog.setCatalog_type("4");
        // Built without the app, so only the adaptor's own filtering is tested.
        NewsListItemStyleAdaptor adaptor = new NewsListItemStyleAdaptor(RuntimeEnvironment.getApplication(), catalog);
        java.util.List<ArticleItem> items = new java.util.ArrayList<>();
        // 801 and 802 share channel 5, so in a catalog of type 4 they count as one row. Together
        // with 803 on channel 6 that makes 2.
        items.add(ArticleItem.parse(new JSONObject("{\"id\": 801, \"type\": 8, \"cid\": 5}")));
        items.add(ArticleItem.parse(new JSONObject("{\"id\": 802, \"type\": 8, \"cid\": 5}")));
        items.add(ArticleItem.parse(new JSONObject("{\"id\": 803, \"type\": 8, \"cid\": 6}")));
        adaptor.setListContentData(items);
        adaptor.notifyDataSetChanged();
        assertEquals(2, adaptor.getCount());

        // The same three items are set again under catalog type 1, and each id then counts, giving
        // 3.
        catalog.setCatalog_type("1");
        adaptor.setListContentData(items);
        adaptor.notifyDataSetChanged();
        assertEquals(3, adaptor.getCount());
    }

    /** Rows inflated from different layouts never share a view type (a recycled row keeps its layout). */
    @Test
    public void rowsOfDifferentLayoutsHaveTheirOwnViewTypes() throws Exception {
        NewsListItemStyleAdaptor adaptor = new NewsListItemStyleAdaptor(RuntimeEnvironment.getApplication(), new CatalogItem());
        java.util.List<ArticleItem> items = new java.util.ArrayList<>();
        // Four items that use different layouts: a plain article, type 999910, and two items of
        // type 10086 told apart by their widget values.
        items.add(ArticleItem.parse(new JSONObject("{\"id\": 901, \"type\": 1, \"title\": \"News\"}")));
        items.add(ArticleItem.parse(new JSONObject("{\"id\": 902, \"type\": 999910}")));
        items.add(ArticleItem.parse(new JSONObject("{\"id\": 903, \"type\": 10086, \"widget\": 99993}")));
        items.add(ArticleItem.parse(new JSONObject("{\"id\": 904, \"type\": 10086, \"widget\": 999912}")));
        adaptor.setListContentData(items);
        adaptor.notifyDataSetChanged();
        assertEquals(4, adaptor.getCount());
        java.util.Set<Integer> types = new java.util.HashSet<>();
        for (int i = 0; i < 4; i++) {
            // ListView requires every view type to lie from 0 up to one less than
            // getViewTypeCount. Four distinct values mean no two layouts share recycled rows.
            assertTrue(adaptor.getItemViewType(i) < adaptor.getViewTypeCount());
            types.add(adaptor.getItemViewType(i));
        }
        assertEquals(4, types.size());
    }
}
