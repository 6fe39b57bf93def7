/*
 * Robolectric tests that start the app against a StandIn server, first change that server's JSON
 * state, and then check which activity a click starts by reading the home activity's shadow. setUp
 * gives each test a fresh server, a signed-out user and a zeroed
 * ComponentClickUtils.lastClickTime, and tearDown stops the server. floatButton and the
 * component-row test must edit the state before StandIn.startApp. They also set home, which
 * started() needs. The last two tests build the tip-off list and the subscription screens directly
 * after logIn, whose user 1001 is the owner and the follower placed in the state.
 */
package com.ixnevex.newsmodule.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dralania.activity.NeedToAskingPoliticsActivity;
import com.ixnevex.appfactory.StandIn;
import com.ixnevex.appfactory.activity.sign.LoginByPasswordActivity;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.view.floatwin.FloatButtonGroup;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.ImageTextDetailActivity;
import com.ixnevex.newsmodule.fragment.baoliao.activity.BaoLiaoActivity;
import com.ixnevex.newsmodule.fragment.baoliao.activity.MyBaoLiaoListActivity;
import com.lanmelor.activity.MySubscribeActivity;
import com.lanmelor.activity.SubscribeMoreActivity;
import com.lanmelor.details.MediaAuthorDetailActivity;
import com.pelrelia.app.user.model.UserInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import standin.server.StandInServer;

/** N4 float buttons from the app's start: the News list's float button ("pendant" of its reply) opens its element. */
@RunWith(RobolectricTestRunner.class)
public class ComponentClickTest {

    /**
     * Replaced in every setUp; tests change its state() while holding that object's lock.
     */
    private StandInServer server;
    /**
     * Set by floatButton or by the component-row test; started() reads from it, so started() only
     * works after one of them has run.
     */
    private Activity home;

    @Before
    public void setUp() {
        server = StandIn.startServer();
        // Every test begins signed out; the group test relies on this to reach the login screen
        // before it calls logIn.
        UserInfo.loginOut(RuntimeEnvironment.getApplication());
        // The click throttle keeps its time in this static field across tests, so a time left by
        // an earlier test could make the first click here count as a repeat and be dropped.
        ComponentClickUtils.lastClickTime = 0;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The News list's reply carries this pendant; from the app's start, its float button group. */
    private FloatButtonGroup floatButton(String pendant) {
        synchronized (server.state()) {
            // Replaces the "pendant" of content "11" with the given JSON; this has to happen
            // before startApp below for the app to show it.
            server.state().getAsJsonObject("content").getAsJsonObject("11").add("pendant", JsonParser.parseString(pendant));
        }
        home = StandIn.startApp();
        // A one-slot array lets the lambda hand out the group it finds, since a lambda may only
        // capture effectively final locals.
        FloatButtonGroup[] group = {null};
        // Polls until a FloatButtonGroup is shown anywhere under the decor view, storing each
        // lookup so the last, non-null one is returned.
        assertTrue(StandIn.idleUntil(() -> (group[0] = StandIn.shown(home.getWindow().getDecorView(), FloatButtonGroup.class)) != null));
        return group[0];
    }

    /** The main (open) button: the last child of the group. */
    private static View mainButton(FloatButtonGroup group) {
        // With two elements the children are their buttons at 0 and 1 and the main button at 2,
        // which is getChildCount() - 1.
        return group.getChildAt(group.getChildCount() - 1);
    }

    private Intent started() {
        // Takes the next started intent off the shadow, so each intent is seen once and null means
        // nothing was started since the previous call.
        return shadowOf(home).getNextStartedActivity();
    }

    private void logIn() {
        UserInfo user = new UserInfo();
        // The same user id 1001 owns a tip-off and follows an author in the later tests.
        user.setUserid("1001");
        user.setNickname("Reader");
        user.saveUserInfo(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aFloatButtonOpensItsArticle() {
        FloatButtonGroup group = floatButton("{\"widget\":20002,\"element\":[{\"type\":1,\"id\":1101,\"title\":\"City council opens the new bridge\",\"icon\":\"\"}]}");
        mainButton(group).performClick();
        Intent detail = started();
        assertEquals(ImageTextDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The article travels as the parcelable extra "data" and keeps the element's id 1101.
        assertEquals(1101, ((ArticleItem) detail.getParcelableExtra("data")).getId());
        // a second tap within a second is dropped
        mainButton(group).performClick();
        // Null here also shows that the intent read above was consumed and is not returned again.
        assertNull(started());
    }

    @Test
    public void anAuthorsQuestionElementOpensTheQuestionForm() {
        FloatButtonGroup group = floatButton("{\"widget\":20002,\"element\":[{\"type\":105,\"title\":\"Ask the roads office\",\"icon\":\"\"}]}");
        mainButton(group).performClick();
        assertEquals(NeedToAskingPoliticsActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void aMiniProgramElementGoesToWeChat() {
        FloatButtonGroup group = floatButton("{\"widget\":20002,\"element\":[{\"type\":107,\"small_procedures_id\":\"gh_0a1b2c3d\",\"title\":\"Mini\",\"icon\":\"\"}]}");
        mainButton(group).performClick();
        // the WeChat open SDK gets the launch request; with no WeChat on this device it refuses it
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(log -> log.msg.contains("sendReq")));
        assertNull(started());
    }

    @Test
    public void aGroupOpensAndItsButtonsOpenTheirScreensSignedInScreensAfterLogin() {
        // Widget 20001 with two elements: the first navigates to category "31", the second has
        // type 103 and no navigate.
        FloatButtonGroup group = floatButton("{\"widget\":20001,\"other_field\":{\"un_icon\":\"\",\"on_icon\":\"\"},\"element\":["
                + "{\"title\":\"Send a tip-off\",\"icon\":\"\",\"navigate\":{\"id\":\"31\",\"category\":\"31\",\"name\":\"Tip-off\"}},"
                + "{\"type\":103,\"title\":\"My tip-offs\",\"icon\":\"\"}]}");
        // The main button opens the group, after which the element buttons take clicks.
        mainButton(group).performClick();
        // the elements' buttons come first, the last element first
        group.getChildAt(1).performClick();
        Intent tipOff = started();
        assertEquals(BaoLiaoActivity.class.getName(), tipOff.getComponent().getClassName());
        // The catalog id comes from the navigate object's "31".
        assertEquals("31", tipOff.getStringExtra("catalogId"));

        // Cleared again before each further click, or the throttle would drop a click made within
        // a second of the previous one.
        ComponentClickUtils.lastClickTime = 0;
        group.getChildAt(0).performClick();
        // While signed out, the "My tip-offs" button opens the password login screen instead of
        // the list.
        assertEquals(LoginByPasswordActivity.class.getName(), started().getComponent().getClassName());

        logIn();
        ComponentClickUtils.lastClickTime = 0;
        group.getChildAt(0).performClick();
        Intent mine = started();
        assertEquals(MyBaoLiaoListActivity.class.getName(), mine.getComponent().getClassName());
        // The element's title is handed on as the list's title.
        assertEquals("My tip-offs", mine.getStringExtra("title"));
    }

    @Test
    public void aComponentWithoutANavigateOpensNothing() throws Exception {
        JsonObject component;
        synchronized (server.state()) {
            JsonArray news = server.state().getAsJsonObject("content").getAsJsonObject("11").getAsJsonArray("meta");
            // The News list's last meta entry is its component row; the reference is kept so that
            // the edited row can be parsed again at the end.
            component = news.get(news.size() - 1).getAsJsonObject();
            component.remove("navigate");
        }
        // the News list's component row: its "see more" link
        home = StandIn.startApp();
        View decor = home.getWindow().getDecorView();
        // An article title being shown means the News list has loaded.
        assertTrue(StandIn.idleUntil(() -> StandIn.shown(decor, "Weather: rain all week") != null));
        View list = StandIn.shown(decor, "Weather: rain all week");
        // Climbs from the title's view to the ListView that holds the rows.
        while (!(list instanceof ListView)) {
            list = (View) list.getParent();
        }
        ListView rows = (ListView) list;
        assertTrue(StandIn.idleUntil(() -> {
            // The selection is applied again on every poll, so the last row, with the "see more"
            // link, is brought into view even if it was not there yet.
            rows.setSelection(rows.getCount() - 1);
            return StandIn.shown(decor, "All world news") != null;
        }));
        StandIn.shown(decor, "All world news").performClick();
        assertNull(started());
        // the component clicked with no element data of its own
        ComponentClickUtils.OpenItemComponent(home, new ComponentItem().parse(new JSONObject(component.toString())), null);
        assertNull(started());
    }

    @Test
    public void myTipOffsListsOnlyTheUsersOwn() {
        synchronized (server.state()) {
            JsonArray items = server.state().getAsJsonObject("baoliao").getAsJsonArray("items");
            // Two tip-offs, 9001 owned by uid 1001 and 9002 by uid 1002; each takes the shared
            // fields from the template plus its own id, uid and title.
            for (String[] item : new String[][]{{"9001", "1001", "Pothole on Main Street"}, {"9002", "1002", "Not mine"}}) {
                JsonObject o = JsonParser.parseString("{\"status\":2,\"is_display\":1,\"image\":[],\"video\":[],\"content\":\"A report\","
                        + "\"nickName\":\"Reader\",\"avatar\":\"\",\"addTime_format\":\"2026-12-14 09:00\",\"favorCount\":0,\"supportCount\":0,"
                        + "\"commentCount\":0,\"hitCount\":0,\"isComment\":\"1\",\"catalogName\":\"Roads\",\"catalogId\":\"31\"}").getAsJsonObject();
                o.addProperty("id", Integer.parseInt(item[0]));
                o.addProperty("uid", item[1]);
                o.addProperty("title", item[2]);
                items.add(o);
            }
        }
        logIn();
        MyBaoLiaoListActivity mine = Robolectric.buildActivity(MyBaoLiaoListActivity.class,
                new Intent().putExtra("title", "My tip-offs")).setup().get();
        // the list starts its first load 200 ms after it shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        // Only 9001 belongs to the signed-in user 1001, so exactly one row is expected.
        assertTrue(StandIn.idleUntil(() -> server.last("api/baoliao/mine") != null && rows(list) == 1));
        // The request names the signed-in user by uid.
        assertEquals("1001", server.last("api/baoliao/mine").param("uid"));
        // The screen's title comes from the intent's "title" extra.
        assertEquals("My tip-offs", mine.getTitle().toString());
    }

    /** The tip-off rows (the list's headers come before them). */
    private static int rows(RecyclerView list) {
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only tip-off rows contain moreIcon, so headers add 0; only laid-out children are
            // counted.
            rows += list.getChildAt(i).findViewById(R.id.moreIcon) != null ? 1 : 0;
        }
        return rows;
    }

    @Test
    public void theSubscriptionScreensListTheFollowedOrAllAuthors() {
        synchronized (server.state()) {
            JsonArray followers = new JsonArray();
            followers.add("1001");
            // The first author gets the follower list ["1001"], the user that logIn saves.
            server.state().getAsJsonObject("politics").getAsJsonArray("authors").get(0).getAsJsonObject().add("followers", followers);
        }
        logIn();
        MySubscribeActivity mine = Robolectric.buildActivity(MySubscribeActivity.class).setup().get();
        ListView followed = mine.findViewById(R.id.subscribe_list);
        // Only the followed author is listed, and its item is the name string itself.
        assertTrue(StandIn.idleUntil(() -> followed.getAdapter().getCount() == 1));
        assertEquals("Roads office", followed.getAdapter().getItem(0));
        shadowOf(followed).performItemClick(0);
        Intent author = shadowOf(mine).getNextStartedActivity();
        assertEquals(MediaAuthorDetailActivity.class.getName(), author.getComponent().getClassName());

        SubscribeMoreActivity more = Robolectric.buildActivity(SubscribeMoreActivity.class).setup().get();
        ListView all = more.findViewById(R.id.subscribe_list);
        // The "more" screen lists all three authors, followed or not.
        assertTrue(StandIn.idleUntil(() -> all.getAdapter().getCount() == 3));
    }
}
