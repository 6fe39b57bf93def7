/*
 * Wraps a DisplayCutout that is always an HwDisplayCutout built from the activity, and forwards
 * set and isCutoutScreen to it.
 */
package com.ixnevex.newsmodule.utils;

import android.app.Activity;

/**
 * 华为刘海屏的方案
 */
public class DisplayCutoutManager {

     private DisplayCutout displayCutout;

    public DisplayCutoutManager(Activity activity) {
         displayCutout = new HwDisplayCutout(activity);
    }

    public void set(int screenAge) {
        displayCutout.set(screenAge);
    }

    public boolean isCutoutScreen() {
        return displayCutout.isCutoutScreen();
    }
}
