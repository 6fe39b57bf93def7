/*
 * Exercises PoliticsListFragment as the app builds it. setUp logs out and adds a second-level
 * "Questions" tab of category 39 under the News tab to the server's seed. Each test then either
 * launches the whole app through openQuestionsTab or opens PoliticsListActivity directly with a
 * list controller. The static helpers read what the UI holds: titles pulls question rows out of
 * the adapter by reflection, row climbs to a RecyclerView child, sortTab finds a tab in the list's
 * navigator, and settled waits out the start-up refreshes that swallow taps. Assertions check both
 * the rows shown and the requests and parameters that reached the server.
 */
package com.dralania;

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
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dralania.activity.NeedToAskingPoliticsActivity;
import com.dralania.activity.PoliticsFilterActivity;
import com.dralania.activity.PoliticsItemDetailActivity;
import com.dralania.activity.PoliticsListActivity;
import com.dralania.adapter.PoliticsListAdapter;
import com.dralania.controller.MyPoliticsListController;
import com.dralania.controller.PoliticsListController;
import com.dralania.fragment.PoliticsListFragment;
import com.dralania.model.IPoliticsListItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixnevex.appfactory.StandIn;
import com.ixnevex.newsmodule.R;
import com.pelrelia.app.user.model.UserInfo;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/**
 * P1 (list): the questions of a catalog of type 39, reached from the home's News tab as its
 * second-level tab "Questions"; an author's questions and the reader's own on PoliticsListActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class PoliticsListTest {

    /**
     * One server per test. Tests read its received requests and change its state before the app
     * starts.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.startServer();
        // Every test begins logged out; a test that needs a user calls PoliticsAskTest.logIn.
        UserInfo.loginOut(RuntimeEnvironment.getApplication());
        // Must happen before the app starts, since the home reads second_navigate to build its
        // tabs. Category "39" is the list type this test covers.
        server.state().getAsJsonObject("second_navigate").getAsJsonArray("1").add(JsonParser.parseString(
                "{\"id\": \"15\", \"name\": \"Questions\", \"catid\": \"15\", \"category\": \"39\"}"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The app from its start: the News tab's second-level tab "Questions" tapped; its list. */
    static PoliticsListFragment openQuestionsTab() {
        // Three is the question count of the unchanged seed, as the first test's title list shows.
        return openQuestionsTab(3);
    }

    /** The same, once the list shows that many questions. */
    static PoliticsListFragment openQuestionsTab(int questions) {
        Activity home = StandIn.startApp();
        View root = home.getWindow().getDecorView();
        assertTrue(StandIn.idleUntil(() -> StandIn.shown(root, "Questions") != null));
        StandIn.shown(root, "Questions").performClick();
        // The fragment is looked up on every poll because it exists only once the tab is shown.
        // The count must match exactly, so a seed with a different number of questions fails here.
        assertTrue(StandIn.idleUntil(() -> list(home) != null && titles(list(home)).size() == questions));
        settled(list(home));
        return list(home);
    }

    /** Waits out the list's start-up refreshes (one comes late): a tap while one runs is not taken. */
    static void settled(PoliticsListFragment list) {
        // The condition never holds, so this only lets the loop run the full 400, giving the late
        // refresh time to start. Waiting for RefreshState.None afterwards then means every refresh
        // is done; without the first wait, the second could pass before the late one begins.
        StandIn.idleUntil(() -> false, 400);
        assertTrue(StandIn.idleUntil(() -> list.refreshLayout.getState() == RefreshState.None));
    }

    static PoliticsListFragment list(Activity activity) {
        // Gives null until the fragment is attached, which the wait loops rely on.
        return StandIn.fragment(activity, PoliticsListFragment.class);
    }

    /** The titles of the question rows as the adapter holds them (search and filler rows left out). */
    static List<String> titles(PoliticsListFragment list) {
        List<String> titles = new ArrayList<>();
        // Polling before the list or its adapter exists simply sees zero titles instead of
        // throwing.
        if (list.recyclerView == null || adapter(list) == null) {
            return titles;
        }
        for (IPoliticsListItem item : adapter(list).getData()) {
            // Content types below 3 are question rows; 3 is the search row and 4 the empty-result
            // filler, as the search test asserts.
            if (item.getContentType() < 3) {
                titles.add(item.getTitle());
            }
        }
        return titles;
    }

    /** The list's own adapter (the list view holds it inside its header wrapper). */
    static PoliticsListAdapter adapter(PoliticsListFragment list) {
        try {
            // recyclerAdapter is a private field declared on BaseRecyclerListFragment, so the
            // lookup goes through that class rather than the fragment's own. Any reflective
            // failure turns into an AssertionError.
            java.lang.reflect.Field field = com.ixnevex.newsmodule.fragment.nav2.BaseRecyclerListFragment.class.getDeclaredField("recyclerAdapter");
            field.setAccessible(true);
            return (PoliticsListAdapter) field.get(list);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The list row holding the view. */
    static View row(View view) {
        // Stops at the direct child of the RecyclerView, which is the row itself. The view must
        // sit inside a RecyclerView, or the climb leaves the view tree and fails.
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The sort tab of that title in the list's own tab bar (the search row's, or the author page's). */
    private static View sortTab(PoliticsListFragment list, String title) {
        // The tabs are the title views in the CommonNavigator's title container, matched by text;
        // every child is cast to TextView.
        LinearLayout tabs = ((CommonNavigator) list.getTable().getNavigator()).getTitleContainer();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (title.equals(((TextView) tabs.getChildAt(i)).getText().toString())) {
                return tabs.getChildAt(i);
            }
        }
        throw new AssertionError("no tab " + title);
    }

    @Test
    public void theQuestionsTabListsQuestionsUnderTheSearchRowAndSortsThem() {
        PoliticsListFragment list = openQuestionsTab();
        // the top question first, then the newest
        assertEquals("[More buses to the hospital, Street lights out on Hill Street, When will the bridge on River Road reopen?]",
                titles(list).toString());
        // Row 0 is the search row (type 3), which is why titles skips it.
        assertEquals(3, adapter(list).getItem(0).getContentType());
        // the catalog was asked twice (the start-up refreshes): its one component shows once
        assertEquals(1, ((android.view.ViewGroup) StandIn.withText(list.getView(), "Sections").getParent().getParent()).getChildCount());
        // the home's first tab asks for its own catalog too, and may ask last
        assertTrue(server.received().stream().anyMatch(r -> r.path.equals("api/content/list") && "15".equals(r.param("id"))));
        // Waits for the row to appear on screen, not just in the adapter, before reading its
        // status and view count.
        assertTrue(StandIn.idleUntil(() -> StandIn.shown(list.getView(), "Street lights out on Hill Street") != null));
        View row = row(StandIn.shown(list.getView(), "Street lights out on Hill Street"));
        assertEquals("In progress", ((TextView) row.findViewById(R.id.status)).getText().toString());
        assertEquals("90", ((TextView) row.findViewById(R.id.view_count)).getText().toString());

        // "Most read" must send orderField hitCount, and the wait also needs the new data, with
        // the Street question second.
        sortTab(list, "Most read").performClick();
        assertTrue(StandIn.idleUntil(() -> "hitCount".equals(server.last("api/politics/list").param("orderField"))
                && titles(list).get(1).startsWith("Street")));
        // Settles before reading the whole order, because a refresh still running could replace
        // the data.
        settled(list);
        assertEquals("[More buses to the hospital, Street lights out on Hill Street, When will the bridge on River Road reopen?]",
                titles(list).toString());
        // "Most liked" sends praiseCount, which brings the bridge question up to second place.
        sortTab(list, "Most liked").performClick();
        assertTrue(StandIn.idleUntil(() -> "praiseCount".equals(server.last("api/politics/list").param("orderField"))));
        assertTrue(StandIn.idleUntil(() -> titles(list).get(1).startsWith("When")));
        // the author page's "Ask" is not a sort tab here
        assertEquals(3, ((CommonNavigator) list.getTable().getNavigator()).getTitleContainer().getChildCount());
    }

    @Test
    public void aSearchAsksForTitlesWithTheWordsAndAnEmptyResultKeepsTheSearchRow() {
        PoliticsListFragment list = openQuestionsTab();
        // The search field belongs to the search row inside the list, so it is found through the
        // fragment's view.
        TextView search = list.getView().findViewById(R.id.searchText);
        search.setText("bridge");
        // The search action sends the typed words as the title parameter of the next list request.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(StandIn.idleUntil(() -> titles(list).size() == 1));
        assertEquals("bridge", server.last("api/politics/list").param("title"));
        assertEquals("When will the bridge on River Road reopen?", titles(list).get(0));

        TextView again = list.getView().findViewById(R.id.searchText);
        again.setText("tram");
        again.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(StandIn.idleUntil(() -> titles(list).isEmpty() && "tram".equals(server.last("api/politics/list").param("title"))));
        // With no match the adapter still holds two rows, the search row (3) and a filler (4).
        // That keeps the search field on screen for another query.
        List<IPoliticsListItem> rows = adapter(list).getData();
        assertEquals(2, rows.size());
        assertEquals(3, rows.get(0).getContentType());
        assertEquals(4, rows.get(1).getContentType());
        assertTrue(list.getView().findViewById(R.id.searchText).isShown());
    }

    @Test
    public void theFilterChosenReachesTheList() {
        PoliticsListFragment list = openQuestionsTab();
        // The filter starts from the host activity for a result. The test captures that intent,
        // runs the filter, and hands its result back with receiveResult, as the system would
        // deliver it.
        list.getView().findViewById(R.id.politicsFilter).performClick();
        Activity home = list.getActivity();
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(PoliticsFilterActivity.class.getName(), started.intent.getComponent().getClassName());
        PoliticsFilterActivity filter = Robolectric.buildActivity(PoliticsFilterActivity.class, started.intent).setup().get();
        RadioGroup status = filter.findViewById(R.id.filter_status);
        RadioGroup author = filter.findViewById(R.id.filter_author);
        // The authors must load before the status is chosen and confirmed.
        assertTrue(StandIn.idleUntil(() -> author.getChildCount() == 4));
        ((RadioButton) StandIn.shown(status, "Answered")).performClick();
        filter.findViewById(R.id.filter_sure).performClick();
        shadowOf(home).receiveResult(started.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());

        // The list must ask again with operationStatus "4" (the "Answered" choice) and end up with
        // only the one answered question.
        assertTrue(StandIn.idleUntil(() -> "4".equals(server.last("api/politics/list").param("operationStatus"))
                && titles(list).size() == 1));
        assertEquals("When will the bridge on River Road reopen?", titles(list).get(0));
    }

    /** Fifteen older questions after the seed's, so that the list has a second page. */
    private void addOlderQuestions() {
        // Each copy takes seed question index 1 as a template. deepCopy keeps the template itself
        // unchanged, and each copy gets an id from 200, its own title and a later position. With
        // 18 questions, page 1 holds the 15 that openQuestionsTab(15) waits for, and page 2 brings
        // the other 3.
        JsonArray questions = server.state().getAsJsonObject("politics").getAsJsonArray("questions");
        for (int i = 0; i < 15; i++) {
            JsonObject q = questions.get(1).getAsJsonObject().deepCopy();
            q.addProperty("id", 200 + i);
            q.addProperty("title", "Older question " + i);
            q.addProperty("createTime", "2024-04-" + (10 + i) + " 10:00:00");
            questions.add(q);
        }
    }

    @Test
    public void moreQuestionsComeAsTheListReachesItsEnd() {
        // Must run before the app starts, because the first list request is made during start-up.
        addOlderQuestions();
        PoliticsListFragment list = openQuestionsTab(15);
        // the reader scrolls to the end of the list
        list.recyclerView.scrollToPosition(list.recyclerView.getAdapter().getItemCount() - 1);
        assertTrue(StandIn.idleUntil(() -> titles(list).size() == 18));
        // Load more asks for page "2". "Older question 0" has the earliest createTime of the added
        // ones, so it sorts last at index 17.
        assertEquals("2", server.last("api/politics/list").param("page"));
        assertEquals("Older question 0", titles(list).get(17));
    }

    private long listRequests() {
        // Counts every request to the list path so far, across pages, refreshes and sorts.
        return server.received().stream().filter(r -> r.path.equals("api/politics/list")).count();
    }

    @Test
    public void aFailedLoadMoreKeepsTheRowsAndTheNextAsksForTheSamePage() {
        addOlderQuestions();
        PoliticsListFragment list = openQuestionsTab(15);
        // The baseline is taken after settling, so only requests caused by scrolling count from
        // here.
        long asked = listRequests();
        // Every later list request throws on the server, so the load-more fails.
        server.route("GET", "api/politics/list", r -> {
            throw new IllegalStateException("down");
        });
        list.recyclerView.scrollToPosition(list.recyclerView.getAdapter().getItemCount() - 1);
        // Exactly one more request is expected, for page 2.
        assertTrue(StandIn.idleUntil(() -> listRequests() == 1 + asked));
        assertEquals("2", server.last("api/politics/list").param("page"));
        // Once settled, the 15 rows must still be there and no "no content" state may show.
        settled(list);
        assertEquals(15, titles(list).size());
        assertNull(StandIn.shown(list.getView(), list.getString(R.string.state_no_content)));
        // the reader scrolls up, then to the end again
        list.recyclerView.scrollToPosition(0);
        // Reaching the end again needs a scroll away first, and this wait confirms the top was
        // reached. The next request then asks for page 2 again, showing that the failed load did
        // not move the page on.
        assertTrue(StandIn.idleUntil(() -> !list.recyclerView.canScrollVertically(-1)));
        list.recyclerView.scrollToPosition(list.recyclerView.getAdapter().getItemCount() - 1);
        assertTrue(StandIn.idleUntil(() -> listRequests() == 2 + asked));
        assertEquals("2", server.last("api/politics/list").param("page"));
    }

    @Test
    public void anAuthorsListShowsTheirQuestionsAndItsLastTabOpensTheForm() {
        Activity start = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Opens an author's page for author id "A1" with a PoliticsListController; its list
        // request carries that id as authorId.
        PoliticsListActivity.startActivity(start, "Roads office", "A1", "Roads office", false, new PoliticsListController());
        Intent intent = shadowOf(start).getNextStartedActivity();
        PoliticsListActivity page = Robolectric.buildActivity(PoliticsListActivity.class, intent).setup().get();
        assertTrue(StandIn.idleUntil(() -> list(page) != null && titles(list(page)).size() == 2));
        PoliticsListFragment list = list(page);
        assertEquals("A1", server.last("api/politics/list").param("authorId"));
        assertEquals("[More buses to the hospital, When will the bridge on River Road reopen?]", titles(list).toString());
        // no search row on an author's page; its own tabs end with "Ask"
        assertEquals(1, adapter(list).getItem(0).getContentType());
        // "Ask" does not sort. It starts NeedToAskingPoliticsActivity with the page's author as
        // targetDepartment.
        sortTab(list, "Ask").performClick();
        Intent form = shadowOf(page).getNextStartedActivity();
        assertEquals(NeedToAskingPoliticsActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("A1", form.getStringExtra("targetDepartment"));
    }

    @Test
    public void myQuestionsListTheReadersOwnWithTheirDates() {
        // My questions are asked for by user id, so a login is needed first; the request shows
        // that user's id as "1001".
        PoliticsAskTest.logIn();
        Activity start = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // No author id or name is given, and MyPoliticsListController makes the list ask
        // api/politics/my instead.
        PoliticsListActivity.startActivity(start, "My questions", null, null, true, new MyPoliticsListController());
        Intent intent = shadowOf(start).getNextStartedActivity();
        PoliticsListActivity page = Robolectric.buildActivity(PoliticsListActivity.class, intent).setup().get();
        assertTrue(StandIn.idleUntil(() -> list(page) != null && titles(list(page)).size() == 1));
        assertEquals("1001", server.last("api/politics/my").param("userId"));
        View row = StandIn.shown(list(page).getView(), "When will the bridge on River Road reopen?");
        // Each row holds both a user line and a normal line. On my questions the user line shows
        // and the normal line is hidden.
        View userLine = ((View) row.getParent()).findViewById(R.id.user_politicslist);
        assertTrue(userLine.isShown());
        assertFalse(((View) row.getParent()).findViewById(R.id.normal_politicslist).isShown());
    }

    @Test
    public void aRowOpensTheQuestion() {
        PoliticsListFragment list = openQuestionsTab();
        // A tap on the row opens PoliticsItemDetailActivity with the question's id as a long
        // extra; the Street question has id 2 in the seed.
        row(StandIn.shown(list.getView(), "Street lights out on Hill Street")).performClick();
        Intent detail = shadowOf(list.getActivity()).getNextStartedActivity();
        assertEquals(PoliticsItemDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2L, detail.getLongExtra("id", -1));
    }
}
