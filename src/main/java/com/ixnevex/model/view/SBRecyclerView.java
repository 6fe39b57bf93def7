/*
 * A RecyclerView whose only change is how it reports vertical scrollability: upward scrolling is
 * allowed only while the first visible child sits partly above the top edge.
 */
package com.ixnevex.model.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;

public class SBRecyclerView extends RecyclerView {
    public SBRecyclerView(Context context) {
        super(context);
    }

    public SBRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SBRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // When the first child is a header container that has children, and the first child's
        // class simple name equals ComponentContainer ignoring case, the default answer is
        // returned.
        if(getChildCount()>0 && getChildAt(0) instanceof FuckHeaderAndFooterContainer) {
            FuckHeaderAndFooterContainer cp = (FuckHeaderAndFooterContainer)getChildAt(0);
            if(cp.getChildCount()>0 && (getChildAt(0) instanceof ViewGroup) && getChildAt(0).getClass().getSimpleName().equalsIgnoreCase("ComponentContainer")) {
                ViewGroup viewGroup = (ViewGroup)getChildAt(0);
                if(viewGroup.getChildCount()>0) {
                    Log.w("FUCK","call super");
                    return super.canScrollVertically(direction);
                }
            }
        }

        if(direction < 1) {
            boolean original= super.canScrollVertically(direction);
            // For direction < 1 the result is true only when the default allows scrolling and the
            // first child's top is negative. A top of -30 gives true, a top of 0 gives false, and
            // with no children the default answer stands.
            return !(!original || (getChildAt(0) != null && getChildAt(0).getTop() >= 0));
        }else{
            if (getChildCount() > 0) {
                getChildAt(getChildCount() - 1);
            }
            // Downward checks log the current offset, range and extent, then return the default
            // answer.
            Log.w("FUCK","当前滚动位置：" + computeVerticalScrollOffset()
                    +" 最大滚动滚动范围:"+computeVerticalScrollRange()
                    +" view可视区域高度：" + computeVerticalScrollExtent()
                    +"  range：" + (computeHorizontalScrollRange() - computeHorizontalScrollExtent()));
            return super.canScrollVertically(direction);
        }
    }
}
