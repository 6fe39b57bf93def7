/*
 * Creates the CMS field holder with the play listener and the video extra style holder without it,
 * and finds both containers and the default layout; the default holder waits for
 * initDefaultStyleHolder. The listener reaches the extra style only if the caller passes it to
 * initExtraVideoStyle1Holder.
 */
package com.ixnevex.newsmodule.adaptor.video.vod;

import android.view.View;

import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.ixnevex.newsmodule.adaptor.cmsfieldstyle.CMSFieldStyleHolder;
import com.ixnevex.newsmodule.adaptor.topic.TopicNewsViewHolder;
import com.ixnevex.newsmodule.fragment.video.vod.PlayClickListener;

/**
 * The row of a video list (aappfactory_itemliststyle_video_collection): the extra style container
 * (the catalog's video style 1) and the default container (the image-text row).
 */
public class VideoNewsViewHolder {

    public CMSFieldStyleHolder cmsFieldStyleHolder;
    public View extraVideoStyle;
    public View defaultVideoStyle;
    public View baseVideoStyleLayout;
    /**
     * Null until initDefaultStyleHolder; a repeated call replaces it.
     */
    public NewsListViewBaseStyleHolder defaultStyleHolder;
    public VideoNewsExtraStyleHolder extraStyleHolder;

    public VideoNewsViewHolder(View view, PlayClickListener playClickListener) {
        cmsFieldStyleHolder = new CMSFieldStyleHolder(view, playClickListener);
        extraVideoStyle = view.findViewById(R.id.extraStyle);
        defaultVideoStyle = view.findViewById(R.id.defaultStyle);
        baseVideoStyleLayout = view.findViewById(R.id.defaultStyleLayout);
        extraStyleHolder = new VideoNewsExtraStyleHolder(view);
    }

    public void hideExtraStyleAllChildView() {
        // Hides the direct children only; extraVideoStyle must be a ViewGroup.
        TopicNewsViewHolder.hideAllChildView(extraVideoStyle);
    }

    public void hideDefaultStyleAllChildView() {
        TopicNewsViewHolder.hideAllChildView(defaultVideoStyle);
    }

    public void initDefaultStyleHolder() {
        defaultStyleHolder = new NewsListViewBaseStyleHolder(baseVideoStyleLayout);
    }
}
