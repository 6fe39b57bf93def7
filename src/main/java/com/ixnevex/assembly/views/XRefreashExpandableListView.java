/*
 * At construction, adds a zero-height footer that can't be selected, so any footers a page adds
 * later come after it. The list declares the refresh and load-more listener interface but never
 * calls it itself.
 */
package com.ixnevex.assembly.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * The expandable list of a list page; its page (the IXListViewListener) refreshes it and loads
 * its next page. It holds one footer of its own, the list's end (no height: the refresh layout shows
 * the load-more state), which a page's own footers follow.
 */
public class XRefreashExpandableListView extends ExpandableListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public XRefreashExpandableListView(Context context) {
        super(context);
        addListEnd();
    }

    public XRefreashExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addListEnd();
    }

    private void addListEnd() {
        View listEnd = new View(getContext());
        // Uses AbsListView layout params, which list children need; the height of 0 keeps the
        // footer invisible.
        listEnd.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // Added as not selectable, with no data object attached.
        addFooterView(listEnd, null, false);
    }
}
