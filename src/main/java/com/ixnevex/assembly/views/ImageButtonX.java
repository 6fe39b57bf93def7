/*
 * Switches between a normal and a pressed picture according to the pressed state. The constructor
 * sets both to the layout's picture. A caller assigns normalImg and pressImg and then calls
 * updateEffDrawable() to build the state drawable; changing the fields alone shows nothing.
 */
package com.ixnevex.assembly.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * An image button with a normal and a pressed picture (set the fields, then updateEffDrawable()).
 */
public class ImageButtonX extends ImageButton {

    public Drawable normalImg;
    public Drawable pressImg;

    public ImageButtonX(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalImg = getDrawable();
        pressImg = normalImg;
    }

    public void updateEffDrawable() {
        StateListDrawable drawable = new StateListDrawable();
        // The pressed entry goes first because a state list uses the first entry that matches. The
        // empty set matches every state and serves as the fallback.
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressImg);
        drawable.addState(new int[]{}, normalImg);
        setImageDrawable(drawable);
    }

    /** Tints the picture: pressedColor while pressed, else normalColor. */
    public void setTint(int normalColor, int pressedColor) {
        // SRC_IN keeps the picture's shape and fills it with the chosen colour.
        setColorFilter(isPressed() ? pressedColor : normalColor, PorterDuff.Mode.SRC_IN);
    }
}
