package com.ixnevex.assembly.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * The expandable list of a list page; its page (the IXListViewListener) refreshes it and loads
 * its next page.
 */
public class XRefreashExpandableListView extends ExpandableListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public XRefreashExpandableListView(Context context) {
        super(context);
    }

    public XRefreashExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
