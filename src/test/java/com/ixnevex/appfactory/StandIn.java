/*
 * Shared helpers for the Robolectric tests. startServer clears static app state, starts
 * StandInServer from a seed file and points every API client at its address. startApp launches
 * SplashActivity and follows each activity it starts until no further one starts. shown, withText
 * and fragment search view and fragment trees, and idleUntil runs the main looper in a loop while
 * background requests finish. Tests call startServer in setUp before anything sends a request,
 * then use startApp and the lookups.
 */
package com.ixnevex.appfactory;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevex.appfactory.activity.SplashActivity;
import com.ixnevex.appfactory.utils.UserAgreementUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.pelrelia.fbnavsk.SecondNavEditData;
import com.ixnevex.newsmodule.fragment.baoliao.api.CMSApi;
import com.ixnevex.newsmodule.fragment.baoliao.api.SpiderCmsApi;
import com.ixnevex.newsmodule.fragment.baoliao.api.VMSApi;
import com.pelrelia.live.sdk.net.HqyLiveSDK;
import com.renvimex.datacollect.collect.config.DataCollectConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.ixnevex.reslib.util.DataInvokeUtil;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/**
 * Test support: the stand-in server on loopback with the seed data, and a wait that runs the
 * paused main looper while the app's background requests finish.
 */
public final class StandIn {

    static {
        // Retrofit calls back on the main thread on a device, where it finds the Dalvik VM; here it
        // is told so while it looks, before the app's first request.
        String vm = System.getProperty("java.vm.name");
        // Initializing retrofit2.Platform (the true argument) runs its static setup while the
        // property reads Dalvik, which fixes Retrofit's platform choice for the rest of the run;
        // the finally restores the real name for all other code.
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, StandIn.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /**
     * Only static helpers; never instantiated.
     */
    private StandIn() {
    }

    /**
     * Starts the server on a free port and points the app at it.
     */
    public static StandInServer startServer() {
        // The seed path is resolved against the working directory of the test run.
        return startServer("stubs/server/seed.json");
    }

    /**
     * The resets come first because the app keeps clients and configuration in statics across
     * tests, and those must not outlive the server of an earlier test.
     */
    public static StandInServer startServer(String seed) {
        // each test is a new start of the app: drop what an earlier test's process left in statics
        try {
            // Nulls the static configuration held by AppFactoryGlobalConfig.
            drop(AppFactoryGlobalConfig.class, null, "serverAppConfigInfo");
            // The second-level navigation items live in a private map on the singleton; it is
            // emptied in place rather than replaced.
            java.lang.reflect.Field channels = SecondNavEditData.class.getDeclaredField("items");
            channels.setAccessible(true);
            ((java.util.Map<?, ?>) channels.get(SecondNavEditData.getInstance())).clear();
            // the API clients made before this server started (the live SDK's at the Application's
            // start, the others in an earlier test) are made anew for it at their next use
            drop(HqyLiveSDK.class, HqyLiveSDK.getInstance(), "hqyLiveApi");
            // A null instance because these fields are static, unlike hqyLiveApi above, which
            // belongs to the SDK's instance.
            drop(CMSApi.class, null, "blApi");
            drop(VMSApi.class, null, "blApi");
            drop(SpiderCmsApi.class, null, "spiderCmsApi");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Resets the user-agreement singleton, so every test behaves as a first start for the
        // agreement dialog.
        UserAgreementUtils.getInstance(RuntimeEnvironment.getApplication()).destroy();
        // Port 0 lets the system choose a free port; baseUrl reports the chosen one.
        StandInServer server = StandInServer.start(0, Paths.get(seed));
        System.setProperty("app.server.url", server.baseUrl());
        // what the Application took from the server's address when it started
        DataInvokeUtil.ServerURL = server.baseUrl();
        // The live SDK's address is the server's base plus the path kept in the app's resources.
        HqyLiveSDK.ApiUrl = server.baseUrl() + RuntimeEnvironment.getApplication().getString(R.string.hqylive_sdkapi);
        // Replaces only the host and carries over the user id that is already configured.
        DataCollectConfig.setConfig(new DataCollectConfig().setHost(server.baseUrl()).setUserId(DataCollectConfig.getConfig().getUserId()));
        return server;
    }

    /**
     * Pass null as instance for a static field. A missing field throws NoSuchFieldException, which
     * startServer wraps in IllegalStateException.
     */
    private static void drop(Class<?> owner, Object instance, String field) throws ReflectiveOperationException {
        java.lang.reflect.Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        f.set(instance, null);
    }

    /**
     * Starts the app from its launcher and follows the activities it starts (the splash opens the
     * home); returns the last one, set up.
     */
    public static Activity startApp() {
        // setup takes the activity through create, start and resume and makes it visible.
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (true) {
            Activity current = activity;
            // Waits up to five seconds for the current activity to start another; peek leaves the
            // intent in place for the next line.
            idleUntil(() -> shadowOf(current).peekNextStartedActivity() != null, 5_000);
            Intent next = shadowOf(current).getNextStartedActivity();
            // Nothing started in time, so this activity is the last one. Example: the splash
            // starts the home, and the home starts nothing, so the home is returned.
            if (next == null) {
                return activity;
            }
            try {
                // Builds the next activity from the recorded intent, so it gets the same extras.
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The first shown view of this type under root, or null. */
    public static <T extends View> T shown(View root, Class<T> type) {
        // Pre-order: a matching view is returned before its children are searched. isShown holds
        // only if the view and all its ancestors are visible and attached.
        if (type.isInstance(root) && root.isShown()) {
            return type.cast(root);
        }
        // The loop condition ends at once for a view that is not a ViewGroup.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = shown(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first shown text view with exactly this text under root, or null. */
    public static View shown(View root, String text) {
        // The text must match exactly through equals, so case and spacing count.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shown(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first text view with exactly this text under root, shown or not (e.g. in a row not yet attached), or null. */
    public static TextView withText(View root, String text) {
        // Skips the isShown check, so it also finds views that are hidden or not yet attached.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first visible fragment of this type in the activity, child fragments included, or null. */
    public static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        // The activity must be a FragmentActivity, or the cast throws ClassCastException.
        return fragment(((FragmentActivity) activity).getSupportFragmentManager(), type);
    }

    /**
     * Each fragment is tested before its children; a fragment that does not match is searched into
     * only while it is added. The first match in list order is returned.
     */
    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return type.cast(f);
            }
            T inner = f.isAdded() ? fragment(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /**
     * Idles the main looper until the condition holds or the time (ten seconds) passes; returns the condition.
     */
    public static boolean idleUntil(BooleanSupplier condition) {
        // Uses a default limit of ten seconds.
        return idleUntil(condition, 10_000);
    }

    /**
     * Each pass runs the queued main-looper tasks, tests the condition, then sleeps 20 ms so that
     * background threads can progress. With a condition that never holds it returns false just
     * after millis, which callers use as a timed wait. An interrupt restores the flag and returns
     * false.
     */
    public static boolean idleUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // Responses from background threads are posted to the paused main looper and run only
            // when it is idled here.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }
}
