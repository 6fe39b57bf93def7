/*
 * Image-text row holder for a catalog's extra style. It remembers the item it shows and binds it
 * through the inherited setBaseNewsItemData, passing leftImgMode to choose the picture's side.
 */
package com.ixnevex.newsmodule.adaptor.basenews;

import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.adaptor.imgtxt.ImageTxtListViewDefaultStyleHolder;

/**
 * The row of a catalog's extra style (a catalog with a catalog style): the image-text row with its
 * picture on the left.
 */
public class ExtraBaseStyleViewHolderTag extends ImageTxtListViewDefaultStyleHolder {

    private final View rootView;
    /** The item the row shows. */
    public ArticleItem item;
    /** The picture on the left; else on the right, in the row's play box. */
    public boolean leftImgMode = true;

    public ExtraBaseStyleViewHolderTag(View view) {
        super(view);
        rootView = view;
    }

    /**
     * Set leftImgMode before this call, because its value at bind time is the one used. item is
     * stored first so it always refers to the row's current item.
     */
    public void setExtraStyleNewsItemData(ArticleItem item, boolean showComment) {
        this.item = item;
        setBaseNewsItemData((ViewGroup) rootView, item, showComment, leftImgMode);
    }
}
