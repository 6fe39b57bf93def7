/*
 * Remembers where the last touch landed and hands that point to the listener when the view is
 * clicked. Setting both listeners replaces any the view already had.
 */
package com.ixnevex.assembly.photoview;

import android.widget.ImageView;

/**
 * Reports taps on a picture view with where they fell.
 */
public class PhotoViewAttacher {

    private OnViewTapListener onViewTapListener;
    private float lastX;
    private float lastY;

    public PhotoViewAttacher(ImageView imageView) {
        imageView.setOnTouchListener((v, event) -> {
            lastX = event.getX();
            lastY = event.getY();
            // Returning false leaves the event to the view, so its click still fires; the point
            // kept is that of the last event, the release.
            return false;
        });
        imageView.setOnClickListener(v -> {
            if (onViewTapListener != null) {
                onViewTapListener.onViewTap(v, lastX, lastY);
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        onViewTapListener = listener;
    }

    public interface OnViewTapListener {
        void onViewTap(android.view.View view, float x, float y);
    }
}
