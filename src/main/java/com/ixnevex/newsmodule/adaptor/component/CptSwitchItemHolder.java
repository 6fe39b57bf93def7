/*
 * Holds the views of one place of the subscribe-switch component, looked up once, plus the
 * PageRecords shown there, which setPageRecord replaces.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.view.View;
import android.widget.ViewFlipper;

import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.guanzhu.PageRecords;

/**
 * One of the three places of the subscribe-switch component: the account's picture and name, each
 * in a flipper of two layers (the shown one and the next), and its follow state.
 */
public class CptSwitchItemHolder {

    public View itemView;
    public View attention;
    public ViewFlipper imageSwitcher;
    public ViewFlipper textSwitcher;
    /**
     * Null until setPageRecord is called.
     */
    public PageRecords pageRecord;

    public CptSwitchItemHolder(View itemView) {
        this.itemView = itemView;
        attention = itemView.findViewById(R.id.attention);
        imageSwitcher = itemView.findViewById(R.id.imageSwitcher);
        textSwitcher = itemView.findViewById(R.id.textSwitcher);
    }

    public void setPageRecord(PageRecords pageRecord) {
        this.pageRecord = pageRecord;
    }
}
