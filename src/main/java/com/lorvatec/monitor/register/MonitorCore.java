package com.lorvatec.monitor.register;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Starts and stops the device monitor: the receivers of {@link ReceiverRegistry} are registered
 * or unregistered on the main thread, through the runnable MonitorCore$3. Declares no anonymous
 * class, since that name belongs to the runnable.
 */
public final class MonitorCore {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MonitorCore(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * true: register the monitor's receivers and start its task; false: undo that.
     */
    public void regist(boolean regist) {
        handler.post(new MonitorCore$3(this, regist));
    }

    /**
     * The call that MonitorCore$3 makes, under the name it uses.
     */
    static void access$6700(MonitorCore core, boolean regist) {
        if (regist) {
            ReceiverRegistry.InstanceHolder.getInstance().register(core.context);
        } else {
            ReceiverRegistry.InstanceHolder.getInstance().unregister(core.context, true);
        }
    }
}
