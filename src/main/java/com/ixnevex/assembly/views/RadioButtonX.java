/*
 * Replaces the radio button's circle with state-driven parts built from plain fields: a compound
 * picture, a background and a text colour, each switching between checked and unchecked. Callers
 * or subclasses fill the drawable and colour fields, then call updateEffDrawable(). That call
 * assembles the state lists, places the picture on the side drawableType names and redraws.
 * setTint() recolours and rebuilds in one step. setChecked() also reports real changes to a second
 * listener, separate from the usual one.
 */
package com.ixnevex.assembly.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.ixnevex.assembly.util.Utility;

/**
 * A radio button that shows one drawable when checked and another when not, with a text colour
 * for each state and an optional background for each state. drawableType places the drawable:
 * 1 left, 3 right, 4 bottom, any other value (the tab bar uses 2) on top.
 */
public class RadioButtonX extends RadioButton {

    /**
     * A negative attribute id in a state set means "not in that state", so these two sets divide
     * every state between them.
     */
    public static final int[] STATE_CHECKED = {android.R.attr.state_checked};
    public static final int[] STATE_UNCHECKED = {-android.R.attr.state_checked};

    protected Drawable uncheckedDrawable;
    protected Drawable checkedDrawable;
    protected Drawable uncheckedBgDrawable;
    protected Drawable checkedBgDrawable;
    /**
     * The built background state list; it keeps its last value if both state backgrounds are later
     * null.
     */
    protected Drawable bgDrawable;
    public int uncheckedTextColor;
    public int checkedTextColor;
    public int drawableType;

    /**
     * Held apart from the regular checked-change listener, so a wrapper and the button's own user
     * can both listen.
     */
    private OnCheckedChangeListener widgetListener;

    public RadioButtonX(Context context) {
        super(context);
        init();
    }

    public RadioButtonX(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RadioButtonX(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Removes the default radio circle, so only the compound drawable marks the state.
        setButtonDrawable(null);
        // Both colours start as the layout's text colour, so until they are set, a state change
        // leaves the text colour unchanged.
        uncheckedTextColor = getCurrentTextColor();
        checkedTextColor = getCurrentTextColor();
    }

    /**
     * Builds the state drawables from the checked and unchecked ones and applies them with the
     * state text colours.
     */
    public void updateEffDrawable() {
        if (uncheckedDrawable != null || checkedDrawable != null) {
            StateListDrawable drawable = new StateListDrawable();
            if (checkedDrawable != null) {
                drawable.addState(STATE_CHECKED, checkedDrawable);
            }
            if (uncheckedDrawable != null) {
                drawable.addState(STATE_UNCHECKED, uncheckedDrawable);
            }
            // Bounds come from the checked picture if there is one, else the unchecked.
            // setCompoundDrawables needs bounds set beforehand, unlike its WithIntrinsicBounds
            // variant.
            Drawable shown = checkedDrawable != null ? checkedDrawable : uncheckedDrawable;
            drawable.setBounds(0, 0, shown.getIntrinsicWidth(), shown.getIntrinsicHeight());
            switch (drawableType) {
                case 1:
                    setCompoundDrawables(drawable, null, null, null);
                    break;
                case 3:
                    setCompoundDrawables(null, null, drawable, null);
                    break;
                case 4:
                    setCompoundDrawables(null, null, null, drawable);
                    break;
                default:
                    // Example: drawableType 0 or 2 puts the picture above the text.
                    setCompoundDrawables(null, drawable, null, null);
            }
        }
        initBgDrawable();
        // The colour list is built only here, so changes to the colour fields show only after this
        // method runs.
        setTextColor(new ColorStateList(new int[][]{STATE_CHECKED, STATE_UNCHECKED},
                new int[]{checkedTextColor, uncheckedTextColor}));
        invalidateDrawable();
    }

    /**
     * Uses the two colours for the text, and tints the checked drawable with the checked colour.
     */
    public void setTint(int checkedColor, int uncheckedColor) {
        checkedTextColor = checkedColor;
        uncheckedTextColor = uncheckedColor;
        if (checkedDrawable != null) {
            // Replaces the field with what Utility.tintDrawable returns. The unchecked picture and
            // the unchecked background keep their colours.
            checkedDrawable = Utility.tintDrawable(checkedColor, checkedDrawable);
        }
        if (checkedBgDrawable != null) {
            checkedBgDrawable = Utility.tintDrawable(checkedColor, checkedBgDrawable);
        }
        updateEffDrawable();
    }

    /**
     * Builds the background from the state backgrounds, when there are any.
     */
    protected void initBgDrawable() {
        if (uncheckedBgDrawable != null || checkedBgDrawable != null) {
            StateListDrawable drawable = new StateListDrawable();
            if (checkedBgDrawable != null) {
                drawable.addState(STATE_CHECKED, checkedBgDrawable);
            }
            if (uncheckedBgDrawable != null) {
                drawable.addState(STATE_UNCHECKED, uncheckedBgDrawable);
            }
            bgDrawable = drawable;
        }
    }

    /**
     * Shows the current background and redraws.
     */
    public void invalidateDrawable() {
        if (bgDrawable != null) {
            setBackground(bgDrawable);
        }
        invalidate();
    }

    /**
     * A second listener, for the group that holds this button inside a wrapper view.
     */
    public void setOnCheckedChangeWidgetListener(OnCheckedChangeListener listener) {
        widgetListener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        // Compared before super.setChecked, so the widget listener hears only real changes;
        // setting the same state again stays silent.
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed && widgetListener != null) {
            widgetListener.onCheckedChanged(this, checked);
        }
    }
}
