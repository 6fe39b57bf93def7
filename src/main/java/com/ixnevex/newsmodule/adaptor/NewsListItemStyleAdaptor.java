package com.ixnevex.newsmodule.adaptor;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.video.vod.PlayClickListener;
import com.pelrelia.live.component.utils.GlideUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The news rows of a catalog's list: title, summary, picture and comment count; a video row
 * (type 3 with a play box) hands its play taps to the PlayClickListener. An item already in the
 * list (same id) shows once: later copies are dropped before the list is drawn.
 */
public class NewsListItemStyleAdaptor extends NewsListItemBaseAdaptor<ArticleItem> {

    protected PlayClickListener playClickListener;

    public NewsListItemStyleAdaptor(Context context) {
        super(context);
    }

    public NewsListItemStyleAdaptor(Context context, PlayClickListener playClickListener) {
        super(context);
        this.playClickListener = playClickListener;
    }

    public NewsListItemStyleAdaptor(Context context, CatalogItem catalogItem) {
        super(context);
        this.catalogItem = catalogItem;
    }

    protected int getLayoutResID(ArticleItem item) {
        return R.layout.news_list_item_style;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArticleItem item = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getLayoutResID(item), parent, false);
        }
        setViewItemData(position, convertView);
        return convertView;
    }

    public void setViewItemData(int position, View view) {
        final ArticleItem item = getItem(position);
        ((TextView) view.findViewById(R.id.newsTitle)).setText(item.getTitle());
        TextView summary = view.findViewById(R.id.newsSummary);
        summary.setText(item.getSummary());
        summary.setVisibility(TextUtils.isEmpty(item.getSummary()) ? View.GONE : View.VISIBLE);
        TextView comments = view.findViewById(R.id.newsCommentCount);
        comments.setText(item.getCommentCount() > 0 ? String.valueOf(item.getCommentCount()) : "");
        ImageView logo = view.findViewById(R.id.newsLogo);
        boolean hasLogo = !TextUtils.isEmpty(item.getLogo());
        logo.setVisibility(hasLogo ? View.VISIBLE : View.GONE);
        if (hasLogo) {
            GlideUtils.loadUrl(item.getLogo(), logo);
        }
        final ViewGroup playBox = view.findViewById(R.id.newsPlayBox);
        final View rootView = view;
        boolean video = item.getType() == 3 && playClickListener != null;
        playBox.setVisibility(hasLogo || video ? View.VISIBLE : View.GONE);
        if (video) {
            playBox.setOnClickListener(v -> playClickListener.onPlayIcoClick(rootView, playBox, item));
        } else {
            playBox.setOnClickListener(null);
            playBox.setClickable(false);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        removeRepeated(listContentData);
        super.notifyDataSetChanged();
    }

    /** Keeps the first item of each id. */
    static void removeRepeated(List<ArticleItem> items) {
        if (items == null) {
            return;
        }
        Set<Long> ids = new HashSet<>();
        for (Iterator<ArticleItem> it = items.iterator(); it.hasNext(); ) {
            if (!ids.add(it.next().getId())) {
                it.remove();
            }
        }
    }
}
