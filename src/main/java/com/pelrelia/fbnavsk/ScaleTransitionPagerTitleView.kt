/*
 * Scales a tab title's pixel text size between two sizes as the pager reports how far its page has
 * come in or gone out, on top of the colour fade the superclass already does.
 */
package com.pelrelia.fbnavsk

import android.content.Context
import android.util.TypedValue
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/** A tab title that grows from its normal to its selected text size as its page comes in. */
class ScaleTransitionPagerTitleView(context: Context) : ColorTransitionPagerTitleView(context) {

    /**
     * Both sizes start at 0, and onEnter and onLeave compute from them, so setOriginTextSize must
     * be called before any paging.
     */
    private var normalSize = 0f
    private var selectedSize = 0f

    /** Sizes in pixels. */
    fun setOriginTextSize(normal: Float, selected: Float) {
        normalSize = normal
        selectedSize = selected
        setTextSize(TypedValue.COMPLEX_UNIT_PX, normal)
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        super.onEnter(index, totalCount, enterPercent, leftToRight)
        // With normal 14px, selected 18px and enterPercent 0.5, the size is 14 + (18 - 14) × 0.5 =
        // 16px.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, normalSize + (selectedSize - normalSize) * enterPercent)
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        super.onLeave(index, totalCount, leavePercent, leftToRight)
        // This mirrors onEnter: leavePercent 0 keeps the selected size and 1 brings it back to the
        // normal size.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedSize + (normalSize - selectedSize) * leavePercent)
    }
}
