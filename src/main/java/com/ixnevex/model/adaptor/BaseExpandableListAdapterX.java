/*
 * Backs an expandable list with an ordered list of group keys and a map from each key to its child
 * rows. Group and child lookups go through getChildren, which finds the group key by position and
 * then looks it up in the map. Only the constructor sets the two collections, and the getters read
 * them.
 */
package com.ixnevex.model.adaptor;

import android.content.Context;
import android.widget.BaseExpandableListAdapter;

import java.util.List;
import java.util.Map;

/**
 * An expandable list's adapter over its groups (the parents, in order) and each group's children
 * (the map from a parent to its list).
 */
public abstract class BaseExpandableListAdapterX<Parent extends List<K>, Child extends Map<K, List<E>>, K, E> extends BaseExpandableListAdapter {

    protected Context mContext;
    private Parent baseExpandableListParents;
    private Child baseExpandableLisChilds;

    public BaseExpandableListAdapterX() {
    }

    public BaseExpandableListAdapterX(Context mContext) {
        this.mContext = mContext;
    }

    public BaseExpandableListAdapterX(Parent baseExpandableListParents, Child baseExpandableLisChilds, Context mContext) {
        this.baseExpandableListParents = baseExpandableListParents;
        this.baseExpandableLisChilds = baseExpandableLisChilds;
        this.mContext = mContext;
    }

    public Parent getBaseExpandableListParents() {
        return baseExpandableListParents;
    }

    public Child getBaseExpandableLisChilds() {
        return baseExpandableLisChilds;
    }

    @Override
    public int getGroupCount() {
        return getBaseExpandableListParents() == null ? 0 : getBaseExpandableListParents().size();
    }

    @Override
    public K getGroup(int groupPosition) {
        return getBaseExpandableListParents().get(groupPosition);
    }

    public List<E> getChildren(int groupPosition) {
        // Past the last group, or with no map, there are no children; a group key missing from the
        // map also yields null. E.g. with parents [a, b] and map {a: [x, y]}, group 0 has 2
        // children and group 1 has 0.
        if (groupPosition >= getBaseExpandableListParents().size() || getBaseExpandableLisChilds() == null) {
            return null;
        }
        return getBaseExpandableLisChilds().get(getGroup(groupPosition));
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<E> children = getChildren(groupPosition);
        return children == null ? 0 : children.size();
    }

    @Override
    public E getChild(int groupPosition, int childPosition) {
        List<E> children = getChildren(groupPosition);
        // A child position past the end gives null instead of throwing.
        return children == null || childPosition >= children.size() ? null : children.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which change when the data changes, so they are not stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
