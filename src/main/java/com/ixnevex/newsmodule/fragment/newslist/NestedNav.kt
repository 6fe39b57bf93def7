/*
 * Second-level navigation used inside a news list. It marks itself chosen before the parent sets
 * up its pages and skips the parent's content margin. For a stub tab layout, it also pushes the
 * pager container down by the tab bar's height.
 */
package com.ixnevex.newsmodule.fragment.newslist

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.view.View
import android.widget.RelativeLayout

import com.pelrelia.fbnavsk.SecondNav
import com.ixnevex.newsmodule.R

class NestedNav : SecondNav() {

    override fun setCatalogItemContentList(manager: FragmentManager, list: List<Fragment>) {
        isChoosed = true
        super.setCatalogItemContentList(manager, list)
    }

    override fun needSetRealContentMargin(): Boolean {
        return false
    }

    override fun setRelayContentViewPadding() {
        super.setRelayContentViewPadding()
        if (isStubTabLayout) {

            val secondViewPagerContainer = mRootView.findViewById<View>(R.id.secondViewPagerContainer)

            if (secondViewPagerContainer != null) {
                val layoutParams = secondViewPagerContainer.layoutParams
                if (layoutParams is RelativeLayout.LayoutParams) {
                    layoutParams.topMargin = getTableLayoutHeight()
                    // Changing layout params alone does not re-measure the view, so a layout pass
                    // is requested.
                    secondViewPagerContainer.requestLayout()
                }

            }
        }
    }
}
