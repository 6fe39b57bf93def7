/*
 * Registers and removes the app's broadcast receivers for connectivity and unlock, a local timer
 * action, package install, remove and replace events, battery changes and screen on or off, and
 * starts a monitor task alongside them. register creates each receiver and keeps it in a field, so
 * that unregister can later detach that same instance. Both methods catch any Throwable, so a
 * failure part-way leaves the steps already done in effect and skips the rest. One instance is
 * held by InstanceHolder and built when that holder class is first loaded.
 */
package com.lorvatec.monitor.register;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.v4.content.LocalBroadcastManager;

import com.lorvatec.monitor.Constants;
import com.lorvatec.monitor.DebugConfig;
import com.lorvatec.monitor.receiver.BatteryReceiver;
import com.lorvatec.monitor.receiver.NetChangedReciever;
import com.lorvatec.monitor.receiver.device.IUUBrodcastReciever;
import com.lorvatec.monitor.receiver.device.ScreenReceiver;
import com.lorvatec.monitor.receiver.device.TimerReceiver;

/**
 * 注册所有Receiver
 */
public final class ReceiverRegistry {

    private NetChangedReciever netChangedReceiver;
    private TimerReceiver timerReceiver;
    private IntentFilter filter;
    private IUUBrodcastReciever uuReceiver;
    /**
     * Set only by registerScreenReceiver; unregister detaches it only when asked to and when it is
     * non-null.
     */
    public ScreenReceiver screenReceiver;
    private BatteryReceiver batteryReceiver;
    /**
     * Kept because the timer receiver is registered with this local manager, so it must be
     * unregistered through the same manager rather than through the Context.
     */
    private LocalBroadcastManager broadcastManager;

    /**
     * Private so the only instance is the one InstanceHolder creates.
     */
    private ReceiverRegistry() {
    }

    private static ReceiverRegistry getInstance() {
        return InstanceHolder.getInstance();
    }

    private void registerBatteryReceiver(Context context) {
        batteryReceiver = new BatteryReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is a sticky broadcast; the last sticky intent that
        // registerReceiver returns is discarded here.
        context.registerReceiver(batteryReceiver, intentFilter);
    }

    private void unregisterBatteryReceiver(Context context) {
        // The null check covers a call made before register reached its battery step.
        if (batteryReceiver != null) {
            context.unregisterReceiver(batteryReceiver);
        }
    }

    private void registerTimerReceiver(Context context) {
        broadcastManager = LocalBroadcastManager.getInstance(context);
        filter = new IntentFilter();
        // Only intents with this action sent through LocalBroadcastManager in this process reach
        // TimerReceiver; system-wide broadcasts do not.
        filter.addAction("com.android.lorvatec.drivermonitor");
        timerReceiver = new TimerReceiver();
        broadcastManager.registerReceiver(timerReceiver, filter);
    }

    private void registerUuReceiver(Context context) {
        uuReceiver = new IUUBrodcastReciever();
        IntentFilter uuintentFilter = new IntentFilter();
        uuintentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        uuintentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        uuintentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry a package: data URI, and a filter that declares no data scheme
        // matches only intents without data, so these actions would never match without this line.
        uuintentFilter.addDataScheme("package");
        context.registerReceiver(uuReceiver, uuintentFilter);
    }

    private void registerNetChangedReceiver(Context context) {
        netChangedReceiver = new NetChangedReciever();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Unlock events are routed to the network receiver as well.
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(netChangedReceiver, intentFilter);
    }

    private void registerScreenReceiver(Context context) {
        screenReceiver = new ScreenReceiver();
        IntentFilter screenIntentFilter = new IntentFilter();
        screenIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
        // The highest priority puts this receiver first among receivers of the same broadcast when
        // delivery is ordered.
        screenIntentFilter.setPriority(Integer.MAX_VALUE);
        context.registerReceiver(screenReceiver, screenIntentFilter);
    }

    /**
     * Order is network, timer, posting the monitor task, packages, then battery; an exception at
     * any step skips all later ones.
     */
    public final void register(Context context) {
        try {
            registerNetChangedReceiver(context);

            registerTimerReceiver(context);

            // 在任务自身的 Handler 上启动该任务
            MonitorTask task = MonitorTask.getInstance(context);
            // With no handler the task is not started, but registration continues.
            if (task.handler != null) {
                task.handler.post(task);
            }

            registerUuReceiver(context);

            registerBatteryReceiver(context);
        } catch (Throwable e) {
            if (DebugConfig.isDebug) {
                String tag = Constants.TAG;
                new StringBuilder("registerAllReceiver: ").append(e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * The monitor task is cancelled before any receiver is removed, and screenReceiverFlag lets
     * the caller keep the screen receiver while everything else is torn down.
     */
    public final void unregister(Context context, boolean screenReceiverFlag) {
        try {
            MonitorTask.getInstance(context).cancel();

            // 注销应用安装卸载广播
            if (uuReceiver != null) {
                context.unregisterReceiver(uuReceiver);
            }

            if (netChangedReceiver != null) {
                context.unregisterReceiver(netChangedReceiver);
            }

            // Both must be present because the timer receiver was registered with the local
            // manager, not with the Context.
            if ((timerReceiver != null) && (broadcastManager != null)) {
                broadcastManager.unregisterReceiver(timerReceiver);
            }

            // 注销屏幕状态广播并判断是否注销
            if (screenReceiverFlag) {
                if (screenReceiver != null) {
                    context.unregisterReceiver(screenReceiver);
                }
            }

            MonitorStore.init(context);
            MonitorStore.release();

            // Runs last, so any earlier exception leaves the battery receiver registered.
            unregisterBatteryReceiver(context);
        } catch (Throwable e) {
            if (DebugConfig.isDebug) {
                String tag = Constants.TAG;
                new StringBuilder("unRegistAllReceiver: ").append(e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * Holder-class idiom: the JVM initialises INSTANCE once, when this class is first loaded,
     * which makes creation lazy and thread-safe without locking.
     */
    public final static class InstanceHolder {

        private static final ReceiverRegistry INSTANCE = new ReceiverRegistry();

        private InstanceHolder() {
        }

        public static ReceiverRegistry getInstance() {
            return INSTANCE;
        }

    }

}
