/*
 * Checks that SplashActivity loads the server's configuration and starts the home activity its
 * frame names. It also checks that a configuration for another tenant is refused and reported, and
 * that the cached configuration still starts the app when the server is down. launch builds the
 * splash and idles until it starts an activity, finishes or shows the retry text, then returns the
 * started intent or null.
 */
package com.ixnevex.appfactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixnevex.appfactory.activity.SplashActivity;
import com.ixnevex.appfactory.utils.ServerConfigRx;
import com.ixnevex.assembly.util.FileUtil;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.Navigate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import standin.server.StandInServer;

/** S1: the launcher loads the configuration and opens the home activity of its frame. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Intent launch() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // Any of the three outcomes ends the wait early, rather than waiting out the full ten
        // seconds.
        StandIn.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null || splash.isFinishing()
                || ((TextView) splash.findViewById(R.id.splash_state)).getText().toString()
                .equals(splash.getString(R.string.splash_retry)));
        // Null when the splash started nothing, as for a refused configuration.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void configurationFromTheServerOpensTheHomeOfItsFrame() {
        Intent home = launch();
        assertNotNull(home);
        assertEquals("com.pelrelia.nav2.AppHome21Style", home.getComponent().getClassName());
        Navigate news = AppFactoryGlobalConfig.getAppServerConfigInfo(RuntimeEnvironment.getApplication()).getNavigates().get(0);
        assertEquals("News", news.getName());
        // the first tab's second-level navigation was fetched and merged in
        assertEquals(3, news.getCategoryChildren().size());
        // An accepted configuration is written to this cache file, which the server-down test
        // depends on.
        assertTrue(new File(FileUtil.CACHE + ServerConfigRx.ConfigFileName).exists());
    }

    @Test
    public void configurationOfAnotherTenantIsRefusedAndReported() {
        // The app section of the configuration now names a tenant other than the app's own.
        server.state().getAsJsonObject("configuration").getAsJsonObject("app").addProperty("tenantid", "other");
        assertNull(launch());
        // A refused configuration leaves no navigates and is not cached.
        assertTrue(AppFactoryGlobalConfig.getAppServerConfigInfo(RuntimeEnvironment.getApplication()).getNavigates().isEmpty());
        assertFalse(new File(FileUtil.CACHE + ServerConfigRx.ConfigFileName).exists());
        // the report is posted in the background
        assertTrue(StandIn.idleUntil(() -> server.state().getAsJsonArray("reports").size() > 0));
        JsonObject report = server.state().getAsJsonArray("reports").get(0).getAsJsonObject();
        // The report carries the tenant id the configuration named.
        assertEquals("other", report.get("tenantid").getAsString());
    }

    @Test
    public void withTheServerDownTheCachedConfigurationStartsTheApp() {
        // The first launch fills the cache.
        assertNotNull(launch());
        server.stop();
        // Once the server has stopped, this frame change cannot reach the app, so the same home
        // class shows that the configuration came from the cache.
        server.state().getAsJsonObject("configuration").addProperty("frame", "8");
        assertEquals("com.pelrelia.nav2.AppHome21Style", launch().getComponent().getClassName());
        assertEquals("News", AppFactoryGlobalConfig.getAppServerConfigInfo(RuntimeEnvironment.getApplication()).getNavigates().get(0).getName());
    }
}
