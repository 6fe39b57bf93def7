/*
 * Lets a screen add its own entry to the share grid with a label, an icon resource and a lookup
 * key.
 */
package com.ixnevex.umeng_social_sdk_res_lib.model;

import com.ixnevex.umeng_social_sdk_res_lib.utils.ShareGridDataUtil;

/** An item a screen adds to the share grid: its label, its icon and the key it is found by. */
public class ShareGridItem extends ShareGridDataUtil.ShareGridData {
    public final int icon;

    public ShareGridItem(String label, int icon, String key) {
        // The parent sets both key and label to the key; the next line then replaces the label, so
        // the displayed text and the key can differ.
        super(key);
        this.label = label;
        this.icon = icon;
    }
}
