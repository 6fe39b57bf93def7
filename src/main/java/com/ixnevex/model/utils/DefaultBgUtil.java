/*
 * Small theme helpers: a bordered rounded shape, and colours read from the app's server config.
 * Both colour methods return the same main colour.
 */
package com.ixnevex.model.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class DefaultBgUtil {

    /** A transparent rounded rectangle with a border. */
    public static Drawable generateRoundStrokeShapeDrawable(int radius, float strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        // The radius applies to all four corners. No fill colour is set, so the inside stays
        // transparent.
        drawable.setCornerRadius(radius);
        // The stroke width is rounded to whole pixels; for example, 1.5f becomes 2.
        drawable.setStroke(Math.round(strokeWidth), strokeColor);
        return drawable;
    }

    /** The colour icons are tinted with: the theme colour. */
    public static int getTintColor(Context context) {
        return AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor();
    }

    /** The colour of titles on the app's bars: the theme colour. */
    public static int getFuckTitleColor(Context context) {
        return AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor();
    }
}
