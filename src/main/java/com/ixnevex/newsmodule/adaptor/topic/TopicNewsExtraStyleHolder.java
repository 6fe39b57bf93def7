/*
 * Keeps the two extra-style containers of a topic row and builds their holders on demand: the
 * style 3 holder anew on every init call, the horizontal Component22Holder once and then reused.
 */
package com.ixnevex.newsmodule.adaptor.topic;

import android.view.View;

import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.ExtraBaseStyleViewHolderTag;
import com.ixnevex.newsmodule.adaptor.component.Component22Holder;

/**
 * The extra style of a topic row: the catalog's style 3 row (a stub until shown) or the topic's
 * items as a horizontal list (the component 22 row: title, "see more", the items).
 */
public class TopicNewsExtraStyleHolder {

    public View extraTopicStyleLayout3;
    /**
     * Null until initExtraTopicStyle3Holder runs.
     */
    public ExtraBaseStyleViewHolderTag extraTopicStyle3Holder;
    public Component22Holder topicNewsHorizonalStyleHolder;
    private final View horizonalStyle;

    public TopicNewsExtraStyleHolder(View view) {
        extraTopicStyleLayout3 = view.findViewById(R.id.extraStyleLayout);
        horizonalStyle = view.findViewById(R.id.topicHorizonalStyle);
    }

    public void initExtraTopicStyle3Holder() {
        extraTopicStyle3Holder = new ExtraBaseStyleViewHolderTag(extraTopicStyleLayout3);
    }

    /**
     * Shows the horizontal container on each call, but the holder is created only on the first.
     */
    public void initHorzionalStyle() {
        horizonalStyle.setVisibility(View.VISIBLE);
        if (topicNewsHorizonalStyleHolder == null) {
            topicNewsHorizonalStyleHolder = new Component22Holder(horizonalStyle);
        }
    }
}
