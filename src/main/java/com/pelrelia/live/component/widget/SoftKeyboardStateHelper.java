/*
 * The constructor registers the helper on the view's tree observer, so it is live as soon as it is
 * built. On each layout pass it compares the root view's height with the visible window frame.
 * Listeners are called only when the result flips between open and closed, so repeated layouts
 * while the keyboard stays up send nothing.
 */
package com.pelrelia.live.component.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners when the soft keyboard opens or closes over a view, from how much of the
 * view's window stays visible.
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    private final View activityRootView;
    private final List<SoftKeyboardStateListener> listeners = new ArrayList<>();
    /**
     * Starts false, so a first layout with the keyboard hidden notifies no one.
     */
    private boolean isSoftKeyboardOpened;

    public SoftKeyboardStateHelper(View activityRootView) {
        this.activityRootView = activityRootView;
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(r);
        // Example: a root height of 1920 and a visible frame 1100 tall give 820. That is above
        // 1920 / 4 = 480, so the keyboard counts as open and 820 is passed on as its height.
        int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
        // more than a quarter of the screen hidden: the keyboard is up
        boolean opened = heightDiff > activityRootView.getRootView().getHeight() / 4;
        if (opened != isSoftKeyboardOpened) {
            isSoftKeyboardOpened = opened;
            // Iterating over a copy lets a listener add or remove listeners from inside its
            // callback without disturbing the loop.
            for (SoftKeyboardStateListener listener : new ArrayList<>(listeners)) {
                if (opened) {
                    listener.onSoftKeyboardOpened(heightDiff);
                } else {
                    listener.onSoftKeyboardClosed();
                }
            }
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    public void removeSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.remove(listener);
    }
}
