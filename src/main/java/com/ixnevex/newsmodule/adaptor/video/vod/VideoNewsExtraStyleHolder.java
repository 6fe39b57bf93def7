/*
 * Finds the style 1 layout once; either init method builds a new holder on it, and the one taking
 * a listener also puts the picture on the right and makes the play box start playback.
 */
package com.ixnevex.newsmodule.adaptor.video.vod;

import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.ExtraBaseStyleViewHolderTag;
import com.ixnevex.newsmodule.fragment.video.vod.PlayClickListener;

/**
 * The catalog's video style 1 of a video row (a stub until shown); with a PlayClickListener its
 * picture box plays the video.
 */
public class VideoNewsExtraStyleHolder {

    public View extraVideoStyleLayout1;
    public ExtraBaseStyleViewHolderTag extraVideoStyle1Holder;

    public VideoNewsExtraStyleHolder(View view) {
        extraVideoStyleLayout1 = view.findViewById(R.id.extraStyleLayout);
    }

    public void initExtraVideoStyle1Holder() {
        extraVideoStyle1Holder = new ExtraBaseStyleViewHolderTag(extraVideoStyleLayout1);
    }

    /**
     * playClickListener must be non-null here; the handler reads extraVideoStyle1Holder.item when
     * tapped, not now, so it plays whatever item that holder was last given.
     */
    public void initExtraVideoStyle1Holder(final PlayClickListener playClickListener) {
        initExtraVideoStyle1Holder();
        // the picture goes in the play box (on the left the box would stay empty, nothing to tap)
        extraVideoStyle1Holder.leftImgMode = false;
        final ViewGroup playBox = extraVideoStyleLayout1.findViewById(R.id.newsPlayBox);
        playBox.setOnClickListener(v -> playClickListener.onPlayIcoClick(extraVideoStyleLayout1, playBox,
                extraVideoStyle1Holder.item));
    }
}
