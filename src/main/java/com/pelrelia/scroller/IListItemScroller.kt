/*
 * Interfaces for passing a tab tap down nested pages and for reporting scroll range flags. Each
 * Boolean result tells the caller whether the tap was consumed.
 */
package com.pelrelia.scroller

/** A page that answers a tap on its tab while shown (back to top and back); true when it acted. */
interface IListItemScroller {
    fun dispatchScroller(): Boolean
}

/** A page holding pages: it may act itself before handing the tap to its current page. */
interface IListItemScrollerParent {
    fun onInterceptScroller(): Boolean
    fun handleScroller(): Boolean
}

/** Told the scroll range flag of a page (FLAG_SCROLL_TOP, FLAG_SCROLL_POSITION). */
interface IScrollerRangeChangeListener {
    fun onScrollRangeChange(scrollFlag: Int)
}

/**
 * The page side of range reporting: listeners register and unregister here. The signatures accept
 * null.
 */
interface IScrollerRangeChangeObserver {
    fun registerScrollerRangeChangeListener(listener: IScrollerRangeChangeListener?)
    fun unregisterScrollerRangeChangeListener(listener: IScrollerRangeChangeListener?)
}
