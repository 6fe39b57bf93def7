// Stand-in for SmartRefreshLayout 1.x (not served): pull down to refresh, pull up or scroll to the end to load more.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * The first child that is not the built-in header or footer is the content. The header sits above
 * the top edge and the footer below the bottom edge; the layout scrolls itself to show them.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final TextView mHeader;
    private final TextView mFooter;
    private final int mBarHeight;
    private final int mTouchSlop;

    private RefreshState mState = RefreshState.None;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mEnableAutoLoadMore = true;
    private boolean mNoMoreData;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    /** Greater than 0 while the header shows, less than 0 while the footer shows. */
    private int mOffset;
    private ValueAnimator mAnimator;
    private float mLastY;
    private boolean mDragging;
    private boolean mPullingDown;
    private boolean mContentAtEnd;

    /** The list or scroll view inside the content, watched to load more when it reaches its end. */
    private View mScrollTarget;
    private final View.OnScrollChangeListener mScrollWatcher = new View.OnScrollChangeListener() {
        @Override
        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            boolean atEnd = v.canScrollVertically(-1) && !v.canScrollVertically(1);
            if (atEnd && !mContentAtEnd && mEnableAutoLoadMore && mState == RefreshState.None && canLoadMore()) {
                startLoadMore();
            }
            mContentAtEnd = atEnd;
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBarHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = addBar(context);
        mFooter = addBar(context);
        updateBars();
    }

    private TextView addBar(Context context) {
        TextView bar = new TextView(context);
        bar.setGravity(Gravity.CENTER);
        bar.setTextColor(Color.GRAY);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, mBarHeight));
        return bar;
    }

    @Override
    public void setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
    }

    @Override
    public boolean isEnableRefresh() {
        return mEnableRefresh;
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
    }

    @Override
    public boolean isEnableLoadMore() {
        return mEnableLoadMore;
    }

    public void setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
    }

    /** The first colour is the header and footer background, the second their text colour. */
    public void setPrimaryColors(int... primaryColors) {
        for (TextView bar : new TextView[]{mHeader, mFooter}) {
            if (primaryColors.length > 0) bar.setBackgroundColor(primaryColors[0]);
            if (primaryColors.length > 1) bar.setTextColor(primaryColors[1]);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    @Override
    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    /** Opens the header and calls the refresh listener after the given delay in milliseconds. */
    public boolean autoRefresh(int delayed) {
        if (mState != RefreshState.None || !canRefresh()) return false;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.None && canRefresh()) startRefresh();
            }
        }, delayed);
        return true;
    }

    @Override
    public void finishRefresh() {
        // Closes the header at once in this stub; SmartRefreshLayout's finishRefresh() first waits
        // until the refresh has shown for a short minimum time.
        if (mState == RefreshState.Refreshing) close();
    }

    @Override
    public void finishLoadMore() {
        // Closes the footer at once in this stub; SmartRefreshLayout's finishLoadMore() likewise
        // waits out a short minimum showing time first.
        if (mState == RefreshState.Loading) close();
    }

    /** Ends loading, and no load-more starts again until the next refresh. */
    @Override
    public void finishLoadMoreWithNoMoreData() {
        mNoMoreData = true;
        if (mState == RefreshState.Loading) close(); else updateBars();
    }

    /** Lets load-more start again after finishLoadMoreWithNoMoreData. */
    public void resetNoMoreData() {
        mNoMoreData = false;
        updateBars();
    }

    public void closeHeaderOrFooter() {
        close();
    }

    private boolean canRefresh() {
        return mEnableRefresh && mRefreshListener != null;
    }

    private boolean canLoadMore() {
        return mEnableLoadMore && mLoadMoreListener != null && !mNoMoreData;
    }

    private void startRefresh() {
        mNoMoreData = false;
        setState(RefreshState.Refreshing);
        animateTo(mBarHeight);
        mRefreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        animateTo(-mBarHeight);
        mLoadMoreListener.onLoadMore(this);
    }

    private void close() {
        setState(RefreshState.None);
        animateTo(0);
    }

    private void setState(RefreshState state) {
        mState = state;
        updateBars();
    }

    private void updateBars() {
        mHeader.setText(mState == RefreshState.Refreshing ? "正在刷新..."
                : mState == RefreshState.ReleaseToRefresh ? "释放立即刷新" : "下拉可以刷新");
        mFooter.setText(mNoMoreData ? "没有更多数据了"
                : mState == RefreshState.Loading ? "正在加载..."
                : mState == RefreshState.ReleaseToLoad ? "释放立即加载" : "上拉加载更多");
    }

    private void moveTo(int offset) {
        mOffset = offset;
        scrollTo(0, -offset);
    }

    private void animateTo(int offset) {
        if (mAnimator != null) mAnimator.cancel();
        mAnimator = ValueAnimator.ofInt(mOffset, offset).setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) return child;
        }
        return null;
    }

    /** Looks inside plain wrappers for a visible list or scroll view that can still scroll. */
    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) return false;
        if (view.canScrollVertically(direction)) return true;
        if (view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView
                || !(view instanceof ViewGroup)) return false;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (canScroll(group.getChildAt(i), direction)) return true;
        }
        return false;
    }

    private boolean shouldDrag(float dy) {
        if (mState != RefreshState.None || Math.abs(dy) < mTouchSlop) return false;
        View content = getContent();
        if (dy > 0) return mEnableRefresh && (content == null || !canScroll(content, -1));
        return mEnableLoadMore && (content == null || !canScroll(content, 1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mDragging) {
            startDragIfNeeded(ev.getY());
        }
        return mDragging;
    }

    private void startDragIfNeeded(float y) {
        float dy = y - mLastY;
        mDragging = shouldDrag(dy);
        if (mDragging) {
            mPullingDown = dy > 0;
            mLastY = y;
            if (mAnimator != null) mAnimator.cancel();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    startDragIfNeeded(ev.getY());
                    break;
                }
                int offset = mOffset + (int) ((ev.getY() - mLastY) / 2);
                mLastY = ev.getY();
                offset = mPullingDown ? Math.min(Math.max(offset, 0), 3 * mBarHeight)
                        : Math.max(Math.min(offset, 0), -3 * mBarHeight);
                moveTo(offset);
                if (mPullingDown) {
                    setState(offset >= mBarHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else {
                    setState(-offset >= mBarHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mState == RefreshState.ReleaseToRefresh && canRefresh()) startRefresh();
                    else if (mState == RefreshState.ReleaseToLoad && canLoadMore()) startLoadMore();
                    else close();
                }
                break;
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        mHeader.layout(0, -mBarHeight, width, 0);
        mFooter.layout(0, height, width, height + mBarHeight);
        if (mScrollTarget == null) {
            mScrollTarget = findScrollable(getContent());
            if (mScrollTarget != null) mScrollTarget.setOnScrollChangeListener(mScrollWatcher);
        }
    }

    private static View findScrollable(View view) {
        if (view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView) return view;
        if (!(view instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = findScrollable(group.getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) mAnimator.end();
        super.onDetachedFromWindow();
    }
}
