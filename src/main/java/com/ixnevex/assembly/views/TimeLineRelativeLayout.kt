/*
 * Turns a RelativeLayout into a timeline row when an ancestor view is tagged as coming from
 * timeline navigation: children are narrowed and shifted right by leftGap, and a vertical line
 * with a ringed dot is drawn in the freed gap. onMeasure drives this by running the normal
 * measure, then the one-time ancestor walk that sets fuckFlag and drawColor, then re-measuring
 * children narrower. onLayout places children from the bounds RelativeLayout stored while
 * measuring, and onDrawForeground paints the marker. Both fall back to plain behavior while
 * fuckFlag is false.
 */
package com.ixnevex.assembly.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewParent
import android.widget.RelativeLayout

import com.ixnevex.assembly.util.Reflect
import com.ixnevex.assemblyl.R

open class TimeLineRelativeLayout : RelativeLayout {
    @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        leftGap = context.resources.getDimensionPixelOffset(R.dimen.appfactory_liststyle_marginlr)
        circleTopOffset = context.resources.getDimensionPixelOffset(R.dimen.dime_17dp)
        circleSize = context.resources.getDimensionPixelOffset(R.dimen.dime_tendp)
        drawColor = 0xffff0000.toInt()
        // Without this the view group skips its own drawing pass, and the timeline drawn in
        // onDrawForeground would never appear.
        setWillNotDraw(false)
    }


    /**
     * Set true only by the ancestor walk; it switches measuring, layout and drawing into timeline
     * mode.
     */
    var fuckFlag = false
    /**
     * Makes the ancestor walk run at most once per view, on the first measure that has a parent.
     */
    var haveChecked = false
    var lineWith = 2f
    var leftGap = 0
    var linePaint: Paint? = null
    var outterCirclePaint: Paint? = null
    var innerCirclePaint: Paint? = null

    var circleTopOffset = 0
    var circleSize = 0

    var drawColor: Int = 0

    /**
     * Walks up the ancestors once to see whether this layout sits inside a timeline navigation,
     * and takes the timeline color from that ancestor if so.
     */
    fun findParentInTimeLine() {
        // The walk ends at the first non-View parent, or at any ancestor whose class is named
        // ComponentContainer (case ignored, which leaves timeline mode off), or at the first
        // ancestor whose isFromTimeLineNav tag is Boolean true; a false or non-Boolean tag keeps
        // it climbing.
        if (parent != null && !haveChecked) {
            haveChecked = true
            var viewParent: ViewParent? = parent
            var findFlag = false
            while (viewParent != null && !findFlag) {
                val parentView = if (viewParent !is View) {
                    Log.w("FUCK", "到头了")
                    return
                } else viewParent

                try {
                    if (parentView.javaClass.simpleName.equals("ComponentContainer", true)) {
                        fuckFlag = false
                        return
                    }

                    val isFromTimeLineNav = parentView.getTag(R.id.isFromTimeLineNav)
                    if (isFromTimeLineNav != null && isFromTimeLineNav is Boolean) {
                        findFlag = isFromTimeLineNav
                    }
                    if (findFlag) {
                        fuckFlag = true
                        // The color comes from the same ancestor's timeLineColor tag, and
                        // postInvalidate redraws with it.
                        drawColor = parentView.getTag(R.id.timeLineColor) as Int
                        postInvalidate()
                        return
                    }
                    viewParent = parentView.parent
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (!fuckFlag) {
            super.onLayout(changed, l, t, r, b)
        } else {
            val count = childCount
            for (i in 0 until count) {
                val child = getChildAt(i)
                if (child.visibility != View.GONE) {
                    val st = child.layoutParams as LayoutParams
                    // Reuse the bounds RelativeLayout computed, shifted right by the timeline gap
                    val ref = Reflect.on(st)
                    val mLeft: Int = ref.field("mLeft").get()
                    val mTop: Int = ref.field("mTop").get()
                    val mRight: Int = ref.field("mRight").get()
                    val mBottom: Int = ref.field("mBottom").get()
                    // Only the left edge moves: with mLeft 0, mRight 300 and leftGap 40 the child
                    // spans 40..300, matching the 260px width measured in onMeasure.
                    child.layout(mLeft + leftGap, mTop, mRight, mBottom)
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        findParentInTimeLine()
        if (fuckFlag) {
            val count = childCount
            for (i in 0 until count) {
                val child = getChildAt(i)
                val widthSize = child.measuredWidth
                // E.g. a child measured 300px wide with leftGap 40 is re-measured at exactly 260px
                // wide, and its measured height is kept.
                val childWidthSpec = MeasureSpec.makeMeasureSpec(widthSize - leftGap, MeasureSpec.EXACTLY)
                child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(child.measuredHeight, MeasureSpec.EXACTLY))
            }
        }
    }

    override fun onDrawForeground(canvas: Canvas) {
        super.onDrawForeground(canvas)
        if (fuckFlag) {
            // Paints are created on the first timeline draw and keep the drawColor they had at
            // that moment.
            if (linePaint == null) {
                linePaint = Paint()
                linePaint!!.color = drawColor
                linePaint!!.isAntiAlias = true
                linePaint!!.strokeWidth = lineWith
                linePaint!!.style = Paint.Style.FILL
            }

            // The line sits one stroke width left of the gap edge, e.g. x = 40 - 2 = 38, and runs
            // the full measured height.
            canvas.drawLine(leftGap.toFloat() - linePaint!!.strokeWidth, 0f, leftGap.toFloat() - linePaint!!.strokeWidth, measuredHeight.toFloat(), linePaint)
            if (outterCirclePaint == null) {
                outterCirclePaint = Paint()
                outterCirclePaint!!.color = drawColor
                outterCirclePaint!!.isAntiAlias = true
                outterCirclePaint!!.style = Paint.Style.FILL
                outterCirclePaint!!.strokeWidth = circleSize.toFloat()
            }
            // Draws a filled dot of diameter circleSize centered on the line at circleTopOffset;
            // the white ring drawn next, at half that radius, makes it look hollow.
            canvas.drawCircle(leftGap.toFloat() - linePaint!!.strokeWidth, circleTopOffset.toFloat(), circleSize.toFloat() / 2, outterCirclePaint)
            if (innerCirclePaint == null) {
                innerCirclePaint = Paint()
                innerCirclePaint!!.color = Color.WHITE
                innerCirclePaint!!.isAntiAlias = true
                innerCirclePaint!!.style = Paint.Style.STROKE
                innerCirclePaint!!.strokeWidth = 2f
            }
            canvas.drawCircle(leftGap.toFloat() - linePaint!!.strokeWidth, circleTopOffset.toFloat(), circleSize.toFloat() / 4, innerCirclePaint)
        }
    }
}
