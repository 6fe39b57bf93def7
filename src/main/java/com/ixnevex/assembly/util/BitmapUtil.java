/*
 * Scales bitmaps to exact sizes, with filtering. Width and height scale independently, so aspect
 * ratio is not kept.
 */
package com.ixnevex.assembly.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapUtil {

    /**
     * Scales the bitmap to the given width and height.
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, float width, float height) {
        Matrix matrix = new Matrix();
        // Example: a 100 x 50 bitmap asked for 200 x 200 gets factors 2 and 4, giving 200 x 200.
        matrix.postScale(width / bitmap.getWidth(), height / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The drawable resId decoded and scaled to width x height (area: media). */
    public static Bitmap zoomImage(android.content.res.Resources resources, int resId, int width, int height) {
        Bitmap bitmap = android.graphics.BitmapFactory.decodeResource(resources, resId);
        // createScaledBitmap rejects sizes below 1, so 0 or negative sizes are raised to 1.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, width), Math.max(1, height), true);
    }
}
