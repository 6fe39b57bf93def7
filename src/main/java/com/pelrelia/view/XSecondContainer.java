/*
 * A MagicIndicator whose two child-clipping flags are switched together as one setting.
 */
package com.pelrelia.view;

import android.content.Context;
import android.util.AttributeSet;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * The second-level tab strip; with needClip set its children are kept inside its bounds (the
 * rounded "pill" style).
 */
public class XSecondContainer extends MagicIndicator {

    public XSecondContainer(Context context) {
        super(context);
    }

    public XSecondContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both flags follow the one value; with false, children may draw into the padding and outside
     * their own bounds.
     */
    public void setNeedClip(boolean needClip) {
        setClipChildren(needClip);
        setClipToPadding(needClip);
    }
}
