/*
 * Keeps one listener for a page's second-floor pull and adds two helpers to HqySBFragment.
 * initFStyle prepares a list's refresh layout, and navPaddingTopMatch pushes the page's content
 * below its toolbar.
 */
package com.pelrelia.fbnavsk

import android.view.View
import com.pelrelia.nav2.fragment.HqySBFragment
import com.pelrelia.view.XSmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshHeader

/** The home screen told of a page's "second floor" pull (the sohu effect, special_effect 1). */
interface Fuck21SecondFloorPullListener {
    fun startTwoLevel(topLayerRefreshLayout: XSmartRefreshLayout)
    fun onHeaderMove(topLayerRefreshLayout: XSmartRefreshLayout, header: RefreshHeader?, dragging: Boolean,
                     percent: Float, offset: Int, headerHeight: Int, maxDragHeight: Int)
}

/**
 * The variable is top-level and private to this file, so setFloorPullListener is the only way to
 * change it. It holds one listener, a later call replaces it, and null clears it.
 */
private var floorPullListener: Fuck21SecondFloorPullListener? = null

fun setFloorPullListener(listener: Fuck21SecondFloorPullListener?) {
    floorPullListener = listener
}

/**
 * Sets up a list's refresh layout for its navigate's effect. The stand-in refresh layout has no
 * second floor, so a sohu page keeps its sign header above the list and refreshes as any list.
 */
fun HqySBFragment.initFStyle(refreshLayout: XSmartRefreshLayout?, header: View?) {
    // This only resets whenHideNavHeight to 0. A null refreshLayout makes the call do nothing.
    refreshLayout?.whenHideNavHeight = 0
}

/** Moves a page's content below the page's toolbar when it shows one. */
fun HqySBFragment.navPaddingTopMatch() {
    if (showToolBar) {
        // The top padding becomes toolbarLayoutHeight and every other side is set to 0. Before the
        // fragment has a view, nothing happens.
        view?.setPadding(0, toolbarLayoutHeight, 0, 0)
    }
}
