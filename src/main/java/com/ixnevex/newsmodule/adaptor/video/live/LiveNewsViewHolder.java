/*
 * Builds the CMS field holder and the extra style holder at construction, both given the same play
 * listener, and finds the two containers and the default layout. The default image-text holder is
 * created only by initDefaultStyleHolder. Hiding uses TopicNewsViewHolder.hideAllChildView, so
 * each container must be a ViewGroup.
 */
package com.ixnevex.newsmodule.adaptor.video.live;

import android.view.View;

import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.ixnevex.newsmodule.adaptor.cmsfieldstyle.CMSFieldStyleHolder;
import com.ixnevex.newsmodule.adaptor.topic.TopicNewsViewHolder;
import com.ixnevex.newsmodule.fragment.video.vod.PlayClickListener;

/**
 * The row of a live list (aappfactory_itemliststyle_live_collection): the extra style container
 * (the catalog's live style 1 or 2) and the default container (the image-text row).
 */
public class LiveNewsViewHolder {

    public CMSFieldStyleHolder cmsFieldStyleHolder;
    public View extraLiveStyle;
    public View defaultLiveStyle;
    public View baseLiveStyleLayout;
    /**
     * Null until initDefaultStyleHolder; each call builds a new one on baseLiveStyleLayout.
     */
    public NewsListViewBaseStyleHolder defaultStyleHolder;
    public LiveNewsExtraStyleHolder extraStyleHolder;

    public LiveNewsViewHolder(View view, PlayClickListener playClickListener) {
        cmsFieldStyleHolder = new CMSFieldStyleHolder(view, playClickListener);
        extraLiveStyle = view.findViewById(R.id.extraStyle);
        defaultLiveStyle = view.findViewById(R.id.defaultStyle);
        baseLiveStyleLayout = view.findViewById(R.id.defaultStyleLayout);
        extraStyleHolder = new LiveNewsExtraStyleHolder(view, playClickListener);
    }

    public void hideExtraStleAllChildView() {
        TopicNewsViewHolder.hideAllChildView(extraLiveStyle);
    }

    public void hideDefaultStyleAllChildView() {
        TopicNewsViewHolder.hideAllChildView(defaultLiveStyle);
    }

    public void initDefaultStyleHolder() {
        defaultStyleHolder = new NewsListViewBaseStyleHolder(baseLiveStyleLayout);
    }
}
