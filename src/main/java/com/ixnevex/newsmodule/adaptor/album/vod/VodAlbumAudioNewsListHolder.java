package com.ixnevex.newsmodule.adaptor.album.vod;

import android.view.View;
import android.widget.TextView;

import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;

/**
 * A programme row of a VOD album's audio group: the programme's name.
 */
public class VodAlbumAudioNewsListHolder {

    private final TextView albumTitle;

    public VodAlbumAudioNewsListHolder(View view) {
        albumTitle = view.findViewById(R.id.albumTitle);
    }

    public void setViewData(int position, boolean isLastChild, CatalogItem item) {
        albumTitle.setText(item.getCatname());
    }
}
