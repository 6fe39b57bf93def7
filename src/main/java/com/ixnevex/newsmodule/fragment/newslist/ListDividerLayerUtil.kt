/*
 * Builds a divider bitmap for a list and wraps it as a Drawable the list can use. It holds a short
 * coloured mark near the left margin, followed by a grey line that runs to the right margin.
 */
package com.ixnevex.newsmodule.fragment.newslist

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import com.ixnevex.newsmodule.R

//生成divider分割线
@JvmOverloads
fun generateDividerDrawable(context: Context, listWidth: Int, color: Int = Color.RED, dotWith: Int = 2): Drawable {
    // The bitmap is listWidth pixels wide and exactly the dimen1 offset tall, so both lines are
    // clipped to that height.
    val dividerDrawable = Bitmap.createBitmap(listWidth, context.resources.getDimensionPixelOffset(R.dimen.dimen1), Bitmap.Config.ARGB_8888)
    val drawable = BitmapDrawable(context.resources, dividerDrawable)
    val drawCanvas = Canvas(dividerDrawable)
    drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.ADD)
    var dx = 0F
    var dy = 0F
    val dotPaint = Paint()
    // Both lines are placed from this offset. With a 16px margin and the default dotWith of 2,
    // left is 14, the mark sits at x=14 and the grey line spans x=28 to listWidth-14.
    val left = context.resources.getDimension(R.dimen.appfactory_liststyle_marginlr) - dotWith
    dotPaint.setColor(color)
    dotPaint.setFilterBitmap(true)
    dotPaint.setStyle(Paint.Style.FILL)
    dotPaint.setStrokeWidth(dotWith.toFloat())
    dotPaint.setAntiAlias(true)
    dx = left
    dy = context.resources.getDimension(R.dimen.dimen1)
    drawCanvas.drawLine(left, 0f, dx, dy, dotPaint//左侧半个点
    )
    val linePaint = Paint()
    linePaint.setColor(0xffcccccc.toInt())
    linePaint.setFilterBitmap(true)
    linePaint.setStyle(Paint.Style.FILL)
    linePaint.setStrokeWidth(dotWith.toFloat())
    linePaint.setAntiAlias(true)
    drawCanvas.drawLine(left * 2, 0F, listWidth - left,
            dy, linePaint
    )
    drawable.draw(drawCanvas)
    return drawable
}
