/*
 * Builds a GradientDrawable through chained setters; create hands back the drawable built so far.
 */
package com.ixnevex.assembly.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableUtils {

    /**
     * Builds a filled rectangle drawable with rounded corners.
     */
    public static class GradientDrawableBuilder {

        private final GradientDrawable drawable = new GradientDrawable();

        public GradientDrawableBuilder setColor(int color) {
            drawable.setColor(color);
            return this;
        }

        /**
         * The radius is in pixels and applies to all four corners.
         */
        public GradientDrawableBuilder setRadius(int radius) {
            drawable.setCornerRadius(radius);
            return this;
        }

        public Drawable create() {
            // Returns the same instance every time, so setters called after create also change
            // drawables already handed out.
            return drawable;
        }
    }
}
