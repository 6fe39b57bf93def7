package com.ixnevex.newsmodule.adaptor.album.live;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevex.model.adaptor.BaseExpandableListAdapterX;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;

import java.util.List;
import java.util.Map;

/**
 * The groups of a live album (catalog type 6): its live items by group. Each group (e.g. video, audio) shows its name over its children when the groups are open
 * (groupOpend).
 */
public class LiveAlbumNewsListAdaptor extends BaseExpandableListAdapterX<List<String>, Map<String, List<ArticleItem>>, String, ArticleItem> {

    public CatalogItem catalogItem;
    public boolean groupOpend;

    public LiveAlbumNewsListAdaptor(List<String> parents, Map<String, List<ArticleItem>> children, Context context) {
        super(parents, children, context);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView title = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        title.setText(getGroup(groupPosition));
        title.setVisibility(groupOpend ? View.VISIBLE : View.GONE);
        return title;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView title = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        title.setText(getChild(groupPosition, childPosition).getTitle());
        return title;
    }
}
