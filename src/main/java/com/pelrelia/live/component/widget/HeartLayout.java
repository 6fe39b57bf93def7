/*
 * Adds no drawing or layout of its own to FrameLayout. The two public fields stay null until other
 * code assigns them, and the two constructors serve creation from code and inflation from XML.
 */
package com.pelrelia.live.component.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The "like" button of the watch screen; container and offsetPoint say where its hearts float.
 */
public class HeartLayout extends FrameLayout {

    public ViewGroup container;

    public Point offsetPoint;

    public HeartLayout(Context context) {
        super(context);
    }

    public HeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
