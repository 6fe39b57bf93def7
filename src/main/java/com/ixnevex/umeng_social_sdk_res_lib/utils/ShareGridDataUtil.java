/*
 * Builds and edits the list the share grid shows. initBaseShareGridData fills it in a fixed order,
 * and each setter finds an item by key, then changes its label, like state, count or badge colour.
 * A key never changes after construction, while a label can. So an item relabelled from "Collect"
 * to "Uncollect" is still found under Collection. SharePopGridWindow renders the list as given.
 */
package com.ixnevex.umeng_social_sdk_res_lib.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The items of the share grid: the platforms, then collect, comment, copy link and like. Each item
 * keeps the label it was made with as its key, so a relabelled item (collect / uncollect) is still
 * found by that key.
 */
public class ShareGridDataUtil {

    /**
     * These strings serve both as the default labels and as the keys that the setters and
     * removeGridItem look up.
     */
    public static final String WeiXinFriend = "WeChat";
    public static final String WeiXinCircle = "Moments";
    public static final String SinaWeiBo = "Weibo";
    public static final String QQ = "QQ";
    public static final String QQZone = "QZone";
    public static final String RenRen = "RenRen";
    public static final String Collection = "Collect";
    public static final String CancelCollection = "Uncollect";
    public static final String Comment = "Comment";
    public static final String CopyLink = "Copy link";
    public static final String Likes = "Like";

    public List<ShareGridData> BaseShareGridData = new ArrayList<>();

    public void initBaseShareGridData(Context context) {
        // Clearing first means calling init again resets the grid instead of adding a second set
        // of items.
        BaseShareGridData.clear();
        // RenRen and CancelCollection are not among the initial items; CancelCollection is meant
        // as a label for the Collection item.
        for (String label : new String[]{WeiXinFriend, WeiXinCircle, SinaWeiBo, QQ, QQZone, Collection, Comment, CopyLink, Likes}) {
            BaseShareGridData.add(new ShareGridData(label));
        }
    }

    /**
     * For example, setGridItemLable(Collection, CancelCollection) shows "Uncollect" while the
     * item's key stays "Collect".
     */
    public void setGridItemLable(String key, String label) {
        ShareGridData item = find(key);
        if (item != null) {
            item.label = label;
        }
    }

    public void removeGridItem(String key) {
        Iterator<ShareGridData> iterator = BaseShareGridData.iterator();
        while (iterator.hasNext()) {
            // Every item with the key is removed, not just the first; going through the iterator
            // avoids a ConcurrentModificationException.
            if (iterator.next().key.equals(key)) {
                iterator.remove();
            }
        }
    }

    /** The like item shows the count and whether it is liked (isSupport 1). */
    public void initLike(String key, int isSupport, int supportCount) {
        ShareGridData item = find(key);
        if (item != null) {
            // Only isSupport 1 counts as liked; 0 or any other value clears selected.
            item.selected = isSupport == 1;
            item.count = supportCount;
        }
    }

    public void setGridItemBadgeViewColor(String key, int color) {
        ShareGridData item = find(key);
        if (item != null) {
            item.badgeColor = color;
        }
    }

    /**
     * Returns the first item whose key matches, or null, in which case each setter does nothing.
     */
    private ShareGridData find(String key) {
        for (ShareGridData item : BaseShareGridData) {
            if (item.key.equals(key)) {
                return item;
            }
        }
        return null;
    }

    public static class ShareGridData {
        public final String key;
        public String label;
        /**
         * -1 means no count: SharePopGridWindow appends the count only when it is 0 or more.
         */
        public int count = -1;
        public boolean selected;
        /**
         * 0 means no badge colour; the grid then uses dark grey even for a selected item.
         */
        public int badgeColor;

        public ShareGridData(String label) {
            this.key = label;
            this.label = label;
        }
    }
}
