/*
 * Album adapter whose children are CatalogItems; each child row shows the catalog's name from
 * getCatname.
 */
package com.ixnevex.newsmodule.adaptor.album.vod;

import android.content.Context;

import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.adaptor.album.AlbumNewsListAdaptor;

import java.util.List;
import java.util.Map;

/**
 * The groups of a VOD album (catalog type 16): its programmes (catalogs) by group.
 */
public class VodAlbumNewsListItemAdapter extends AlbumNewsListAdaptor<CatalogItem> {

    public VodAlbumNewsListItemAdapter(List<String> parents, Map<String, List<CatalogItem>> children, Context context) {
        super(parents, children, context);
    }

    @Override
    protected String childTitle(CatalogItem child) {
        return child.getCatname();
    }
}
