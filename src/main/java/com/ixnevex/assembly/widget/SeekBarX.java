/*
 * Exposes the thumb drawable through a public getter over getThumb. It can only be built with
 * layout attributes, and otherwise behaves as a plain SeekBar.
 */
package com.ixnevex.assembly.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** A SeekBar whose thumb its users read (to place views over it). */
public class SeekBarX extends SeekBar {

    public SeekBarX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Drawable getSeekBarThumb() {
        return getThumb();
    }
}
