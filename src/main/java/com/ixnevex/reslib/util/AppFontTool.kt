/*
 * Applies the bundled app font to a TextView only when the use_custom_font string resource equals
 * "1", silently ignoring load failures.
 */
package com.ixnevex.reslib.util

import android.support.v4.content.res.ResourcesCompat
import android.widget.TextView
import com.ixnevex.reslib.R

fun TextView.setTextViewFont() {
    if ("1" == this.context.resources.getString(R.string.use_custom_font)) {
        try {
            typeface = ResourcesCompat.getFont(context, R.font.app_font)
        } catch (e: Exception) {
        }
    }
}
