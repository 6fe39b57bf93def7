/*
 * Small view helpers: short snackbars, non-reversed linear and grid layout managers for
 * RecyclerView, walking a context back to its Activity, reading the status bar height, and tinting
 * a drawable resource.
 */
package com.ixnevex.model.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.ixnevex.assembly.util.Utility;

public class ViewUtils {

    public static void showSnackBar(View view, String text) {
        Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show();
    }

    public static void showSnackBar(View view, int text) {
        Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show();
    }

    public static LinearLayoutManager generateRecyclerLinearLayoutManager(Context context, boolean vertical) {
        // The final false keeps items in normal rather than reversed order.
        return new LinearLayoutManager(context, vertical ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, false);
    }

    public static GridLayoutManager generateRecyclerGridLayoutManager(Context context, boolean vertical, int spanCount) {
        return new GridLayoutManager(context, spanCount, vertical ? GridLayoutManager.VERTICAL : GridLayoutManager.HORIZONTAL, false);
    }

    /** The activity behind a (possibly wrapped) context, or null. */
    public static Activity searchTintContextHostActivity(Context context) {
        // Unwraps one base context at a time; a wrapper around an activity returns that activity,
        // while an application context ends the loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static int getStatusBarHeight(Resources resources) {
        // Looks up the system's status_bar_height dimension by name; an id of 0 means it was not
        // found, so the height falls back to 0.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** The drawable resource in the colour. */
    public static Drawable tintDrawable(int color, int drawableRes, Context context) {
        return Utility.tintDrawable(color, ContextCompat.getDrawable(context, drawableRes));
    }
}
