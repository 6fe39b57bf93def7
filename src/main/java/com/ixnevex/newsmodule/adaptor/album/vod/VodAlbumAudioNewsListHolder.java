/*
 * Audio-group row of a VOD album, the same as the video-group row: it inherits the albumTitle
 * lookup and setViewData.
 */
package com.ixnevex.newsmodule.adaptor.album.vod;

import android.view.View;

/**
 * A programme row of a VOD album's audio group: the programme's name, as the video group's rows show it.
 */
public class VodAlbumAudioNewsListHolder extends VodAlbumVideoNewsListHolder {

    public VodAlbumAudioNewsListHolder(View view) {
        super(view);
    }
}
