/*
 * A ViewPager that, when allowLeftRightTouch is false, blocks its own horizontal paging but lets
 * nested horizontal scrollers keep their swipes. On ACTION_DOWN, onInterceptTouchEvent records the
 * touch point and rebuilds resultViewList by walking the visible descendants. dispatchTouchEvent
 * then checks each mostly-horizontal move: inside a collected view it stops ancestors from
 * intercepting and dispatches normally, and anywhere else it swallows the move. Each
 * setCurrentItem also schedules a relayout and redraw 500 ms later through run, and
 * updateItemFragment reaches into ViewPager internals by reflection to drop one page entry.
 */
package com.pelrelia.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.ixnevex.assembly.util.Reflect;

import java.util.ArrayList;
import java.util.List;

public class XViewPager extends ViewPager implements Runnable
{
    /**
     * Holds the views whose horizontal drags are passed through; it is rebuilt on each qualifying
     * ACTION_DOWN and read during ACTION_MOVE.
     */
    List<View> resultViewList;
    /**
     * Delay in milliseconds before run relayouts after a page change.
     */
    static final int DELAY = 500;

    /**
     * When true, the pager behaves like a plain ViewPager; when false, the nested-scroller
     * handling is enabled.
     */
    public boolean allowLeftRightTouch = true;
    /**
     * These names are matched against the exact runtime class name, ignoring case, so subclasses
     * of these types do not match.
     */
    public String[] classNames = {
            HorizontalScrollView.class.getName(),
            ViewPager.class.getName(),
            RecyclerView.class.getName(),
    };

    public XViewPager(@NonNull Context context) {
        super(context);
    }

    public XViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            // ViewGroup always calls onInterceptTouchEvent for ACTION_DOWN, so these values are
            // set before dispatchTouchEvent checks any move of the same gesture.
            downX = ev.getX();
            downY = ev.getY();
            if (!allowLeftRightTouch
                    && getVisibility()==View.VISIBLE) {
                if (resultViewList == null) {
                    resultViewList = new ArrayList<>();
                }
                resultViewList.clear();
                findWantNoInterceptView(this, classNames);
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void findWantNoInterceptView(ViewGroup viewGroup, String[] classNames) {
        // The root pager is skipped, so only its descendants can be collected.
        boolean result = (viewGroup != this) ? contains(classNames, viewGroup) : false;
        if (result
                && !resultViewList.contains(viewGroup)) {
            resultViewList.add(viewGroup);
        }
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            
            Log.w("FUCK", "view find:" + view);
            if(view.getVisibility()==View.VISIBLE) {
                if (view instanceof ViewGroup) {
                    // RecyclerViews are judged by their LinearLayoutManager. Vertical ones are
                    // only searched for children and then skipped by continue, horizontal ones are
                    // collected, and other layout managers fall through to the recursive search.
                    if (view instanceof RecyclerView) {
                        RecyclerView recyclerView = (RecyclerView) view;
                        if (recyclerView.getLayoutManager() != null &&
                                recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            if (layoutManager.getOrientation() != LinearLayoutManager.HORIZONTAL) {
                                findWantNoInterceptView((ViewGroup) view, classNames);
                                continue;
                            } else {
                                if (!resultViewList.contains(view)) {
                                    resultViewList.add(view);
                                }
                            }
                        }
                    } else if (view instanceof ViewPager) {
                        // Any ViewPager subclass is collected here, unlike with the exact-name
                        // match.
                        if (!resultViewList.contains(view)) {
                            resultViewList.add(view);
                        }
                    }
                    findWantNoInterceptView((ViewGroup) view, classNames);
                } else {
                    // Leaf views are collected only on an exact class-name match.
                    result = contains(classNames, view);
                }
                if (result && !resultViewList.contains(view)) {
                    resultViewList.add(view);
                }
            }
        }
    }

    /**
     * Tests whether the touch lies inside the view on screen, using the event's raw screen
     * coordinates.
     */
    boolean hitTest(MotionEvent ev, View v) {
        Rect mRect = new Rect();
        int[] vLoc = new int[2];
        v.getLocationInWindow(vLoc);
        v.getLocationOnScreen(vLoc);
        // Left and top stay 0, so the explicit > checks supply the lower bounds. For example, a
        // view at screen (100,200) sized 300x50 gives right 400 and bottom 250: a touch at
        // (150,220) hits, while one at x 100 misses.
        mRect.right = vLoc[0] + v.getMeasuredWidth();
        mRect.bottom = vLoc[1] + v.getMeasuredHeight();
        int rawX = (int) ev.getRawX();
        int rawY = (int) ev.getRawY();
        return rawX > vLoc[0] && rawY > vLoc[1] && mRect.contains(rawX, rawY);
    }

    boolean contains(String classNames[], View view) {
        boolean result = false;
        String name = view.getClass().getName();
        for (String obj : classNames) {
            if (obj.equalsIgnoreCase(name)) {
                result = true;
                break;
            }
        }
        return result;
    }

    float downX;
    float downY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float moveX = ev.getX();
            float moveY = ev.getY();
            if (!allowLeftRightTouch) {
                // Equal travel on both axes counts as vertical and goes to the normal dispatch.
                float Xerror = Math.abs(moveX - downX);
                float Yerror = Math.abs(moveY - downY);
                if (Xerror > Yerror) {
                    View target = null;
                    for (View view : resultViewList) {
                        if (hitTest(ev, view)) {
                            target = view;
                            break;
                        }
                    }
                    if (resultViewList != null
                            && target != null) {
                        // The request not to intercept is passed up through the hit view's
                        // ancestors, so this pager does not take the drag away from the nested
                        // scroller.
                        target.getParent().requestDisallowInterceptTouchEvent(true);
                        return super.dispatchTouchEvent(ev);
                    }
                    // horizontal move outside any nested scrollable: consume without dispatching
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void updateItemFragment(int position, Fragment fragment) {
        // Uses reflection to read ViewPager's private mItems list and each entry's position field,
        // removes the first entry at this position, then calls the private populate method with
        // that position.
        Reflect reflect = Reflect.on(this);
        List<Object> mItems = reflect.get("mItems");
        for (int index = 0; index < mItems.size(); index++) {
            Object object = mItems.get(index);
            int p = Reflect.on(object).get("position");
            if (p == position) {
                mItems.remove(index);
                break;
            }
        }
        reflect.call("populate", position);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
        // Each call queues its own delayed run; runs queued earlier are not removed.
        postDelayed(this, DELAY);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
        postDelayed(this, DELAY);
    }

    @Override
    public void run() {
        // This runs on the UI thread through postDelayed and forces a new layout pass and a redraw
        // after the page change.
        requestLayout();
        postInvalidate();
    }
}
