/*
 * Calls the live SDK's static signOut by reflection, so this compiles without that SDK; when the
 * class or method is absent, the call only logs a warning.
 */
package com.ixnevex.model.utils;

import android.util.Log;

/**
 * The JiNan tenant's own live SDK, reached by reflection: it is in that tenant's build only.
 */
public class JiNanLiveSDKRefelect {

    private static final String SDK = "com.jinan.live.sdk.JiNanLiveSDK";

    public static void signOut() {
        try {
            Class.forName(SDK).getMethod("signOut").invoke(null);
        } catch (Exception e) {
            Log.w("JiNanLiveSDKRefelect", "no JiNan live SDK in this build", e);
        }
    }
}
