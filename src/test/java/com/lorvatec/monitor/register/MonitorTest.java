/*
 * Robolectric tests that let the app start the monitor, send system and local broadcasts, and read
 * what MonitorStore recorded. Each test calls started() first: it drains the main looper and waits
 * until MonitorStore.CHECKED holds a value, which marks the first check as done.
 */
package com.lorvatec.monitor.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.ixnevex.appfactory.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A2: the monitor that the app starts records what the device broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class MonitorTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The app registered the monitor at start, and its first check has run. */
    private void started() {
        // Runs the start-up work posted to the main looper before polling.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StandIn.idleUntil(() -> MonitorStore.get(MonitorStore.CHECKED) != null));
    }

    @Test
    public void aConnectivityChangeIsRecorded() {
        started();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        assertNotEquals("none", MonitorStore.get(MonitorStore.NETWORK));
        // With no active network, the connectivity broadcast must lead to "none"; idling the
        // looper delivers it to the receiver.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("none", MonitorStore.get(MonitorStore.NETWORK));
    }

    @Test
    public void packageChangesAndTheTimerAreHeardUntilTheMonitorStops() throws Exception {
        started();
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        shadowOf(Looper.getMainLooper()).idle();
        // The stored name is the part of the URI after "package:".
        assertEquals("com.example.other", MonitorStore.get("package_added"));

        String checked = MonitorStore.get(MonitorStore.CHECKED);
        // A short pause before the timer is triggered, so that the new CHECKED value has a chance
        // to differ from the one saved above.
        Thread.sleep(5);
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.android.lorvatec.drivermonitor"));
        assertTrue(StandIn.idleUntil(() -> !checked.equals(MonitorStore.get(MonitorStore.CHECKED))));

        // stopped: what it recorded is dropped and broadcasts are no longer heard
        new MonitorCore(app).regist(false);
        shadowOf(Looper.getMainLooper()).idle();
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.other")));
        shadowOf(Looper.getMainLooper()).idle();
        // Both keys are null after the store is initialised again: package_added was dropped on
        // stop, and the removal broadcast came only after the stop.
        MonitorStore.init(app);
        assertNull(MonitorStore.get("package_added"));
        assertNull(MonitorStore.get("package_removed"));
    }
}
