/*
 * Reports connectivity to one handler on each broadcast delivered. The state is read from the
 * system, not from the intent.
 */
package com.ixnevex.assembly.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells its handler when the device goes on or off line.
 */
public class NetStatusBroadcast extends BroadcastReceiver {

    public interface NetStatusHandle {
        void netStatusChanged(boolean connected);
    }

    private final NetStatusHandle handle;

    public NetStatusBroadcast(NetStatusHandle handle) {
        this.handle = handle;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager or no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // This runs on every delivery, so the handler may hear the same state twice in a row.
        handle.netStatusChanged(info != null && info.isConnected());
    }
}
