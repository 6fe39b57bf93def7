/*
 * Stores the package name from a package broadcast under a key built from the broadcast's action.
 */
package com.lorvatec.monitor.receiver.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvatec.monitor.register.MonitorStore;

/**
 * Records the last app installed, removed or replaced: the package name under "package_added",
 * "package_removed" or "package_replaced".
 */
public class IUUBrodcastReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null || intent.getData() == null) {
            return;
        }
        MonitorStore.init(context);
        // The key is the action's last dotted part in lower case, e.g. PACKAGE_ADDED gives
        // package_added; a data URI of package:com.example.app stores com.example.app.
        MonitorStore.put(action.substring(action.lastIndexOf('.') + 1).toLowerCase(),
                intent.getData().getSchemeSpecificPart());
    }
}
