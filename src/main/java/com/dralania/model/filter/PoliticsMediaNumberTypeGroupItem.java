/*
 * A tag id and tag name pair, as read from the author-group reply.
 */
package com.dralania.model.filter;

/** One group (tag) of authors. */
public class PoliticsMediaNumberTypeGroupItem {
    /**
     * Both fields start as empty strings, so an absent key reads as empty rather than null.
     */
    private String authorTagId = "";
    private String authorTagName = "";

    public String getAuthorTagId() {
        return authorTagId;
    }

    public void setAuthorTagId(String authorTagId) {
        this.authorTagId = authorTagId;
    }

    public String getAuthorTagName() {
        return authorTagName;
    }

    public void setAuthorTagName(String authorTagName) {
        this.authorTagName = authorTagName;
    }
}
