package com.ixnevex.newsmodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The row of a tab component (layout component_choosetable) in a page's ComponentContainer: its
 * tabs choose the catalog that the list below the components shows (ChooseTableComponentHolder).
 */
public class TableComponentContainer extends LinearLayout {

    public TableComponentContainer(Context context) {
        super(context);
    }

    public TableComponentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
