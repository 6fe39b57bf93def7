/*
 * A CommonNavigator variant that, when condition is true, restyles the second-level navigation bar
 * once, just before it is next drawn after attaching. The pre-draw listener sets the catalog
 * container height, reads the title positions by reflection and compares the last title's right
 * edge with the screen width. Overflowing titles are left-aligned, with the rounded outline on the
 * catalog container; otherwise the titles are centered, with the outline on the title container.
 * The listener then removes itself, so the work runs once per attach.
 */
package com.pelrelia.fbnavsk

import android.content.Context
import android.view.Gravity
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.ixnevex.assembly.util.Utility
import com.ixnevex.model.utils.DefaultBgUtil
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.utils.getTabLayoutStateColor
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData

internal class SecondNavIndicatorNavigator(private val secondNav: SecondNav, private val condition: Boolean, context: Context) : CommonNavigator(context) {

    override fun onAttachToMagicIndicator() {
        super.onAttachToMagicIndicator()
        if (condition) {
            val viewTreeObserver = secondNav.commonNavigator.titleContainer.viewTreeObserver
            viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    secondNav.mCatalogItemContainer?.let {
                        val layoutParams = it.layoutParams
                        layoutParams.height = it.context.resources.getDimensionPixelSize(R.dimen.dimen32)
                        it.requestLayout()
                    }
                    // 反射读取各标题的位置，判断标题是否超出屏幕宽度
                    val field = CommonNavigator::class.java.getDeclaredField("mPositionDataList")
                    field.isAccessible = true
                    // mPositionDataList is private in CommonNavigator; if the library has no field
                    // by that name, getDeclaredField throws NoSuchFieldException.
                    val mPositionDataList = field.get(secondNav.commonNavigator) as List<PositionData>
                    val screenWidth = secondNav.commonNavigator.context.resources.displayMetrics.widthPixels
                    // With no titles there is nothing to measure, so alignment, outline and
                    // divider stay unchanged.
                    if (mPositionDataList.isNotEmpty()) {
                        val titleContainer = secondNav.commonNavigator.titleContainer
                        val titleWrapper = titleContainer.parent as FrameLayout
                        val wrapperLayoutParam = titleWrapper.layoutParams as FrameLayout.LayoutParams
                        // The first value of the returned pair is the outline color; !! throws if
                        // it is null.
                        val tabLineColor = getTabLayoutStateColor(context, secondNav.navigate?.second_navigate).first!!
                        val drawabe =  DefaultBgUtil.generateRoundStrokeShapeDrawable(
                                context.resources.getDimensionPixelSize(R.dimen.dimen45),
                                context.resources.getDimension(R.dimen.dimen1),
                                Utility.mergeColor(tabLineColor, Utility.getTransParent(0.2f))
                        )
                        val last = mPositionDataList.last()
                        // For example, with a 1080 px screen, a last right edge of 1200
                        // left-aligns the titles, while 900 centers them.
                        if (last.mRight > screenWidth) {
                            wrapperLayoutParam.gravity = Gravity.START
                            secondNav.mCatalogItemContainer?.background=drawabe
                        } else {
                            wrapperLayoutParam.gravity = Gravity.CENTER_HORIZONTAL
                            secondNav.commonNavigator?.titleContainer?.background =drawabe
                        }
                        titleWrapper.requestLayout()
                        secondNav.setTableBottomDivideVisible(false)
                    }
                    // Without removal this block would run again before every draw, calling
                    // requestLayout each time.
                    secondNav.commonNavigator.titleContainer.viewTreeObserver.removeOnPreDrawListener(this)
                    // Returning true lets the current draw go ahead.
                    return true
                }
            })

        }
    }
}
