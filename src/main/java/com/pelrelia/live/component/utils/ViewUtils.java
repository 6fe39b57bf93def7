/*
 * Small static helpers for views. They tint drawables, find the Activity behind a context, look up
 * resources by name, show short toasts and snackbars, and make linear layout managers for lists.
 */
package com.pelrelia.live.component.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

public class ViewUtils {

    public static Drawable tintDrawable(int color, @DrawableRes int resId, Context context) {
        return tintDrawable(color, ContextCompat.getDrawable(context, resId));
    }

    /**
     * A tinted copy of drawable; the drawable's other users keep their colour.
     */
    public static Drawable tintDrawable(int color, Drawable drawable) {
        // mutate gives the drawable its own state. Without it, the tint would reach other
        // drawables loaded from the same resource, because they share one constant state.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    /**
     * The activity behind a view's context, which may be wrapped (e.g. by a tinting wrapper);
     * null when there is none.
     */
    public static Activity searchTintContextHostActivity(Context context) {
        // Each step unwraps one ContextWrapper layer. An Activity is itself a ContextWrapper, so
        // it is tested before unwrapping, and reaching a context that is no wrapper ends the loop
        // with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The id of the resource named name of type defType (e.g. "mipmap"), or 0 when there is none.
     */
    public static int getResId(Context context, String name, String defType) {
        // getIdentifier looks the name up in this app's package. For example, getResId(context,
        // "hqylive_default_loading", "mipmap") gives the same id as
        // R.mipmap.hqylive_default_loading. A lookup by name is slower than reading an R field.
        return context.getResources().getIdentifier(name, defType, context.getPackageName());
    }

    public static void showToast(Context context, @StringRes int msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showSnackBar(View view, String msg) {
        Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show();
    }

    public static LinearLayoutManager generateRecyclerLinearLayoutManager(Context context, boolean vertical) {
        // reverseLayout is false, so items are laid out from the top, or from the left when
        // horizontal.
        return new LinearLayoutManager(context, vertical ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, false);
    }
}
