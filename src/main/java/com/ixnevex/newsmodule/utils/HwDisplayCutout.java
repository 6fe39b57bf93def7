/*
 * Sets the activity window's cutout layout mode from screenAge, and only on API 28 or later, where
 * layoutInDisplayCutoutMode exists.
 */
package com.ixnevex.newsmodule.utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * The cutout handling through the platform's window attribute (API 28 and later); older systems
 * have no cutout.
 */
public class HwDisplayCutout implements DisplayCutout {

    private final Activity activity;

    public HwDisplayCutout(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void set(int screenAge) {
        if (isCutoutScreen()) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            // A screenAge of 1 selects SHORT_EDGES, which draws content into the cutout along the
            // short edges; any other value restores DEFAULT.
            params.layoutInDisplayCutoutMode = screenAge == 1
                    ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                    : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
            // The attributes are written back so that the window applies the new mode.
            activity.getWindow().setAttributes(params);
        }
    }

    @Override
    public boolean isCutoutScreen() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }
}
