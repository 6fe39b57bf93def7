/*
 * A receiver that forwards every intent it receives to the handler given at construction, without
 * filtering of its own; only its registration filter decides what arrives.
 */
package com.ixnevex.reslib.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands the app's own broadcasts to its handler.
 */
public class GeneralBroadcast extends BroadcastReceiver {

    public interface BroadcastReciveHandle {
        void handleBroadcast(Intent intent);
    }

    private final BroadcastReciveHandle handle;

    public GeneralBroadcast(BroadcastReciveHandle handle) {
        this.handle = handle;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // handle must not be null.
        handle.handleBroadcast(intent);
    }
}
