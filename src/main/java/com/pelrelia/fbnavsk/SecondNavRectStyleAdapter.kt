/*
 * Gives the common navigator plain colour-fading titles over a rounded rectangle that fills the
 * bar behind the selected title. Building the adapter switches SecondNav into rect style and turns
 * off swiping of its pager. The colours are read once in init and shared by every title and by the
 * indicator.
 */
package com.pelrelia.fbnavsk

import android.content.Context
import android.support.v4.util.Pair
import com.ixnevex.assembly.adapter.IAdapterTitle
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.utils.getTabLayoutStateColor
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * Tab指示器配置(圆角矩形)
 */
internal class SecondNavRectStyleAdapter(private val secondNav: SecondNav) : CommonNavigatorAdapter() {
    /**
     * Holds the normal colour (first) and the selected colour (second). The first one is used both
     * for unselected titles and for the rectangle fill.
     */
    var colors: Pair<Int, Int>

    init {
        // Building this adapter switches SecondNav into rect tab style and turns off left/right
        // swiping of the pager.
        secondNav.isRectTabStyle = true
        secondNav.viewPager?.allowLeftRightTouch = false
        // activity!! throws if the adapter is built while SecondNav has no activity.
        colors = getTabLayoutStateColor(secondNav.activity!!, secondNav.navigate?.second_navigate)
    }

    override fun getCount(): Int =  secondNav.mDataList.size

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val simplePagerTitleView = net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView(context)

        // dimen22 goes on both the start and the end. Relative padding keeps it the same in
        // right-to-left layouts.
        val pd = context.resources.getDimensionPixelOffset(R.dimen.dimen22)
        simplePagerTitleView?.setPaddingRelative(pd, 0, pd, 0)
        simplePagerTitleView?.text = "${(secondNav.mDataList[index] as IAdapterTitle).title}"
        simplePagerTitleView?.normalColor = colors.first!!
        simplePagerTitleView?.selectedColor = colors.second!!
        // A tap selects that page with animation. With no viewPager, nothing happens.
        simplePagerTitleView?.setOnClickListener {
            secondNav.viewPager?.setCurrentItem(index, true)
        }
        return simplePagerTitleView
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        val rectIndicator =object :net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator(context){
            // Scroll offsets are ignored so the rectangle does not slide between tabs during a
            // swipe.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                //offset参数如果不为0，则会使位置移动
            }
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // On selection the indicator jumps straight to the new tab by replaying a scroll
                // with zero offset.
                super.onPageScrolled(position, 0f, 0)
            }
        }

        val navigatorHeight = context.resources.getDimension(R.dimen.dimen32)
        val borderWidth = context.resources.getDimension(R.dimen.dimen1)
        // The rectangle fills the 32dp bar minus a 1dp border at top and bottom, for example 32 -
        // 2*1 = 30dp tall with a 15dp radius, forming a pill shape.
        val lineHeight = navigatorHeight - 2 * borderWidth
        rectIndicator.lineHeight = lineHeight
        rectIndicator.roundRadius = lineHeight / 2
        // A yOffset of one border width lifts the rectangle off the bottom by the same 1dp that is
        // left free at the top.
        rectIndicator.yOffset = borderWidth
        // The fill is the normal title colour, the same pair read in init.
        rectIndicator.setColors(colors.first)
        return rectIndicator
    }
}
