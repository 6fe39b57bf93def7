/*
 * Holds a hot-search article's fields as strings, on top of the article and catalog from
 * SearchNewsItem; only the title has a getter.
 */
package com.ixnevex.newsmodule.model;

/**
 * A hot-search article, with its rank in orderFlag.
 */
public class SearchHotArticleItem extends SearchNewsItem {
    private String addTime;
    private String id;
    /**
     * A String, so ordering by it is by text: "10" comes before "9" unless parsed.
     */
    private String orderFlag;
    private String title;
    private String type;

    public String getTitle() {
        return title;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrderFlag(String orderFlag) {
        this.orderFlag = orderFlag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
