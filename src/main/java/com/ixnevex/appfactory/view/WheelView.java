/*
 * Builds one TextView row per entry, padded with blank rows. It reports the row under the middle
 * of the window as the scroll position changes. onMeasure fixes the height to the visible rows.
 * onScrollChanged turns the scroll position into a row index and tells the listener. onTouchEvent
 * snaps to that row on release. setOffset must come before setItems, because padding and height
 * both read offset.
 */
package com.ixnevex.appfactory.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker of text rows: the row in the middle of the window is the chosen one. offset
 * blank rows above and below the items let the first and last items reach the middle, so the
 * index told to the listener counts them (with offset 2 the first item is index 2).
 */
public class WheelView extends ScrollView {

    /** Told the chosen row each time the middle row changes. */
    public static class OnWheelViewListener {
        /**
         * Does nothing by default; override it to react to a new choice.
         */
        public void onSelected(int selectedIndex, String item) {
        }
    }

    /**
     * Holds one TextView per entry of items, in the same order, so child i shows items.get(i).
     */
    private final LinearLayout views;
    private final List<String> items = new ArrayList<>();
    private final Paint linePaint = new Paint();
    /**
     * Row height in pixels, 40dp at the device density: 120 px at density 3. It is fixed at
     * construction.
     */
    private final int itemHeight;
    /**
     * Blank rows on each side. setItems pads with the value current when it runs, and onMeasure
     * sizes the window from it, so change it only before setItems.
     */
    private int offset = 1;
    /**
     * An index into items that counts the padding. Once items are set it stays between offset and
     * items.size() - offset - 1.
     */
    private int selectedIndex = 1;
    private boolean drawLine;
    private OnWheelViewListener onWheelViewListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
        itemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void drawLine(boolean drawLine) {
        this.drawLine = drawLine;
        // A ScrollView skips onDraw while it will not draw, so this flag also decides whether
        // onDraw runs at all.
        setWillNotDraw(!drawLine);
        invalidate();
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    public void setItems(List<String> list) {
        items.clear();
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        items.addAll(list);
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        views.removeAllViews();
        for (String item : items) {
            TextView row = new TextView(getContext());
            row.setGravity(Gravity.CENTER);
            row.setTextSize(16);
            row.setText(item);
            views.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        }
        // Selects the first real item without telling the listener. The scroll to the top then
        // gives index offset, equal to selectedIndex, so onScrollChanged stays silent as well.
        selectedIndex = offset;
        scrollTo(0, 0);
        showSelection();
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces the height to 2 * offset + 1 rows, whatever the parent offers. With offset 1 and
        // 120 px rows that is 360 px: three rows, with the chosen one in the middle.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The row nearest the scroll position ends up in the middle. Example: offset 2, 80 px
        // rows, t 130 gives round(1.625) = 2, so index 4, the third real item.
        int index = Math.round(t / (float) itemHeight) + offset;
        // Only a real item different from the current one is taken, so padding rows are never
        // reported and the listener hears each change once.
        if (index != selectedIndex && index >= offset && index < items.size() - offset) {
            selectedIndex = index;
            showSelection();
            if (onWheelViewListener != null) {
                onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        // Example: index 4 with offset 2 and 80 px rows scrolls to 160, putting that row exactly
        // in the middle.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // settles on the row nearest the middle
            smoothScrollTo(0, (selectedIndex - offset) * itemHeight);
        }
        return handled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawLine) {
            // The canvas uses scrolled coordinates, so adding getScrollY keeps both lines fixed at
            // the top and bottom of the middle row while the content moves.
            int top = getScrollY() + offset * itemHeight;
            canvas.drawLine(0, top, getWidth(), top, linePaint);
            canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
        }
    }

    private void showSelection() {
        // Every child is a TextView because setItems adds nothing else. The chosen row is dark and
        // every other row light, padding included.
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i == selectedIndex ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
        }
    }

}
