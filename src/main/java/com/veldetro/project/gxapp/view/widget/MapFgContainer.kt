/*
 * A RelativeLayout that asks its parent not to intercept any touch it receives, so its children
 * keep the whole gesture.
 */
package com.veldetro.project.gxapp.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout
import kotlin.jvm.JvmOverloads

/**
 * 不允许父View拦截触摸事件的Layout
 * 重写dispatchTouchEvent方法，当有事件时不允许父View拦截事件传递。
 */
class MapFgContainer @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // This is repeated on every event because a parent ViewGroup clears the disallow flag when
        // a new gesture starts.
        this.parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }
}
