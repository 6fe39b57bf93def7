/*
 * Finds the title bar's views once, in the constructor. setStyles then fills in the title, shows
 * or hides the more link, and routes taps on both to moreListener.
 */
package com.ixnevex.newsmodule.newsdetail_component.comment;

import android.view.View;
import android.widget.TextView;

import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.newsmodule.R;

/**
 * The title bar of a component block: a separator, a coloured mark, the title, a "more" link (shown
 * when the component has more) and a line under it; the title and the link go to moreListener.
 */
public class DetailCommentTitleHolder {

    public View qingdao_separate;
    public View titleRect;
    public View moreText;
    public View dividerLine;
    public TextView titleNameText;
    /**
     * Read at tap time, so it may be set before or after setStyles; while it is null, taps do
     * nothing.
     */
    public View.OnClickListener moreListener;

    /**
     * The view must hold titleNameText and moreText, which setStyles uses with no null check.
     */
    public DetailCommentTitleHolder(View view) {
        qingdao_separate = view.findViewById(R.id.qingdao_separate);
        titleRect = view.findViewById(R.id.titleRect);
        moreText = view.findViewById(R.id.moreText);
        dividerLine = view.findViewById(R.id.dividerLine);
        titleNameText = view.findViewById(R.id.titleNameText);
    }

    public void setStyles(ComponentItem componentItem) {
        titleNameText.setText(componentItem.getTitle());
        // Only show_more 0 hides the link; any other value shows it.
        moreText.setVisibility(componentItem.getShow_more() == 0 ? View.GONE : View.VISIBLE);
        View.OnClickListener more = v -> {
            if (moreListener != null) {
                moreListener.onClick(v);
            }
        };
        titleNameText.setOnClickListener(more);
        moreText.setOnClickListener(more);
    }
}
