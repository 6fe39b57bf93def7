/*
 * Static Android helpers for views, resources, colours, files and reflection. Several methods
 * swallow their errors: the reflective calls return null, and resource lookups return 0.
 */
package com.ixnevex.assembly.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Locale;

public class Utility {

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(View parent, int id) {
        // Unchecked cast: asking for the wrong view type fails at the caller's assignment.
        return (T) parent.findViewById(id);
    }

    /**
     * Whether text is a mainland mobile number: 11 digits from 13 to 19.
     */
    public static boolean isMobileNO(String text) {
        // matches requires the whole string to fit, so spaces or a leading + are rejected.
        return text != null && text.matches("1[3-9]\\d{9}");
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The id of a resource found by name, or 0 when there is none.
     */
    public static int getResId(Context context, String name, String type) {
        // name is the bare entry name and type a resource kind, such as "drawable".
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * The height of one line of the view's text.
     */
    public static int getTextViewHeight(TextView textView) {
        Paint.FontMetrics metrics = textView.getPaint().getFontMetrics();
        // ascent is negative, so descent minus ascent is the full line height, rounded up.
        return (int) Math.ceil(metrics.descent - metrics.ascent);
    }

    public static Drawable tintDrawable(int color, Drawable drawable) {
        // mutate gives the drawable its own state, so the tint does not spread to other drawables
        // from the same resource.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    /**
     * A uri other apps may read: through the app's FileProvider from Android N on.
     */
    public static Uri getFileUrlSafety(Context context, String path) {
        File file = new File(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus ".fileprovider". getUriForFile throws if no
            // FileProvider declares that authority or covers the path.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    public static Object invokeStaticMethod(Class<?> clazz, String name, Object[] args, Class<?>[] types) {
        try {
            // getMethod finds public methods only, inherited ones included. A null return means
            // either a failure or a null result.
            Method method = clazz.getMethod(name, types);
            return method.invoke(null, args);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Object invokeMethod(Object target, String name, Object[] args, Class<?>[] types) {
        try {
            // The lookup is made on the target's runtime class, with the same public-only rule and
            // null on failure.
            Method method = target.getClass().getMethod(name, types);
            return method.invoke(target, args);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The alpha value (0-255) of an opacity given as a fraction: 0.2 gives 51.
     */
    public static int getTransParent(float transparency) {
        // Input is clamped to 0..1 first, so 1.5 gives 255 and -1 gives 0.
        return Math.round(Math.max(0f, Math.min(1f, transparency)) * 255);
    }

    /**
     * The colour with its alpha replaced.
     */
    public static int mergeColor(int color, int alpha) {
        // Example: opaque red with alpha 51 keeps its RGB and becomes 20% opaque.
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Whether the app's language is the one named by the code, e.g. "jx".
     */
    public static boolean checkLanguageCodeEquals(String code, Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // The comparison ignores case. code must not be null.
        return locale != null && code.equalsIgnoreCase(locale.getLanguage());
    }

    // area: news
    /**
     * Whether the app runs on a large display (an advertising screen, 600dp and wider), where
     * spacings from the server are scaled up instead of down.
     */
    public static boolean isAdMachine(Context context) {
        // smallestScreenWidthDp measures the shorter side, so rotating the device does not change
        // the answer.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** Whether the device's GPS provider is on. */
    public static boolean gpsIsOpen(Context context) {
        android.location.LocationManager manager = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // With no location service the answer is false.
        return manager != null && manager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
    }

    public static int dpToPx(Context context, float dp) {
        // The result is truncated, not rounded: 10dp at density 1.5 is 15 px, and 0.5dp at 1.5 is
        // 0.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** Puts text on the clipboard. */
    public static void copyText(String text, Context context) {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever the clipboard held, under the label "text".
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("text", text));
    }

    /** Tints an image view's picture with color. */
    public static void setImageTintColor(int color, android.widget.ImageView imageView) {
        // SRC_IN keeps the picture's shape and alpha and paints every pixel in color.
        imageView.setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN);
    }

    /** Makes a saved picture (isVideo: a video) known to the gallery: the system scans the file. */
    public static void insertIntoMediaStore(Context context, boolean isVideo, File file, long modified) {
        // The scan runs asynchronously, and with no callback the caller is not told when it
        // finishes.
        android.media.MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()},
                new String[]{isVideo ? "video/*" : "image/*"}, null);
    }
}
