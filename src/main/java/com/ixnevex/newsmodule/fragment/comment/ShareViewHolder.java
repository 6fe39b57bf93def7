/*
 * Holds one view reference that is fixed at construction and read directly through the public
 * final field.
 */
package com.ixnevex.newsmodule.fragment.comment;

import android.view.View;

/**
 * The screen a comment is shared from (its share layer view, or the page's root).
 */
public class ShareViewHolder {

    public final View shareLayer;

    public ShareViewHolder(View shareLayer) {
        this.shareLayer = shareLayer;
    }
}
