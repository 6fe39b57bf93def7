/*
 * A self-rescheduling singleton. getInstance starts one background HandlerThread on first use and
 * refreshes the stored context on every call. run records the current network and the check time,
 * then posts itself again after PERIOD. TimerReceiver posts it early, and cancel stops the chain.
 */
package com.lorvatec.monitor.register;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.lorvatec.monitor.receiver.NetChangedReciever;

/**
 * The monitor's periodic check, run on its own thread: records the network and the time of the
 * check, then runs again after {@link #PERIOD}. Running it early (the timer broadcast) restarts
 * the period.
 */
public final class MonitorTask implements Runnable {

    /**
     * Ten minutes in milliseconds: 10 × 60 × 1000 = 600000.
     */
    static final long PERIOD = 10 * 60 * 1000;

    private static MonitorTask instance;

    public final Handler handler;
    /**
     * volatile because getInstance writes it on the caller's thread while run reads it on the
     * handler thread.
     */
    private volatile Context context;

    private MonitorTask(Handler handler) {
        this.handler = handler;
    }

    public static synchronized MonitorTask getInstance(Context context) {
        if (instance == null) {
            HandlerThread thread = new HandlerThread("MonitorTask");
            thread.start();
            instance = new MonitorTask(new Handler(thread.getLooper()));
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    @Override
    public void run() {
        // Removing pending runs first keeps a single scheduled run, so an early run restarts the
        // period instead of starting a second chain.
        handler.removeCallbacks(this);
        MonitorStore.init(context);
        MonitorStore.put(MonitorStore.NETWORK, NetChangedReciever.networkType(context));
        MonitorStore.put(MonitorStore.CHECKED, String.valueOf(System.currentTimeMillis()));
        handler.postDelayed(this, PERIOD);
    }

    public void cancel() {
        handler.removeCallbacks(this);
    }
}
