/*
 * A plain bean of an item's own display settings, filled by setters: the logo used when sharing
 * and the mark shown on list rows.
 */
package com.ixnevex.model.news;

/** An item's own display settings ("customColumns"): the logo a share shows. */
public class CustomColumns {
    private String share_logo;

    public String getShare_logo() {
        return share_logo;
    }

    public void setShare_logo(String share_logo) {
        this.share_logo = share_logo;
    }

    /** area: comp. The mark a list row shows for the item (none when it is the default tag). */
    private String listTag;

    /**
     * Null until set; nothing here gives it a default.
     */
    public String getListTag() {
        return listTag;
    }

    public void setListTag(String listTag) {
        this.listTag = listTag;
    }
}
