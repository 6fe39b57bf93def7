/*
 * Any action other than screen-on, including screen-off, is stored as off; the store is opened
 * before writing.
 */
package com.lorvatec.monitor.receiver.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvatec.monitor.register.MonitorStore;

/**
 * Records whether the screen is on or off.
 */
public class ScreenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MonitorStore.init(context);
        MonitorStore.put(MonitorStore.SCREEN, Intent.ACTION_SCREEN_ON.equals(intent.getAction()) ? "on" : "off");
    }
}
