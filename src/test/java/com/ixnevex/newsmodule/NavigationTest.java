package com.ixnevex.newsmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixnevex.appfactory.StandIn;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.utils.AppModuleUtils;
import com.ixnevex.newsmodule.activity.NavigateActivity;
import com.ixnevex.newsmodule.fragment.BaseNewsListFragment;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.Navigate;
import com.pelrelia.fbnavsk.SecondNav;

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

/** N3: second-level navigation from the server, in NavigateActivity and as a tab's screen. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns an empty list while the indicator or its navigator is not built yet, so polling it
     * with idleUntil keeps waiting instead of throwing on null.
     */
    private static List<String> tabTitles(View root) {
        List<String> titles = new ArrayList<>();
        MagicIndicator indicator = root.findViewById(R.id.mCatalogItemContainer);
        LinearLayout tabs = indicator == null || indicator.getNavigator() == null ? null
                : ((CommonNavigator) indicator.getNavigator()).getTitleContainer();
        for (int i = 0; tabs != null && i < tabs.getChildCount(); i++) {
            titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    private static String firstRowOfShownPage(SecondNav nav) {
        // The shown page comes from the pager's CatalogContentFragmentAdapter at getCurrentItem();
        // while the child fragment manager holds no fragments yet, the page is null.
        Fragment page = nav.getChildFragmentManager().getFragments().isEmpty() ? null
                : ((com.ixnevex.assembly.adapter.CatalogContentFragmentAdapter) nav.getViewPager().getAdapter()).getItem(nav.getViewPager().getCurrentItem());
        if (!(page instanceof BaseNewsListFragment) || ((BaseNewsListFragment) page).mCatalogContentItemListView == null) {
            return null;
        }
        android.widget.ListView list = ((BaseNewsListFragment) page).mCatalogContentItemListView;
        // Header views come before the rows in the adapter, so the first article sits at index
        // getHeaderViewsCount(); with one header, for example, it is item 1.
        int first = list.getHeaderViewsCount();
        return list.getAdapter() != null && list.getAdapter().getCount() > first
                ? ((ArticleItem) list.getAdapter().getItem(first)).getTitle() : null;
    }

    @Test
    public void navigateActivityFromAUriShowsTheNavigatesTabsAndSwitchesPages() {
        NewsListTest.loadConfiguration(server);
        // The URI's id=1 is what the children request carries as its child parameter, as the
        // assertion below checks.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("appfactory://navigate?id=1&showSecond=true&title=News&navname=News"));
        NavigateActivity activity = Robolectric.buildActivity(NavigateActivity.class, intent).setup().get();
        assertTrue(StandIn.idleUntil(() -> tabTitles(activity.getWindow().getDecorView()).size() == 4));
        // The navigate's own News tab comes first, followed by its children in served order.
        assertEquals("[News, Local, World, Sport]", tabTitles(activity.getWindow().getDecorView()).toString());
        assertEquals("1", server.last("api/navigate/children").param("child"));

        // SecondNav is the activity's first fragment, and the test drives its pager directly to
        // switch pages.
        SecondNav nav = (SecondNav) activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(StandIn.idleUntil(() -> "City council opens the new bridge".equals(firstRowOfShownPage(nav))));
        // Index 2 is the World tab, whose first row is the summit article.
        nav.getViewPager().setCurrentItem(2);
        assertTrue(StandIn.idleUntil(() -> "Summit ends with a joint statement".equals(firstRowOfShownPage(nav))));
    }

    @Test
    public void whenTheChildrenRequestFailsTheNewsTabShowsItsOwnList() {
        // Every children request now gets a failure reply, so the home screen must fall back to
        // the navigate's own list.
        server.route("GET", "api/navigate/children", r -> StandInServer.fail("unavailable"));
        android.app.Activity home = StandIn.startApp();
        // Waiting until the request is recorded makes sure the failure was actually served before
        // the fallback is checked.
        assertTrue(StandIn.idleUntil(() -> server.last("api/navigate/children") != null));
        SecondNav nav = StandIn.fragment(home, SecondNav.class);
        assertTrue(StandIn.idleUntil(() -> "City council opens the new bridge".equals(firstRowOfShownPage(nav))));
        // Only the navigate's own tab remains, and the loading layout must not stay shown after
        // the failure.
        assertEquals("[News]", tabTitles(home.getWindow().getDecorView()).toString());
        assertFalse(nav.getView().findViewById(R.id.loadingLayout).isShown());
    }

    @Test
    public void categoriesPickTheirScreens() {
        NewsListTest.loadConfiguration(server);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Takes the first navigate of the loaded configuration, with is_second_navigate as the
        // server sent it.
        Navigate news = AppFactoryGlobalConfig.getAppServerConfigInfo(activity).getNavigates().get(0);
        // With the served value the News navigate gets a SecondNav; after is_second_navigate is
        // set to 0, the same navigate gets a plain BaseNewsListFragment.
        assertTrue(AppModuleUtils.getNavigateFragment(news, 0, activity) instanceof SecondNav);
        news.setIs_second_navigate(0);
        assertTrue(AppModuleUtils.getNavigateFragment(news, 0, activity) instanceof BaseNewsListFragment);
        CatalogItem catalog = new CatalogItem();
        // Catalog types 1, 4, 7 and 42 all map to a list fragment, while type 99 maps to none, so
        // getViewContentFragment returns null for it.
        for (String type : new String[]{"1", "4", "7", "42"}) {
            catalog.setCatalog_type(type);
            assertTrue(AppModuleUtils.getViewContentFragment(activity, catalog) instanceof BaseNewsListFragment);
        }
        catalog.setCatalog_type("99");
        assertNull(AppModuleUtils.getViewContentFragment(activity, catalog));
    }

    @Test
    public void newsTabShowsItsSecondLevelTabsAndTheUserEditsTheChannels() {
        JsonObject otherFunction = new JsonObject();
        // The served configuration gets other_function.navigate_edit = 1 before the app starts,
        // and the channel-editor steps below depend on that value.
        otherFunction.addProperty("navigate_edit", 1);
        server.state().getAsJsonObject("configuration").add("other_function", otherFunction);
        android.app.Activity home = StandIn.startApp();
        assertTrue(StandIn.idleUntil(() -> tabTitles(home.getWindow().getDecorView()).size() == 4));
        assertEquals("[News, Local, World, Sport]", tabTitles(home.getWindow().getDecorView()).toString());
        SecondNav nav = StandIn.fragment(home, SecondNav.class);
        assertTrue(StandIn.idleUntil(() -> "City council opens the new bridge".equals(firstRowOfShownPage(nav))));

        nav.getView().findViewById(R.id.expand_container_taps).performClick();
        View editor = nav.getView().findViewById(R.id.editcolumnview);
        assertTrue(editor.isShown());
        // drop "World" (the third of my channels), then close the editor
        ViewGroup world = (ViewGroup) StandIn.shown(editor, "World").getParent();
        // Child 1 of the World entry's row in the editor is the control that removes the channel.
        world.getChildAt(1).performClick();
        StandIn.shown(editor, "×").performClick();
        // The result of this wait is not asserted; if the tabs never drop to three, the
        // assertEquals on the next line fails instead.
        StandIn.idleUntil(() -> tabTitles(home.getWindow().getDecorView()).size() == 3);
        assertEquals("[News, Local, Sport]", tabTitles(home.getWindow().getDecorView()).toString());
        // kept under the navigate's id while the app runs: the next home shows the choice
        android.app.Activity again = StandIn.startApp();
        assertTrue(StandIn.idleUntil(() -> tabTitles(again.getWindow().getDecorView()).size() == 3));
        assertEquals("[News, Local, Sport]", tabTitles(again.getWindow().getDecorView()).toString());
        // Goes through everything logged under the SecondNav tag, so an error logged while the
        // choice was restored fails the test with its message.
        for (org.robolectric.shadows.ShadowLog.LogItem log : org.robolectric.shadows.ShadowLog.getLogsForTag("SecondNav")) {
            assertTrue(log.msg, log.type != android.util.Log.ERROR);
        }
    }

    @Test
    public void aNewsTabWithoutSecondLevelShowsItsList() {
        // Setting is_second_navigate to 0 on the first served navigate before the app starts makes
        // the News tab show its list without second-level tabs.
        server.state().getAsJsonObject("configuration").getAsJsonArray("navigate").get(0).getAsJsonObject()
                .addProperty("is_second_navigate", 0);
        android.app.Activity home = StandIn.startApp();
        assertTrue(StandIn.idleUntil(() -> StandIn.shown(home.getWindow().getDecorView(), "Weather: rain all week") != null));
        // Pins the id parameter of the list request at 11.
        assertEquals("11", server.last("api/content/list").param("id"));
    }

    @Test
    public void aSecondLevelTabWithChildrenShowsThirdLevelTabs() {
        NewsListTest.loadConfiguration(server);
        // Index 1 of navigate 1's second_navigate list is the entry shown at pager position 2
        // below, after the News tab. Giving it children Europe (131) and Asia (132) adds a third
        // level of tabs.
        JsonObject world = server.state().getAsJsonObject("second_navigate").getAsJsonArray("1").get(1).getAsJsonObject();
        world.add("children", com.google.gson.JsonParser.parseString(
                "[{\"id\": \"131\", \"name\": \"Europe\", \"category\": \"1\"}, {\"id\": \"132\", \"name\": \"Asia\", \"category\": \"1\"}]"));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("appfactory://navigate?id=1&showSecond=true&title=News&navname=News"));
        // text tabs (three_navigate_type 1)
        world.add("three_navigate", com.google.gson.JsonParser.parseString("{\"three_navigate_type\": 1}"));
        // The state is edited before the activity is built, so the children reply already carries
        // both additions.
        NavigateActivity activity = Robolectric.buildActivity(NavigateActivity.class, intent).setup().get();
        assertTrue(StandIn.idleUntil(() -> tabTitles(activity.getWindow().getDecorView()).size() == 4));
        SecondNav nav = (SecondNav) activity.getSupportFragmentManager().getFragments().get(0);
        nav.getViewPager().setCurrentItem(2);
        View root = activity.getWindow().getDecorView();
        assertTrue(StandIn.idleUntil(() -> StandIn.shown(root, "Europe: rail strike ends") != null));
        ((android.widget.RadioButton) StandIn.shown(root, "Asia")).setChecked(true);
        // Checking the Asia radio button swaps in Asia's list, and the Europe row must be gone
        // rather than kept beside it.
        assertTrue(StandIn.idleUntil(() -> StandIn.shown(root, "Asia: typhoon season opens") != null));
        assertNull(StandIn.shown(root, "Europe: rail strike ends"));
    }
}
