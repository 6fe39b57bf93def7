/*
 * Robolectric tests of the media-number authors' tab against a local server that each test starts
 * and stops. addAuthorsTab copies a navigate entry into a new tab of category 41 before the app
 * starts. The tests then drive the tag wheel, the search box and a row click while checking both
 * the titles on screen and the query of the last authors request. A second test checks that the
 * window layer the search adds is removed with the list fragment.
 */
package com.dralania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dralania.activity.NeedToAskingPoliticsActivity;
import com.dralania.fragment.NeedToAskingPoliticsFragment;
import com.dralania.fragment.PoliticsMediaNumberTypeListFragment;
import com.google.gson.JsonObject;
import com.ixnevex.appfactory.StandIn;
import com.ixnevex.appfactory.view.WheelView;
import com.ixnevex.newsmodule.R;

import com.pelrelia.app.user.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/** P3: the media-number authors of a column (V1), a home tab of catalog type 41. */
@RunWith(RobolectricTestRunner.class)
public class AuthorListTest {

    /**
     * Shared by setUp, the tests and tearDown; each test gets a fresh one.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
        // Logging out here stops a user session from one test reaching the next.
        UserInfo.loginOut(RuntimeEnvironment.getApplication());
    }

    /** The author rows (their titles) shown under view. */
    private static List<TextView> rows(View view) {
        List<TextView> rows = new ArrayList<>();
        // Only visible title views count, so hidden rows of other pages or tabs are skipped.
        if (view.getId() == R.id.tv_title && view.isShown()) {
            rows.add((TextView) view);
        }
        // Depth-first walk: the titles come back in the order the rows sit in the view tree.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            rows.addAll(rows(((ViewGroup) view).getChildAt(i)));
        }
        return rows;
    }

    private static String titles(View view) {
        StringBuilder titles = new StringBuilder();
        for (TextView row : rows(view)) {
            // Every title is followed by ';', including the last. For rows "Roads office" and
            // "Lighting office" this gives "Roads office;Lighting office;", which is why the
            // expected strings end in ';'.
            titles.append(row.getText()).append(';');
        }
        return titles.toString();
    }

    private void addAuthorsTab() {
        // Entry 3 needs at least four navigate entries. deepCopy lets the new tab keep that
        // entry's other fields without editing the original.
        JsonObject tab = server.state().getAsJsonObject("configuration").getAsJsonArray("navigate").get(3).getAsJsonObject().deepCopy();
        tab.addProperty("id", "41");
        tab.addProperty("name", "Authors");
        tab.addProperty("category", "41");
        // The tab is appended to the server's configuration; both tests call this before startApp.
        server.state().getAsJsonObject("configuration").getAsJsonArray("navigate").add(tab);
    }

    @Test
    public void theColumnsAuthorsArePickedByTagAndNameAndAsked() {
        addAuthorsTab();
        Activity home = StandIn.startApp();
        PoliticsAskTest.tapTab(home, "Authors");
        View page = home.getWindow().getDecorView();
        // All three authors show before any tag or search is applied.
        assertTrue(StandIn.idleUntil(() -> titles(page).equals("Roads office;Lighting office;North district;")));
        // the rows take the column's list style
        assertEquals(Color.parseColor("#1A5FB4"), rows(page).get(0).getCurrentTextColor());

        // the tag wheel: "Offices" is the row after "all"
        page.findViewById(R.id.image_start).performClick();
        WheelView wheel = page.findViewById(R.id.wheelView);
        assertTrue(StandIn.idleUntil(() -> wheel.getHeight() > 0));
        // Scrolling by a fifth of the wheel's height lands on the row after "all", the "Offices"
        // tag.
        wheel.scrollTo(0, wheel.getHeight() / 5);
        page.findViewById(R.id.tv_sure).performClick();
        assertTrue(StandIn.idleUntil(() -> titles(page).equals("Roads office;Lighting office;")));
        // The tag the wheel picked reaches the server as tag_id.
        assertEquals("T1", server.last("api/politics/authors").query.get("tag_id"));

        EditText search = page.findViewById(R.id.searchText);
        search.setText("Lighting");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(StandIn.idleUntil(() -> titles(page).equals("Lighting office;")));
        // A search keeps the chosen tag and adds the typed text as username_by_like.
        assertEquals("T1", server.last("api/politics/authors").query.get("tag_id"));
        assertEquals("Lighting", server.last("api/politics/authors").query.get("username_by_like"));

        // "all" asks without a tag
        page.findViewById(R.id.image_start).performClick();
        wheel.scrollTo(0, 0);
        page.findViewById(R.id.tv_sure).performClick();
        // Choosing "all" drops tag_id from the query altogether, not sending it empty.
        assertTrue(StandIn.idleUntil(() -> !server.last("api/politics/authors").query.containsKey("tag_id")));
        // The search text stays in the box, so the list still holds only the matching author.
        assertTrue(StandIn.idleUntil(() -> titles(page).equals("Lighting office;")));

        ((View) rows(page).get(0).getParent()).performClick();
        // Clicking the row's parent, not the title, opens the ask screen. Its extras carry the
        // author's title and id ("A2").
        Intent ask = shadowOf(home).getNextStartedActivity();
        assertNotNull(ask);
        assertEquals(NeedToAskingPoliticsActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals("Lighting office", ask.getStringExtra(NeedToAskingPoliticsFragment.TITLE));
        assertEquals("A2", ask.getStringExtra("targetDepartment"));
    }

    /** The search's dimming layer over the window goes with the list's view. */
    @Test
    public void theSearchLayerGoesWithTheListsView() {
        addAuthorsTab();
        Activity home = StandIn.startApp();
        ViewGroup window = (ViewGroup) home.getWindow().getDecorView();
        // Counted before the tab is opened, so the later check measures only the search's own
        // layer.
        int layers = window.getChildCount();
        PoliticsAskTest.tapTab(home, "Authors");
        // the layer is added once the search bar is laid out
        assertTrue(StandIn.idleUntil(() -> window.getChildCount() == layers + 1));
        ((FragmentActivity) home).getSupportFragmentManager().beginTransaction()
                .remove(StandIn.fragment(home, PoliticsMediaNumberTypeListFragment.class)).commitNow();
        // commitNow removes the fragment synchronously, so the layer count can be checked at once.
        assertEquals(layers, window.getChildCount());
    }
}
