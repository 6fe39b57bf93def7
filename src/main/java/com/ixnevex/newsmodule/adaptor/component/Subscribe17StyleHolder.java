/*
 * Reuses the views and binding of Subscribe16StyleHolder; setData taking a position delegates to
 * the one-argument setData, which fills the picture and name.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.view.View;

import com.ixnevex.newsmodule.guanzhu.PageRecords;

/**
 * A media account of subscribe component 17 (its place in the list, then the account).
 */
public class Subscribe17StyleHolder extends Subscribe16StyleHolder {

    public Subscribe17StyleHolder(View itemView) {
        super(itemView);
    }

    public void setData(int position, PageRecords pageRecords) {
        setData(pageRecords);
    }
}
