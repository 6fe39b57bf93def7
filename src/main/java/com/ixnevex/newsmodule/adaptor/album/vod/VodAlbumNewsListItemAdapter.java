package com.ixnevex.newsmodule.adaptor.album.vod;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevex.model.adaptor.BaseExpandableListAdapterX;
import com.ixnevex.model.news.CatalogItem;

import java.util.List;
import java.util.Map;

/**
 * The groups of a VOD album (catalog type 16): its programmes (catalogs) by group. Each group (e.g. video, audio) shows its name over its children when the groups are open
 * (groupOpend).
 */
public class VodAlbumNewsListItemAdapter extends BaseExpandableListAdapterX<List<String>, Map<String, List<CatalogItem>>, String, CatalogItem> {

    public CatalogItem catalogItem;
    public boolean groupOpend;

    public VodAlbumNewsListItemAdapter(List<String> parents, Map<String, List<CatalogItem>> children, Context context) {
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
        title.setText(getChild(groupPosition, childPosition).getCatname());
        return title;
    }
}
