/*
 * Finds both containers and the default layout at construction and creates the CMS field holder,
 * with no play listener, plus the extra style and pull-more holders at once; only the default
 * image-text holder waits for initDefaultStyleHolder. The hide methods let a bind start from a
 * container with every style hidden.
 */
package com.ixnevex.newsmodule.adaptor.topic;

import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.ixnevex.newsmodule.adaptor.cmsfieldstyle.CMSFieldStyleHolder;

/**
 * The row of a topic list (aappfactory_itemliststyle_topic_collection): the extra style container
 * (the catalog's style 3 row, or the topic's items as a horizontal list) and the default container
 * (the image-text row, or the topic's items as horizontal pages); the rows are stubs until shown.
 */
public class TopicNewsViewHolder {

    public CMSFieldStyleHolder cmsFieldStyleHolder;
    public View extraTopicStyle;
    public View defaultTopicStyle;
    public View baseTopicStyleLayout;
    /**
     * Null until initDefaultStyleHolder; each call replaces it with a new holder on the same
     * layout.
     */
    public NewsListViewBaseStyleHolder defaultStyleHolder;
    public TopicNewsExtraStyleHolder extraStyleHolder;
    public TopicHorionalPullMoreHolder topicHorionalPullMoreHolder;

    public TopicNewsViewHolder(View view) {
        cmsFieldStyleHolder = new CMSFieldStyleHolder(view, null);
        extraTopicStyle = view.findViewById(R.id.extraStyle);
        defaultTopicStyle = view.findViewById(R.id.defaultStyle);
        baseTopicStyleLayout = view.findViewById(R.id.defaultStyleLayout);
        extraStyleHolder = new TopicNewsExtraStyleHolder(view);
        topicHorionalPullMoreHolder = new TopicHorionalPullMoreHolder(view);
    }

    public void hideExtraStyleAllChildView() {
        hideAllChildView(extraTopicStyle);
    }

    public void hideDefaultStyleAllChildView() {
        hideAllChildView(defaultTopicStyle);
    }

    public void initDefaultStyleHolder() {
        defaultStyleHolder = new NewsListViewBaseStyleHolder(baseTopicStyleLayout);
    }

    /** Hides every view of the container (the one to show is shown again when bound). */
    public static void hideAllChildView(View container) {
        // The container must be a ViewGroup or the cast throws; only direct children are hidden,
        // and the container itself keeps its visibility.
        ViewGroup group = (ViewGroup) container;
        for (int i = 0; i < group.getChildCount(); i++) {
            group.getChildAt(i).setVisibility(View.GONE);
        }
    }
}
