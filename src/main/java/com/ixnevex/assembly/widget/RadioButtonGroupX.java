/*
 * Adds nothing to RadioGroup: both constructors pass straight to RadioGroup's, so it lays out and
 * checks its buttons exactly as a RadioGroup does.
 */
package com.ixnevex.assembly.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * The base of the app's tab groups. It extends RadioGroup directly: subclasses read RadioGroup's
 * fields by reflection two levels up.
 */
public class RadioButtonGroupX extends RadioGroup {

    public RadioButtonGroupX(Context context) {
        super(context);
    }

    public RadioButtonGroupX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
