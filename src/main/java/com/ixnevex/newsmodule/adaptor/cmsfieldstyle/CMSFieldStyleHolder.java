/*
 * Keeps a row's root view and play listener, both fixed at construction. setCMSFieldStyle reports
 * whether a custom field style took over the row.
 */
package com.ixnevex.newsmodule.adaptor.cmsfieldstyle;

import android.view.View;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.fragment.video.vod.PlayClickListener;

/**
 * The row of an item in a custom CMS field style (the item's cmsCustomStyle). The app knows no
 * custom field style: setCMSFieldStyle answers false and the row keeps its own style.
 */
public class CMSFieldStyleHolder {

    /** The row still holds a stub to inflate for a field style. */
    public boolean needInflate;
    private final View rootView;
    private final PlayClickListener playClickListener;

    public CMSFieldStyleHolder(View rootView, PlayClickListener playClickListener) {
        this.rootView = rootView;
        this.playClickListener = playClickListener;
    }

    /**
     * The view passed in at construction.
     */
    public View getRootView() {
        return rootView;
    }

    /**
     * Does nothing; the row's visibility is left as it is.
     */
    public void hide() {
    }

    /** Whether the row now shows the item in its custom field style. */
    public boolean setCMSFieldStyle(ArticleItem item) {
        return false;
    }
}
