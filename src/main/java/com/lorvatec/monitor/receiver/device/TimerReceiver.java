/*
 * Posts the shared MonitorTask to its handler thread; its run drops the pending run and schedules
 * the next one.
 */
package com.lorvatec.monitor.receiver.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvatec.monitor.register.MonitorTask;

/**
 * On the monitor's local timer broadcast, runs the monitor's check now on its own thread.
 */
public class TimerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MonitorTask task = MonitorTask.getInstance(context);
        task.handler.post(task);
    }
}
