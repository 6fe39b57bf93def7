/*
 * A RadioGroup that centres its children horizontally when their combined width is less than the
 * parent's, and can draw a rounded outline around them. onMeasure and onLayout each add up every
 * child's start margin plus measured width and compare the total with the parent's measured width.
 * When the row is narrower, onLayout places the children itself from a computed left offset and
 * reports false to LayoutComplete. Otherwise it uses the normal RadioGroup layout and reports
 * true. onDraw reuses the margin and childTotalWidth left by the last onLayout.
 */
package com.ixnevex.assembly.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.ixnevex.assemblyl.R;

public class RadioGroupX extends RadioGroup {
	public RadioGroupX(Context context) {
		super(context);
	}

	public RadioGroupX(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Left offset of the centred row, written by onLayout and read by onDraw to place the outline.
	 */
	int margin = 0;
	int childTotalWidth = 0;

	LayoutComplete layoutComplete;

	public void setLayoutComplete(LayoutComplete layoutComplete) {
		this.layoutComplete = layoutComplete;
	}

	public interface LayoutComplete {
		//是否布满全屏
		void fullScreenSize(boolean full);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Requires a ViewGroup parent that has already been measured; its width is the target the
		// children are compared against.
		int parentWidth = ((ViewGroup) getParent()).getMeasuredWidth();
		int childTotalWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			LayoutParams layout = (LayoutParams) getChildAt(i).getLayoutParams();
			childTotalWidth += layout.getMarginStart() + getChildAt(i).getMeasuredWidth();
		}
		// When the children fit, measures again with the exact parent width so this group spans
		// the whole parent.
		if (childTotalWidth < parentWidth) {
			int widthMesureSpec = MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.EXACTLY);
			setMeasuredDimension(parentWidth, MeasureSpec.getSize(heightMeasureSpec));
			super.onMeasure(widthMesureSpec, heightMeasureSpec);
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	@RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int parentWidth = ((ViewGroup) getParent()).getMeasuredWidth();
		childTotalWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			LayoutParams layout = (LayoutParams) getChildAt(i).getLayoutParams();
			childTotalWidth += layout.getMarginStart() + getChildAt(i).getMeasuredWidth();
		}
		if (childTotalWidth < parentWidth) {
			// Half the spare width goes before the first child: with a parent of 1080 and children
			// totalling 780, margin is 150, so the first child starts at 150 plus its start
			// margin.
			margin = (int) ((parentWidth - childTotalWidth) / 2);
			int sumWidth = margin;
			for (int i = 0; i < getChildCount(); i++) {
				View childAt = getChildAt(i);
				LayoutParams layout = (LayoutParams) childAt.getLayoutParams();
				int marginStart = layout.getMarginStart();
				sumWidth += marginStart;
				int top = layout.topMargin;
				int bottom = top + childAt.getMeasuredHeight();
				// Centres each child vertically within this group's height: a height of 120 and a
				// child of 80 give marginV 20, which is added to the child's top margin.
				int marginV = (int) ((getMeasuredHeight() - childAt.getMeasuredHeight()) / 2);
				childAt.layout(sumWidth, top + marginV, sumWidth + childAt.getMeasuredWidth(), bottom + marginV);
				sumWidth += childAt.getMeasuredWidth();
			}
			// Requests a redraw so onDraw uses the newly computed margin and childTotalWidth.
			postInvalidate();
			if (layoutComplete != null) {
				layoutComplete.fullScreenSize(false);
			}
			return;
		}
		super.onLayout(changed, l, t, r, b);
		if (layoutComplete != null) {
			layoutComplete.fullScreenSize(true);
		}
	}

	Paint paint;
	public boolean needDraw = false;

	public float radius;

	float strokeWidth;

	RectF rect = new RectF();

	public int color;

	@Override
	protected void onDraw(Canvas canvas) {
		// 绘制包围所有子项的圆角边框
		if (needDraw) {
			// The Paint is built on the first draw with needDraw set, so color must be assigned
			// before then; later changes to color do not reach the existing Paint.
			if (paint == null) {
				paint = new Paint();
				paint.setColor(color);
				strokeWidth = getContext().getResources().getDimension(R.dimen.dime_one);
				paint.setAntiAlias(true);
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(strokeWidth);
			}
			rect.setEmpty();
			if (getChildCount() > 0) {
				View childAt = getChildAt(0);
				// Spans childTotalWidth from margin, and takes its top and bottom from the first
				// child only.
				rect.set(margin, childAt.getTop(), margin + childTotalWidth, childAt.getBottom());
				canvas.drawRoundRect(rect, radius, radius, paint);
			}
		}
		super.onDraw(canvas);
	}
}
