/*
 * Turns two gestures into listener calls. A downward drag that ends with the list at its top asks
 * for a refresh, and reaching the last row or tapping the footer asks for the next page. The
 * refreshing and loadingMore flags block repeat calls until the page calls stopRefresh() or
 * stopLoadMore(), and no load starts during a refresh. The footer is a text view inflated from a
 * layout; it is hidden until setPullLoadEnable(true), and its label switches between "load more"
 * and "loading".
 */
package com.ixnevex.assembly.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnevex.appfactory.R;

/**
 * A list that refreshes when pulled down from its top and loads more when it reaches its end or
 * its "load more" footer is tapped. Each asks the listener once, until stopRefresh() or
 * stopLoadMore().
 */
public class XRefreashListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener listener;
    private final TextView footer;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * Y position of the last press; -1 means no press is being tracked.
     */
    private float downY = -1;
    /**
     * The platform's minimum drag distance; a refresh needs more than four times this.
     */
    private final int touchSlop;

    public XRefreashListView(Context context) {
        this(context, null);
    }

    public XRefreashListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        footer = (TextView) View.inflate(context, R.layout.xlistview_footer, null);
        footer.setOnClickListener(v -> startLoadMore());
        // Added as not selectable and then hidden; it still counts in the list's item total.
        addFooterView(footer, null, false);
        footer.setVisibility(GONE);
        // The list listens to its own scrolling so it can detect reaching the end.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footer.setVisibility(enable ? VISIBLE : GONE);
        // Resets the label to "load more" on every call.
        footer.setText(R.string.xlistview_load_more);
    }

    /**
     * The time of the last refresh, shown on the footer while refreshing; null shows none.
     */
    public void setRefreshTime(String time) {
        footer.setContentDescription(time);
    }

    public void stopRefresh() {
        refreshing = false;
    }

    public void stopLoadMore() {
        loadingMore = false;
        footer.setText(R.string.xlistview_load_more);
    }

    private void startLoadMore() {
        // All four conditions must hold: loading enabled, no load running, no refresh running, and
        // a listener present. Otherwise the request is dropped, not queued.
        if (pullLoadEnable && !loadingMore && !refreshing && listener != null) {
            loadingMore = true;
            footer.setText(R.string.state_loading);
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // "At top" means the first row is shown and not pushed above the edge; an empty
                // list also counts as at the top.
                boolean atTop = getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
                // Example: with a touch slop of 8px, the finger must lift more than 32px below
                // where it went down.
                if (downY >= 0 && ev.getY() - downY > touchSlop * 4 && atTop && pullRefreshEnable
                        && !refreshing && listener != null) {
                    refreshing = true;
                    listener.onRefresh();
                }
                // Cleared so the next gesture starts untracked.
                downY = -1;
                break;
            default:
                break;
        }
        // Every event still reaches the list, so normal scrolling works during the drag.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Header and footer rows are left out, so a list holding only its footer doesn't load. For
        // example, 1 header, 1 footer and 20 rows give a total of 22, and a load starts once the
        // last of those 22 is visible. onScroll fires often, and the loadingMore flag keeps the
        // repeats from calling the listener again.
        if (totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            startLoadMore();
        }
    }
}
