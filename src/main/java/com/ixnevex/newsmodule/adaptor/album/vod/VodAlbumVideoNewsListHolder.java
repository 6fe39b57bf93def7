/*
 * Looks up the albumTitle view once and, on each bind, sets it to the programme catalog's name.
 */
package com.ixnevex.newsmodule.adaptor.album.vod;

import android.view.View;
import android.widget.TextView;

import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;

/**
 * A programme row of a VOD album's video group: the programme's name.
 */
public class VodAlbumVideoNewsListHolder {

    private final TextView albumTitle;

    public VodAlbumVideoNewsListHolder(View view) {
        albumTitle = view.findViewById(R.id.albumTitle);
    }

    public void setViewData(int position, boolean isLastChild, CatalogItem item) {
        albumTitle.setText(item.getCatname());
    }
}
