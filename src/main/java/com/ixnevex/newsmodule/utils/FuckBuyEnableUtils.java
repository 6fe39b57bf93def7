/*
 * refresh returns at once and reads neither argument, so calling it has no effect.
 */
package com.ixnevex.newsmodule.utils;

import android.content.Context;

/**
 * Whether the app may sell content. This server has no switch for it, so selling stays enabled and
 * there is nothing to refresh.
 */
public class FuckBuyEnableUtils {

    public static void refresh(Context context, boolean force) {
    }
}
