/*
 * A ViewFlipper that advances only while it is on screen and writes a warning log naming each
 * child's role on every selection and layout. Most overrides just call through to ViewFlipper.
 * After the normal layout, onLayout hides any non-displayed child that still carries the out
 * animation.
 */
package com.ixnevex.newsmodule.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.widget.ViewFlipper

class XViewFlipper : ViewFlipper {

	constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
	}

	override fun stopFlipping() {
		super.stopFlipping()
	}

	override fun removeViewInLayout(view: View?) {
		super.removeViewInLayout(view)
	}

	override fun showPrevious() {
		super.showPrevious()
	}

	override fun removeViews(start: Int, count: Int) {
		super.removeViews(start, count)
	}

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
	}

	override fun setOutAnimation(outAnimation: Animation?) {
		super.setOutAnimation(outAnimation)
	}

	override fun setOutAnimation(context: Context?, resourceID: Int) {
		super.setOutAnimation(context, resourceID)
	}

	override fun onWindowVisibilityChanged(visibility: Int) {
		super.onWindowVisibilityChanged(visibility)
	}

	override fun setFlipInterval(milliseconds: Int) {
		super.setFlipInterval(milliseconds)
	}

	override fun isFlipping(): Boolean {
		return super.isFlipping()
	}

	override fun removeView(view: View?) {
		super.removeView(view)
	}

	override fun removeViewAt(index: Int) {
		super.removeViewAt(index)
	}

	override fun removeViewsInLayout(start: Int, count: Int) {
		super.removeViewsInLayout(start, count)
	}

	override fun startFlipping() {
		super.startFlipping()
	}

	/**
	 * The index is wrapped for logging only. With 3 children, 3 logs as child 0 and -1 logs as
	 * child 2; the raw index goes to ViewFlipper, which wraps it the same way.
	 */
	override fun setDisplayedChild(whichChild: Int) {
		var normalizedChild = whichChild
		val count = childCount
		if (whichChild >= childCount) {
			normalizedChild = 0
		} else if (whichChild < 0) {
			normalizedChild = childCount - 1
		}
		val hasFocus = focusedChild != null
		val displayedChildIndex = normalizedChild
		for (i in 0 until count) {
			val view = getChildAt(i)
			if (i == displayedChildIndex) {
				Log.w("FUCK", "current   : $i")
			} else {
				Log.w("FUCK", "other  childindex: $i")
			}
		}
		super.setDisplayedChild(whichChild)
		val local = IntArray(2)
		getLocationOnScreen(local)
	}

	override fun showNext() {
		// Automatic flipping calls showNext too, so hidden or off-screen flippers skip the step
		// instead of advancing.
		if (isShown) {
			val w = context.resources.displayMetrics.widthPixels
			val h = context.resources.displayMetrics.heightPixels
			// getLocalVisibleRect overwrites the passed rect and returns true when any part of the
			// view is visible; only that result is used here.
			if (getLocalVisibleRect(Rect(0, 0, w, h))) {
				super.showNext()
			}
		}
	}

	override fun setAnimateFirstView(animate: Boolean) {
		super.setAnimateFirstView(animate)
	}

	override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
		super.onLayout(changed, left, top, right, bottom)
		val count = childCount
		// Clamps displayedChild with the same wrap rule as setDisplayedChild.
		val displayedChildIndex = if (displayedChild >= childCount) {
			0
		} else if (displayedChild < 0) {
			childCount - 1
		} else {
			displayedChild
		}

		val hasFocus = focusedChild != null
		for (i in 0 until count) {
			val view = getChildAt(i)
			if (i == displayedChildIndex) {
				Log.w("FUCK", "onLayout - childindex: $i")
			} else {
				// A non-displayed child whose current animation is the out animation is set to
				// GONE during layout.
				if (view.animation == this.outAnimation) {
					view.visibility = View.GONE
				}
				Log.w("FUCK", "onLayout  other  childindex: $i")
			}
		}
	}
}
