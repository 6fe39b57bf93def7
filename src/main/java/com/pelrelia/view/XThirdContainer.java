/*
 * A LinearLayout whose two child-clipping flags are switched together by one call.
 */
package com.pelrelia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The bar of third-level tabs; with needClip set the tabs are kept inside its bounds (the rounded
 * "rect" style).
 */
public class XThirdContainer extends LinearLayout {

    public XThirdContainer(Context context) {
        super(context);
    }

    public XThirdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * true clips the tabs to the padded area; false lets them draw into the padding and beyond
     * their own bounds.
     */
    public void setNeedClip(boolean needClip) {
        setClipChildren(needClip);
        setClipToPadding(needClip);
    }
}
