package com.ixnevex.newsmodule.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.ixnevex.newsmodule.fragment.video.vod.PlayClickListener;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The news rows of a catalog's list, in the image-text row (NewsListViewBaseStyleHolder; pictures on
 * the left when the configuration's content_list is "1"); a video row (type 3 with a play box) hands
 * its play taps to the PlayClickListener. An item already in the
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
        return R.layout.aappfactory_itemliststyle_basedefaultstyle;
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
        NewsListViewBaseStyleHolder holder = (NewsListViewBaseStyleHolder) view.getTag();
        if (holder == null) {
            holder = new NewsListViewBaseStyleHolder(view);
            view.setTag(holder);
        }
        holder.setBaseNewsItemData((ViewGroup) view, item, true,
                "1".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getContent_list()));
        setPlayBox(view, item);
    }

    /** A video row (type 3 with a play box) hands its play taps to the PlayClickListener. */
    protected void setPlayBox(final View rootView, final ArticleItem item) {
        final ViewGroup playBox = rootView.findViewById(R.id.newsPlayBox);
        if (item.getType() == 3 && playClickListener != null) {
            playBox.setOnClickListener(v -> playClickListener.onPlayIcoClick(rootView, playBox, item));
        } else {
            playBox.setOnClickListener(null);
            playBox.setClickable(false);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        removeRepeated(mContentListData);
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
