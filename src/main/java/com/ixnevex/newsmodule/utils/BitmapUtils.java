/*
 * blurBitmap reads the pixels into an int array and runs blur twice: along each row into out, then
 * along each column back into pixels. The two passes together average a square box of side
 * 2·radius+1.
 */
package com.ixnevex.newsmodule.utils;

import android.content.Context;
import android.graphics.Bitmap;

/** Bitmap helpers: a box blur. */
public class BitmapUtils {

    /** A blurred copy of bitmap (box blur of the given radius, rows then columns). */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) {
        // Null or a radius below 1 returns the same bitmap, not a copy.
        if (bitmap == null || radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        blur(pixels, out, w, h, radius, 1, w);
        blur(out, pixels, h, w, radius, w, 1);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /** Averages each pixel with its neighbours along lines of length len (step along, next line by lineStep). */
    private static void blur(int[] in, int[] out, int len, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is cut at the edges and n counts only the pixels inside it, so edge
                // pixels average fewer neighbours: with radius 2, pixel 0 averages pixels 0 to 2.
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int p = in[base + k * step];
                    a += p >>> 24;
                    r += (p >> 16) & 0xFF;
                    g += (p >> 8) & 0xFF;
                    b += p & 0xFF;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
