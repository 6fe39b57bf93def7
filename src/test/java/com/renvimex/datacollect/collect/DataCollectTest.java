/*
 * Robolectric tests that the app's analytics requests reach a StandInServer, which is shared by
 * the whole class and records each posted body in its state under "analytics_events". events()
 * filters those bodies by event type and, optionally, page name. The tests check the app-start
 * event's app and device fields, the fields of page start, page close and button click events, and
 * the timing of app and page heartbeats. Heartbeat timing follows Robolectric's clock, which
 * advance() moves forward. After every test, defaultConfig points collection back at the server
 * with no other settings, so beat times set by one test do not reach the next.
 */
package com.renvimex.datacollect.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixnevex.appfactory.StandIn;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.utils.HQYDataCollectUtils;
import com.renvimex.datacollect.collect.config.DataCollectConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.server.StandInServer;

/** A1: the app's analytics events reach the server (started before the app, which posts at start). */
@RunWith(RobolectricTestRunner.class)
public class DataCollectTest {

    /**
     * Static and started once for the class, so events from earlier tests stay in its state. For
     * that reason the heartbeat test counts app beats from a baseline.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = StandIn.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void defaultConfig() {
        DataCollectConfig.setConfig(new DataCollectConfig().setHost(server.baseUrl()));
    }

    /** The bodies of the events of type (and page, when not null) received so far. */
    private static List<JsonObject> events(String type, String pageName) {
        // Matches are copied out while the lock is held, so callers can use the list after the
        // server adds more events. A state without analytics_events yields an empty list. When
        // pageName is given, a body whose data has no pageName is skipped. For example,
        // ("onPageBeatEvent", "com.example.BeatActivity") keeps only that page's beats.
        List<JsonObject> out = new ArrayList<>();
        synchronized (server.state()) {
            JsonArray all = server.state().has("analytics_events") ? server.state().getAsJsonArray("analytics_events") : new JsonArray();
            for (JsonElement e : all) {
                JsonObject body = e.getAsJsonObject();
                JsonObject data = body.getAsJsonObject("data");
                if (body.get("eventType").getAsString().equals(type) && (pageName == null
                        || data.has("pageName") && data.get("pageName").getAsString().equals(pageName))) {
                    out.add(body);
                }
            }
        }
        return out;
    }

    @Test
    public void theAppReportsItsStartWithAppAndDeviceFields() {
        assertTrue(StandIn.idleUntil(() -> !events("onAppInitEvent", null).isEmpty()));
        // The earliest recorded init event is the one checked.
        JsonObject init = events("onAppInitEvent", null).get(0);
        JsonObject data = init.getAsJsonObject("data");
        assertEquals("demo", init.get("tenantId").getAsString());
        assertEquals("android", init.get("platform").getAsString());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), init.get("appkey").getAsString());
        assertEquals("News", data.get("appName").getAsString());
        assertEquals("8", data.get("versionCode").getAsString());
        assertEquals("1.0.1", data.get("versionName").getAsString());
        assertEquals(data.get("sessionId"), init.get("sessionId"));
        // the device id is the IMEI followed by the Wi-Fi MAC
        assertEquals(data.get("imei").getAsString() + data.get("wifiMAC").getAsString(), init.get("deviceId").getAsString());
    }

    @Test
    public void pageStartCloseAndClickCarryThePageAndTheAppFields() throws Exception {
        String page = "com.example.DetailActivity";
        // The map built from this article carries articleId "42" and, taken from referName,
        // resourceTitle "Daily", as asserted below.
        ArticleItem article = ArticleItem.parse(new JSONObject("{\"id\":42,\"title\":\"T\",\"referName\":\"Daily\"}"));
        // as a detail screen (HandleDataCollectActivity) reports its article
        DataCollectRequest.onPageStartEvent(page, HQYDataCollectUtils.buildDataCollectParamsMap(article));
        Map<String, String> click = new HashMap<>();
        click.put("articleId", "42");
        DataCollectRequest.onButtonClick(page, click);
        DataCollectRequest.onPageCloseEvent(page, HQYDataCollectUtils.buildDataCollectParamsMap(article));
        // Only the close event, sent last, is waited for. The start and click events are read
        // right after without a wait.
        assertTrue(StandIn.idleUntil(() -> events("onPageCloseEvent", page).size() == 1));

        JsonObject start = events("onPageStartEvent", page).get(0);
        JsonObject close = events("onPageCloseEvent", page).get(0);
        assertTrue(start.get("dateTime").getAsLong() <= close.get("dateTime").getAsLong());
        assertEquals("42", start.getAsJsonObject("data").get("articleId").getAsString());
        assertEquals("Daily", start.getAsJsonObject("data").get("resourceTitle").getAsString());
        assertEquals(android.os.Build.MODEL, close.getAsJsonObject("data").get("device").getAsString());
        assertEquals("News", close.getAsJsonObject("data").get("appName").getAsString());
        // a click's own fields travel as one JSON string
        JsonObject clicked = events("onButtonClick", page).get(0).getAsJsonObject("data");
        // The click's map is sent serialized into the single string field vData, so its keys do
        // not appear at the top level of data.
        assertEquals("{\"articleId\":\"42\"}", clicked.get("vData").getAsString());
        assertFalse(clicked.has("articleId"));
    }

    /**
     * Moves the (Robolectric) clock on, so delayed beats come due; waits first for the beat thread to
     * schedule the next beat after a post, and after for it to post.
     */
    private static void advance(long ms) throws InterruptedException {
        Thread.sleep(100);
        // Only Robolectric's clock moves here. The 100 ms sleeps are real time, for the beat
        // thread.
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
        Thread.sleep(100);
    }

    @Test
    public void heartbeatsComeEachIntervalAndThePageBeatStopsWhenUnregistered() throws Exception {
        // App beats every 300 ms and page beats every 200 ms, traced on the moved clock: at 200
        // one page beat and no new app beat; at 300 the first app beat; the page beat is then
        // unregistered, so at 600 and 900 only the second and third app beats arrive and the page
        // count stays 1.
        DataCollectConfig.setConfig(new DataCollectConfig().setHost(server.baseUrl()).setAppBeatTime(300).setPageBeatTime(200));
        String page = "com.example.BeatActivity";
        IPageBeatDataProvider provider = new IPageBeatDataProvider() {
            @Override
            public Map<String, String> getPageBeatData() {
                return new HashMap<>();
            }

            @Override
            public String getPageName() {
                return page;
            }
        };
        // Baseline of app beats already recorded, which the shared server may hold from the app's
        // start or from earlier tests.
        int appBeats = events("onAppBeatEvent", null).size();
        DataCollectRequest.registerAppBeat(null);
        DataCollectRequest.registerPageBeat(provider);
        advance(200);
        assertTrue(StandIn.idleUntil(() -> events("onPageBeatEvent", page).size() == 1));
        assertEquals(appBeats, events("onAppBeatEvent", null).size());
        advance(100);
        assertTrue(StandIn.idleUntil(() -> events("onAppBeatEvent", null).size() == appBeats + 1));

        DataCollectRequest.unRegisterPageBeat(provider);
        advance(300);
        assertTrue(StandIn.idleUntil(() -> events("onAppBeatEvent", null).size() == appBeats + 2));
        advance(300);
        assertTrue(StandIn.idleUntil(() -> events("onAppBeatEvent", null).size() == appBeats + 3));
        assertEquals(1, events("onPageBeatEvent", page).size());
    }
}
