package com.ixnevex.newsmodule.adaptor.bigimg_nosliceline;

import android.content.Context;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.NewsListItemStyleAdaptor;
import com.ixnevex.newsmodule.fragment.video.vod.PlayClickListener;

/**
 * The rows of a catalog of style 51: a full-width picture over the title, no divider lines.
 */
public class BigImageNoSliceLineAdaptor extends NewsListItemStyleAdaptor {

    public BigImageNoSliceLineAdaptor(Context context) {
        super(context);
    }

    public BigImageNoSliceLineAdaptor(Context context, CatalogItem catalogItem, PlayClickListener playClickListener) {
        super(context, playClickListener);
        this.catalogItem = catalogItem;
    }

    @Override
    protected int getLayoutResID(ArticleItem item) {
        return R.layout.appfactoy_listitem_bigimage_nosliceline;
    }
}
