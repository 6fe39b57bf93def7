package com.ixnevex.newsmodule.fragment.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dralania.activity.PoliticsItemDetailActivity;
import com.google.gson.JsonParser;
import com.ixnevex.appfactory.StandIn;
import com.ixnevex.model.news.ArticleItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/** N4/N2: a page of components whose tab component switches the list below it, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ComponentTabsTest {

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

    private static View shown(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aTabSwitchesTheListBelowToItsCatalog() {
        Activity home = StandIn.startApp();
        View decor = home.getWindow().getDecorView();
        assertTrue(StandIn.idleUntil(() -> shown(decor, "Topics") != null));
        shown(decor, "Topics").performClick();
        // the page's tabs, and under them the first tab's catalog
        assertTrue(StandIn.idleUntil(() -> shown(decor, "Cup final goes to penalties") != null));
        assertEquals("151", server.last("api/content/list").param("id"));
        shown(decor, "Tennis").performClick();
        assertTrue(StandIn.idleUntil(() -> shown(decor, "Open: the seeds advance") != null));
        assertEquals("152", server.last("api/content/list").param("id"));
        assertNull(shown(decor, "Cup final goes to penalties"));
        // the tabs stay above the list, the tapped one chosen
        assertTrue(shown(decor, "Tennis").isSelected());
        assertFalse(shown(decor, "Football").isSelected());
        // a row of the list opens its article
        View row = shown(decor, "Open: the seeds advance");
        while (!(row.getParent() instanceof ExpandableListView)) {
            row = (View) row.getParent();
        }
        ExpandableListView list = (ExpandableListView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        Intent article = shadowOf(home).getNextStartedActivity();
        assertEquals(15201, ((ArticleItem) article.getParcelableExtra("data")).getId());
    }

    @Test
    public void aTabsListLoadsItsNextPageBelowTheFirst() {
        FragmentActivity home = (FragmentActivity) StandIn.startApp();
        View decor = home.getWindow().getDecorView();
        assertTrue(StandIn.idleUntil(() -> shown(decor, "Topics") != null));
        shown(decor, "Topics").performClick();
        assertTrue(StandIn.idleUntil(() -> shown(decor, "Around town") != null));
        shown(decor, "Around town").performClick();
        ComponentExpandListFragment page = (ComponentExpandListFragment) fragmentOf(home.getSupportFragmentManager());
        ExpandableListView list = page.mCatalogContentItemListView;
        // 18 stories: the first page holds 15
        assertTrue(StandIn.idleUntil(() -> list.getExpandableListAdapter() != null
                && list.getExpandableListAdapter().getChildrenCount(0) == 15));
        page.onLoadMore();
        assertTrue(StandIn.idleUntil(() -> list.getExpandableListAdapter().getChildrenCount(0) == 18));
        assertEquals("2", server.last("api/content/list").param("page"));
        assertEquals("Local story 16", ((ArticleItem) list.getExpandableListAdapter().getChild(0, 15)).getTitle());
    }

    @Test
    public void aQuestionsTabListsItsQuestionsAndOpensOne() {
        Activity home = StandIn.startApp();
        View decor = home.getWindow().getDecorView();
        assertTrue(StandIn.idleUntil(() -> shown(decor, "Topics") != null));
        shown(decor, "Topics").performClick();
        assertTrue(StandIn.idleUntil(() -> shown(decor, "Questions") != null));
        shown(decor, "Questions").performClick();
        // a catalog of type 39 lists its questions in the politics rows (the title after the status label's room)
        assertTrue(StandIn.idleUntil(() -> shown(decor, "\t\tWho repairs the stadium's lights?") != null));
        assertEquals("153", server.last("api/content/list").param("id"));
        View row = shown(decor, "\t\tWho repairs the stadium's lights?");
        while (!(row.getParent() instanceof ExpandableListView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent question = shadowOf(home).getNextStartedActivity();
        assertEquals(PoliticsItemDetailActivity.class.getName(), question.getComponent().getClassName());
        assertEquals(15301L, question.getLongExtra("id", 0));
    }

    private static Fragment fragmentOf(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            Fragment found = fragment instanceof ComponentExpandListFragment ? fragment : fragmentOf(fragment.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
