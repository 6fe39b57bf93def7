/*
 * Starts and stops the monitor. regist posts a RegistRunnable to the main looper, so calls from
 * any thread run on the main thread in posting order. When run, it calls applyRegist. applyRegist
 * asks the ReceiverRegistry singleton to register or unregister its receivers with the application
 * context.
 */
package com.lorvatec.monitor.register;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Starts and stops the device monitor: the receivers of {@link ReceiverRegistry} are registered
 * or unregistered on the main thread, through the runnable RegistRunnable.
 */
public final class MonitorCore {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MonitorCore(Context context) {
        // Keeping the application context means the posted runnable holds no activity.
        this.context = context.getApplicationContext();
    }

    /**
     * true: register the monitor's receivers and start its task; false: undo that.
     */
    public void regist(boolean regist) {
        // Posted even when already on the main thread, so the registration happens after the
        // current message finishes.
        handler.post(new RegistRunnable(this, regist));
    }

    /**
     * The call that RegistRunnable makes.
     */
    static void applyRegist(MonitorCore core, boolean regist) {
        if (regist) {
            ReceiverRegistry.InstanceHolder.getInstance().register(core.context);
        } else {
            ReceiverRegistry.InstanceHolder.getInstance().unregister(core.context, true);
        }
    }

    /**
     * Runnable that carries the regist flag to MonitorCore.applyRegist, so the call can be posted to a
     * handler or thread.
     */
    static final class RegistRunnable implements Runnable {
        final MonitorCore outer;
        final boolean regist;

        RegistRunnable(MonitorCore outer, boolean regist) {
            this.outer = outer;
            this.regist = regist;
        }

        @Override
        public final void run() {
            MonitorCore.applyRegist(this.outer, this.regist);
        }
    }
}
