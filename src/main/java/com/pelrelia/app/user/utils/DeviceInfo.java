/*
 * A lazily created singleton that reads the device's model, system version, id, tablet flag and
 * network once, in its constructor. Later changes, such as a switch to Wi-Fi, are not seen,
 * because nothing reads them again.
 */
package com.pelrelia.app.user.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * What the server is told about the device.
 */
public class DeviceInfo {

    private static DeviceInfo instance;

    private final Device4SeverInfo device4SeverInfo = new Device4SeverInfo();
    /** area: news. The network the device was on when first asked: "wifi", "mobile" or "none". */
    public String netProtocol;

    private DeviceInfo(Context context) {
        device4SeverInfo.device_model = Build.MODEL;
        device4SeverInfo.system_version = Build.VERSION.RELEASE;
        device4SeverInfo.device_flag = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Uses the smallest width, so a phone in landscape still does not count as a pad.
        pad = context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        // Only Wi-Fi is told apart; any other connected type, e.g. ethernet, is reported as
        // mobile.
        netProtocol = network == null || !network.isConnected() ? "none"
                : network.getType() == android.net.ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public static synchronized DeviceInfo getDeviceInfo(Context context) {
        if (instance == null) {
            // The application context is passed, so the singleton holds no activity.
            instance = new DeviceInfo(context.getApplicationContext());
        }
        return instance;
    }

    private boolean pad;

    /** A tablet: the smallest screen width is 600dp or more (area: media). */
    public boolean isPad() {
        return pad;
    }

    public Device4SeverInfo getDeviceInfo4Server() {
        return device4SeverInfo;
    }

    public static class Device4SeverInfo {
        public String device_model;
        public String system_version;
        /** The device's id. */
        public String device_flag;
    }
}
