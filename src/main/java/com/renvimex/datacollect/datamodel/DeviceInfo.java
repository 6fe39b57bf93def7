/*
 * Reads identifiers once in the constructor and keeps them, while build, OS and locale values are
 * read at each getter call. Two static helpers look up the current IP address and network type on
 * demand. Every stored text value falls back to "" rather than null.
 */
package com.renvimex.datacollect.datamodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Locale;

/**
 * The device's side of an event, read when it is built: ids from the telephony and Wi-Fi services
 * ("" where the device or a missing permission gives none), build and locale values.
 */
public class DeviceInfo {

    private final String imei;
    private final String imsi;
    private final String mccmnc;
    private final String phoneType;
    private final String wifiMAC;
    private final boolean tablet;

    /**
     * Both lint checks are silenced; a missing permission is handled at run time by the catch
     * below.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public DeviceInfo(Application application) {
        TelephonyManager tm = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = null;
        String subscriberId = null;
        // Both reads share one try, so if the first throws, the second is never made and both ids
        // end up "".
        try {
            deviceId = tm.getDeviceId();
            subscriberId = tm.getSubscriberId();
        } catch (SecurityException e) {
            // READ_PHONE_STATE not granted: no ids
        }
        imei = orEmpty(deviceId);
        imsi = orEmpty(subscriberId);
        // The SIM's MCC and MNC digits, or "" when no SIM operator is known.
        mccmnc = orEmpty(tm.getSimOperator());
        // Stored as the number of the TelephonyManager phone-type constant, for example "1" for
        // GSM.
        phoneType = String.valueOf(tm.getPhoneType());
        // The Wi-Fi service is taken from the application context, the context Android expects for
        // it.
        WifiManager wm = (WifiManager) application.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wm == null ? null : wm.getConnectionInfo();
        wifiMAC = wifiInfo == null ? "" : orEmpty(wifiInfo.getMacAddress());
        // The low screenLayout bits hold the size class (small 1, normal 2, large 3, xlarge 4).
        // Large and xlarge count as a tablet; a normal-size phone gives 2 and so false.
        tablet = (application.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * The first IPv4 address of an interface that is up and not the loopback, or "".
     */
    public static String getIpAddress(Context context) {
        try {
            // Interfaces are walked in the order the system lists them, so when several are up the
            // chosen address depends on that order.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // IPv6 addresses are skipped; an interface that has only those is passed over.
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // no interfaces to read
        }
        return "";
    }

    /**
     * The active network's type name (e.g. WIFI, MOBILE), or "none" when not connected.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that is connecting but not yet connected also counts as "none".
        return info == null || !info.isConnected() ? "none" : info.getTypeName();
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getMccmnc() {
        return mccmnc;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public String getWifiMAC() {
        return wifiMAC;
    }

    public boolean getTablet() {
        return tablet;
    }

    public String getProduct() {
        return Build.PRODUCT;
    }

    public String getDevice() {
        return Build.DEVICE;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Only the language part, for example "en" for an en-US locale.
     */
    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
