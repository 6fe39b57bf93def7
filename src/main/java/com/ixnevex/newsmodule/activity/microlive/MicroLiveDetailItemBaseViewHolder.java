/*
 * Binds one timeline entry to its row views, which are looked up once in the constructor. The time
 * is always shown. The title, text and source each go through show(), which hides a view whose
 * text is empty. Because of this, a row recycled for a different entry never keeps its previous
 * visibility.
 */
package com.ixnevex.newsmodule.activity.microlive;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.microlive.Lives;

/**
 * A row of the micro-live timeline: time, title, text and, in subLayout, the entry's source; an
 * empty title, text or source is hidden. articleItem: the micro-live the row belongs to.
 */
public class MicroLiveDetailItemBaseViewHolder extends RecyclerView.ViewHolder {

    public ArticleItem articleItem;
    protected TextView publishTime;
    protected TextView publishTitle;
    protected TextView content;
    protected TextView subLayout;

    /** microLiveViewSource: the screen that lists the row (the detail timeline: {@link MicroLiveDetailListAdapter#SOURCE_DETAIL}). */
    public MicroLiveDetailItemBaseViewHolder(View itemView, int microLiveViewSource) {
        // microLiveViewSource is not stored or read in this class.
        super(itemView);
        publishTime = itemView.findViewById(R.id.publishTime);
        publishTitle = itemView.findViewById(R.id.publishTitle);
        content = itemView.findViewById(R.id.publishContent);
        subLayout = itemView.findViewById(R.id.subLayout);
    }

    public void setItemData(Lives data) {
        // Unlike the other fields, the time is set without a visibility check and is never hidden.
        publishTime.setText(data.getPublishdate_format());
        show(publishTitle, data.getTitle());
        show(content, data.getContent());
        show(subLayout, data.getSource());
    }

    private static void show(TextView view, String text) {
        // Sets the visibility both ways, so a view hidden for one entry reappears for the next;
        // null text counts as empty and is hidden.
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
