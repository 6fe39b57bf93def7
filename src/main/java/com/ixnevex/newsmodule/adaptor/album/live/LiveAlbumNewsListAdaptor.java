/*
 * Album adapter whose children are ArticleItems; each child row shows the item's title through
 * childTitle.
 */
package com.ixnevex.newsmodule.adaptor.album.live;

import android.content.Context;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.adaptor.album.AlbumNewsListAdaptor;

import java.util.List;
import java.util.Map;

/**
 * The groups of a live album (catalog type 6): its live items by group.
 */
public class LiveAlbumNewsListAdaptor extends AlbumNewsListAdaptor<ArticleItem> {

    public LiveAlbumNewsListAdaptor(List<String> parents, Map<String, List<ArticleItem>> children, Context context) {
        super(parents, children, context);
    }

    @Override
    protected String childTitle(ArticleItem child) {
        // Shown as it is; a null title leaves the TextView empty.
        return child.getTitle();
    }
}
