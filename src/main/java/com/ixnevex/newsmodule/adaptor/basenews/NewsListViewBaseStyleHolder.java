/*
 * The plain image-text row used as the default news row; it adds nothing to
 * ImageTxtListViewDefaultStyleHolder but its own type.
 */
package com.ixnevex.newsmodule.adaptor.basenews;

import android.view.View;

import com.ixnevex.newsmodule.adaptor.imgtxt.ImageTxtListViewDefaultStyleHolder;

/**
 * The default news row of a catalog's list, kept in the row's tag: the image-text row.
 */
public class NewsListViewBaseStyleHolder extends ImageTxtListViewDefaultStyleHolder {

    public NewsListViewBaseStyleHolder(View view) {
        super(view);
    }
}
