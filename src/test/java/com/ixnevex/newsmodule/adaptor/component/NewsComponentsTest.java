package com.ixnevex.newsmodule.adaptor.component;

import static com.ixnevex.appfactory.StandIn.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.ixnevex.appfactory.StandIn;
import com.ixnevex.appfactory.cache.AppConfig;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.activity.NavigateActivity;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.newsmodule.view.ComponentContainer;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.lanmelor.details.MediaAuthorDetailActivity;
import com.pelrelia.app.user.model.UserInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/** N4: the components of a list page and the component rows of the list, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class NewsComponentsTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The shown view with that text, scrolling the shown lists to their end until it shows. */
    static View shownAtEnd(View view, String text) {
        View found = shown(view, text);
        if (found == null) {
            scrollToEnd(view);
        }
        return found;
    }

    private static void scrollToEnd(View view) {
        if (view instanceof android.widget.ListView && view.isShown() && ((android.widget.ListView) view).getAdapter() != null) {
            ((android.widget.ListView) view).setSelection(((android.widget.ListView) view).getAdapter().getCount() - 1);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scrollToEnd(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Taps the home's second-level tab "Sport" (its page has the components). */
    static void openSport(View decor) {
        assertTrue(StandIn.idleUntil(() -> shown(decor, "Sport") != null));
        shown(decor, "Sport").performClick();
    }

    @Test
    public void componentsShowAndOpenTheirEntries() {
        Activity home = StandIn.startApp();
        View decor = home.getWindow().getDecorView();
        // the component row of the News list (component 22): its title, its cells, its "see more" link
        assertTrue(StandIn.idleUntil(() -> shownAtEnd(decor, "All world news") != null));
        assertNotNull(shown(decor, "More from World"));
        assertNotNull(shown(decor, "Summit ends with a joint statement"));
        shown(decor, "All world news").performClick();
        Intent more = shadowOf(home).getNextStartedActivity();
        assertEquals(NavigateActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("13", more.getData().getQueryParameter("id"));
        assertEquals("World", more.getData().getQueryParameter("navname"));

        // the Sport page's component above its list: its title and entries; an entry opens its article
        openSport(decor);
        assertTrue(StandIn.idleUntil(() -> shown(decor, "Editors' picks") != null));
        shown(decor, "Derby: the goals").performClick();
        Intent article = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsItemClickUtils.IMAGE_TEXT_DETAIL, article.getComponent().getClassName());
        assertEquals(1401, ((ArticleItem) article.getParcelableExtra("data")).getId());
    }

    /** A list row of type 999922 (its component in subgroup) shows its component among the news rows, before and after a refresh. */
    @Test
    public void aRowOfType999922ShowsItsComponent() {
        JsonArray news = server.state().getAsJsonObject("content").getAsJsonObject("11").getAsJsonArray("meta");
        news.add(JsonParser.parseString("{\"id\": 1105, \"type\": 999922, \"subgroup\": {\"widget\": 999922, \"title\": \"Weekend picks\","
                + " \"title_type\": 1, \"element\": [{\"id\": 1201, \"type\": 1, \"title\": \"Pick: the flea market\"}]}}"));
        Activity home = StandIn.startApp();
        View decor = home.getWindow().getDecorView();
        assertTrue(StandIn.idleUntil(() -> shownAtEnd(decor, "Weekend picks") != null));
        assertNotNull(shown(decor, "Pick: the flea market"));
        // a story comes on top: the refreshed list gives each row back a view of its own kind
        news.asList().add(0, JsonParser.parseString("{\"id\": 1100, \"type\": 1, \"title\": \"The bridge closes again\"}"));
        View list = shown(decor, "Weekend picks");
        while (!(list instanceof ListView)) {
            list = (View) list.getParent();
        }
        ListView rows = (ListView) list;
        ((SmartRefreshLayout) rows.getParent()).autoRefresh();
        assertTrue(StandIn.idleUntil(() -> rows.getCount() == 8 && shownAtEnd(decor, "Weekend picks") != null));
        assertNotNull(shown(decor, "Pick: the flea market"));
    }

    @Test
    public void theSubscribeComponentListsTheAuthorsAndOpensOne() {
        // signed in: the list is asked with the spider CMS token the user's token was exchanged for
        UserInfo user = new UserInfo();
        user.setUserid("1001");
        user.setToken("t-1001");
        user.saveUserInfo(RuntimeEnvironment.getApplication());
        Activity home = StandIn.startApp();
        View decor = home.getWindow().getDecorView();
        openSport(decor);
        assertTrue(StandIn.idleUntil(() -> shown(decor, "Lighting office") != null));
        assertEquals("spider-1001", server.last("api/spider/attention/list").param("access_token"));
        assertEquals("3", server.last("api/spider/attention/list").param("perPage"));
        ((View) shown(decor, "Lighting office").getParent()).performClick();
        Intent author = shadowOf(home).getNextStartedActivity();
        assertEquals(MediaAuthorDetailActivity.class.getName(), author.getComponent().getClassName());
        assertEquals("A2", author.getStringExtra("author_id"));
    }

    /** A subscribe row that the page builds and never shows is left off the event bus. */
    @Test
    public void aSubscribeRowNeverShownIsNotOnTheEventBus() {
        server.state().getAsJsonObject("content").getAsJsonObject("14").getAsJsonArray("components").get(1)
                .getAsJsonObject().addProperty("widget", 999917);
        Activity home = StandIn.startApp();
        View decor = home.getWindow().getDecorView();
        openSport(decor);
        assertTrue(StandIn.idleUntil(() -> shown(decor, "Authors to follow") != null));
        View page = shown(decor, "Authors to follow");
        while (!(page instanceof ComponentContainer)) {
            page = (View) page.getParent();
        }
        ComponentContainer components = (ComponentContainer) page;
        View row = components.componentListItemStyleAdaptor.getView(1, null, components);
        assertTrue(row.getTag() instanceof ComponentSubscribe17Style);
        assertFalse(EventBus.getDefault().isRegistered(row.getTag()));
    }

    @Test
    public void aComponentShownOncePerDayWaitsForTheDaysFirstStart() {
        server.state().getAsJsonObject("content").getAsJsonObject("14").getAsJsonArray("components").get(0)
                .getAsJsonObject().add("other_field", new com.google.gson.JsonParser().parse("{\"trigger\": 2}"));
        // the app's first start of the day shows it
        Activity home = StandIn.startApp();
        openSport(home.getWindow().getDecorView());
        assertTrue(StandIn.idleUntil(() -> shown(home.getWindow().getDecorView(), "Editors' picks") != null));
        home.finish();
        // a later start of the app the same day (as the application's start works it out) does not
        AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.isTodayFirst = new AppConfig(RuntimeEnvironment.getApplication()).isTodayFirst();
        Activity again = StandIn.startApp();
        openSport(again.getWindow().getDecorView());
        assertTrue(StandIn.idleUntil(() -> shown(again.getWindow().getDecorView(), "Authors to follow") != null));
        assertNull(shown(again.getWindow().getDecorView(), "Editors' picks"));
    }
}
