/*
 * A static wrapper over one private preferences file that the receivers and MonitorTask write to;
 * every method locks on the class. init must come before put or get take effect. Until then, and
 * after release, put is ignored and get returns null. Each writer calls init itself, so any
 * broadcast after release reopens the store.
 */
package com.lorvatec.monitor.register;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The device state the monitor has seen (network, battery, screen, unlock, package changes, last
 * check), kept in the app's preferences until the monitor is released.
 */
public final class MonitorStore {

    public static final String NETWORK = "network";
    public static final String USER_PRESENT = "user_present";
    public static final String BATTERY = "battery";
    public static final String CHARGING = "charging";
    public static final String SCREEN = "screen";
    public static final String CHECKED = "checked";

    private static final String PREFS = "lorvatec_monitor";
    private static SharedPreferences prefs;

    private MonitorStore() {
    }

    public static synchronized void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized void put(String key, String value) {
        if (prefs != null) {
            // apply writes to disk asynchronously, but the in-memory preferences update at once,
            // so a following get sees the value.
            prefs.edit().putString(key, value).apply();
        }
    }

    public static synchronized String get(String key) {
        return prefs == null ? null : prefs.getString(key, null);
    }

    /**
     * Forgets what was recorded: the monitor has stopped, so it no longer describes the device.
     */
    public static synchronized void release() {
        if (prefs != null) {
            // Clearing before dropping the reference empties the file; a later init reopens the
            // same, now empty, preferences.
            prefs.edit().clear().apply();
            prefs = null;
        }
    }
}
