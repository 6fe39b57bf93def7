/*
 * Extends ListView so several scroll listeners can observe one list. Each setOnScrollListener call
 * makes the list its own real listener and queues the given listener, and onScroll and
 * onScrollStateChanged pass every event to the queued listeners in the order they were added. A
 * default item selector is applied when the XML gives none, and the queue is emptied when the view
 * leaves its window.
 */
package com.ixnevex.appfactory.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.support.v4.util.SparseArrayCompat
import android.util.AttributeSet
import android.widget.AbsListView
import android.widget.ListView

import com.ixnevex.assemblyl.R

class SBListView : ListView, AbsListView.OnScrollListener {
    @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        // Applies the default selector only when no listSelector attribute appears in the XML, so
        // a selector given in a layout is kept.
        if (attrs == null || (0 until attrs.attributeCount).none { attrs.getAttributeNameResource(it) == android.R.attr.listSelector }) {
            selector = ContextCompat.getDrawable(context, R.drawable.listviewdefault_itemselector)
        }
    }
    /**
     * Keys run 0..n-1 in insertion order because setOnScrollListener appends with the current size
     * as the key, and the forwarding loops read by key relying on that.
     */
    val scrollListeners = SparseArrayCompat<AbsListView.OnScrollListener>(3)


    override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        val size: Int = scrollListeners.size()
        for (i in 0 until size) {
            val listener = scrollListeners.get(i)
            listener?.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount)
        }
    }

    override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
        val size: Int = scrollListeners.size()
        for (i in 0 until size) {
            val listener = scrollListeners.get(i)
            listener?.onScrollStateChanged(view, scrollState)
        }
    }

    // The list itself stays the real scroll listener and forwards events to every listener added here
    override fun setOnScrollListener(l: AbsListView.OnScrollListener?) {
        super.setOnScrollListener(this)
        // Null, or a listener already held (matched by identity), is not added again; e.g. setting
        // A, B, then A again leaves 0→A and 1→B.
        if (scrollListeners.indexOfValue(l) == -1 && l != null) {
            scrollListeners.append(scrollListeners.size(), l)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Listeners are dropped on detach, so a reattached list forwards nothing until they are
        // set again.
        scrollListeners.clear()
    }

    override fun setDivider(divider: Drawable?) {
        super.setDivider(divider)
    }

    override fun setDividerHeight(height: Int) {
        super.setDividerHeight(height)
    }

    override fun setHeaderDividersEnabled(headerDividersEnabled: Boolean) {
        super.setHeaderDividersEnabled(headerDividersEnabled)
    }

    override fun setFooterDividersEnabled(footerDividersEnabled: Boolean) {
        super.setFooterDividersEnabled(footerDividersEnabled)
    }
}
