/*
 * Handles connectivity and unlock broadcasts by writing one MonitorStore entry for each. Any other
 * action writes nothing, though the store is still opened. MonitorTask's periodic check also uses
 * networkType.
 */
package com.lorvatec.monitor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorvatec.monitor.register.MonitorStore;

/**
 * Records the network after each connectivity change, and the time the user unlocked the device.
 */
public class NetChangedReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // init runs before any put because put is ignored while the store is closed, e.g. after
        // release.
        MonitorStore.init(context);
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            MonitorStore.put(MonitorStore.NETWORK, networkType(context));
        } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            MonitorStore.put(MonitorStore.USER_PRESENT, String.valueOf(System.currentTimeMillis()));
        }
    }

    /**
     * The connected network's type name (e.g. WIFI, MOBILE), or "none".
     */
    public static String networkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that exists but is not connected also counts as none.
        return info == null || !info.isConnected() ? "none" : info.getTypeName();
    }
}
