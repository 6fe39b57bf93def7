/*
 * A single-method callback, so a lambda can serve as the listener.
 */
package com.ixnevex.newsmodule.fragment.video.vod;

import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.model.news.ArticleItem;

/** Told when the play icon of a video row is tapped: the row, the box to play in, the item. */
public interface PlayClickListener {

    void onPlayIcoClick(View root, ViewGroup container, ArticleItem item);
}
