/*
 * Base expandable-list adapter for albums. Parents are the group names, children maps each name to
 * its items, and every row is a plain TextView. Subclasses supply only childTitle, which
 * getChildView uses for each child row. groupOpend is read on every getGroupView, so the list must
 * be redrawn after it changes for headers to show or hide.
 */
package com.ixnevex.newsmodule.adaptor.album;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevex.model.adaptor.BaseExpandableListAdapterX;
import com.ixnevex.model.news.CatalogItem;

import java.util.List;
import java.util.Map;

/**
 * The groups of an album: its children by group. Each group (e.g. video, audio) shows its name over its children when the groups are open
 * (groupOpend); a child shows its title.
 */
public abstract class AlbumNewsListAdaptor<E> extends BaseExpandableListAdapterX<List<String>, Map<String, List<E>>, String, E> {

    public CatalogItem catalogItem;
    public boolean groupOpend;

    public AlbumNewsListAdaptor(List<String> parents, Map<String, List<E>> children, Context context) {
        super(parents, children, context);
    }

    /** The title a child's row shows. */
    protected abstract String childTitle(E child);

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is already a TextView; anything else is replaced by
        // a new one.
        TextView title = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        title.setText(getGroup(groupPosition));
        // When groupOpend is false, only the header text is hidden; the group and its children
        // still bind.
        title.setVisibility(groupOpend ? View.VISIBLE : View.GONE);
        return title;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView title = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        title.setText(childTitle(getChild(groupPosition, childPosition)));
        return title;
    }
}
