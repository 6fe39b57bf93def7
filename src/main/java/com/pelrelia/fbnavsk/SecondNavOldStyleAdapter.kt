/*
 * Gives a MagicIndicator common navigator one scaling title per entry of SecondNav.mDataList, with
 * a short fixed-width line below the selected one. Each title takes its two colours and two text
 * sizes from the navigate's second_navigate setting. ScaleTransitionPagerTitleView then fades and
 * grows the title as paging reports progress. Tapping a title moves secondNav.viewPager to that
 * index with animation.
 */
package com.pelrelia.fbnavsk

import android.content.Context
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import com.ixnevex.assembly.adapter.IAdapterTitle
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.utils.getIndicatorLineColor
import com.ixnevex.newsmodule.utils.getTabLayoutStateColor
import com.ixnevex.newsmodule.utils.getTableIndicatorScaleTextSize
import com.ixnevex.newsmodule.utils.getTableIndicatorTextSize
import com.ixnevex.reslib.util.setTextViewFont
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * Every call reads secondNav afresh, so the count and the titles follow mDataList as it is when
 * the navigator asks.
 */
internal class SecondNavOldStyleAdapter(private val secondNav: SecondNav) : CommonNavigatorAdapter() {

    override fun getCount(): Int= secondNav.mDataList.size

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val titleView = ScaleTransitionPagerTitleView(context)
        // The first tab gets a wider start padding (dimen10) so it does not touch the edge; the
        // others use dimen1 on both sides.
        if (index == 0) {
            titleView.setPadding(
                    secondNav.getResources().getDimension(R.dimen.dimen10).toInt(),
                    0,
                    secondNav.getResources().getDimension(R.dimen.dimen1).toInt(),
                    0)
        } else {
            titleView.setPadding(
                    secondNav.getResources().getDimension(R.dimen.dimen1).toInt(),
                    0,
                    secondNav.getResources().getDimension(R.dimen.dimen1).toInt(),
                    0)
        }
        // The app font is applied before the colours, text and sizes are set on the title.
        titleView.setTextViewFont()
        // Both colors are force-unwrapped and throw if the tab color pair for second_navigate has
        // a null entry.
        val tabStateColors = getTabLayoutStateColor(context, secondNav.navigate?.second_navigate)
        titleView.normalColor = tabStateColors.first!!
        titleView.selectedColor = tabStateColors.second!!
        // Every item in mDataList must implement IAdapterTitle, or this cast throws.
        titleView.text = (secondNav.mDataList[index] as IAdapterTitle).title
        // The normal and scaled text sizes let ScaleTransitionPagerTitleView grow the selected
        // title.
        titleView.setOriginTextSize(getTableIndicatorTextSize(context, secondNav.navigate?.second_navigate),
                getTableIndicatorScaleTextSize(context, secondNav.navigate?.second_navigate))
        // Each title captures its own index. While secondNav has no viewPager, the null-safe call
        // does nothing.
        titleView.setOnClickListener { secondNav.viewPager?.setCurrentItem(index, true) }
        return titleView
    }

    override fun getIndicator(context :Context): IPagerIndicator {
        val indicator = LinePagerIndicator(context).apply {
            // MODE_EXACTLY keeps the line at lineWidth (dimen18) whatever the title width.
            mode = LinePagerIndicator.MODE_EXACTLY
            // getDimensionPixelOffset truncates to whole pixels before the float conversion, and
            // the same holds for the width and radius below.
            lineHeight = context.resources.getDimensionPixelOffset(R.dimen.dimen2).toFloat()
            lineWidth = context.resources.getDimensionPixelOffset(R.dimen.dimen18).toFloat()
            roundRadius = context.resources.getDimensionPixelOffset(R.dimen.dimen3).toFloat()
            // The two edges of the line move on different curves, one accelerating and one
            // decelerating with factor 2. So the line's length changes while it travels between
            // tabs.
            startInterpolator = AccelerateInterpolator()
            endInterpolator = DecelerateInterpolator(2.0f)
            // The line has a single colour, taken from the navigate's second_navigate setting.
            setColors(getIndicatorLineColor(context, secondNav.navigate?.second_navigate))
        }
        return indicator
    }
}
