/*
 * Turns a battery broadcast into two MonitorStore entries, calling init first because put does
 * nothing until the store is open.
 */
package com.lorvatec.monitor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.lorvatec.monitor.register.MonitorStore;

/**
 * Records the battery level (percent) and whether the device is plugged in.
 */
public class BatteryReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        MonitorStore.init(context);
        // Level is scaled to percent; e.g. level 45 of scale 50 stores 90, while a missing level
        // or a zero scale stores -1.
        MonitorStore.put(MonitorStore.BATTERY, String.valueOf(scale > 0 && level >= 0 ? level * 100 / scale : -1));
        MonitorStore.put(MonitorStore.CHARGING, String.valueOf(intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0));
    }
}
