/*
 * The first inflate replaces the stub with its layout and builds a Component22Holder on it; later
 * calls only make the inflated view visible again.
 */
package com.ixnevex.newsmodule.adaptor.topic;

import android.view.View;
import android.view.ViewStub;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.component.Component22Holder;

/**
 * A topic's items as horizontal pages (the component 22 row), in a stub until first shown.
 */
public class TopicHorionalPullMoreHolder {

    private View pullMore;
    private Component22Holder holder;

    public TopicHorionalPullMoreHolder(View view) {
        pullMore = view.findViewById(R.id.topicHorionalPullMore);
    }

    public void inflate() {
        if (pullMore instanceof ViewStub) {
            pullMore = ((ViewStub) pullMore).inflate();
            holder = new Component22Holder(pullMore);
        }
        pullMore.setVisibility(View.VISIBLE);
    }

    /**
     * Needs inflate to have run first, since the Component22Holder is created only there.
     */
    public void setCMSStyleItemData(ArticleItem item) {
        holder.setCMSStyleItemData(item);
    }
}
