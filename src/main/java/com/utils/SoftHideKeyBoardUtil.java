/*
 * Installs one layout listener on the activity's root content view and resizes that view on each
 * height change.
 */
package com.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Keeps an activity's content above the soft keyboard where the window does not resize for it (a
 * screen drawn under the status bar): the content is given the height left visible.
 */
public class SoftHideKeyBoardUtil {

    public static void assistActivity(Activity activity) {
        FrameLayout frame = activity.findViewById(android.R.id.content);
        // This is the view set by setContentView, so assistActivity must be called after it.
        final View content = frame.getChildAt(0);
        final int[] lastHeight = {0};
        content.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            content.getWindowVisibleDisplayFrame(visible);
            int height = visible.bottom;
            // requestLayout triggers another global layout; this check stops the same height from
            // being applied again and again.
            if (height != lastHeight[0]) {
                lastHeight[0] = height;
                ViewGroup.LayoutParams params = content.getLayoutParams();
                int screen = content.getRootView().getHeight();
                // A keyboard is assumed when over a quarter of the screen is hidden. With screen
                // 2000 and bottom 1200, 800 > 500 is hidden, so the height is 1200; with bottom
                // 1900 only 100 is hidden, so MATCH_PARENT.
                params.height = screen - height > screen / 4 ? height : ViewGroup.LayoutParams.MATCH_PARENT;
                content.requestLayout();
            }
        });
    }
}
