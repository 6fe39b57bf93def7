/*
 * Pairs a result article with its catalog.
 */
package com.ixnevex.newsmodule.model;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;

/**
 * One search result: the article and the catalog it opens under.
 */
public class SearchNewsItem {
    /**
     * Null until set; catalogItem, by contrast, starts as an empty CatalogItem.
     */
    public ArticleItem articleItem;
    public CatalogItem catalogItem = new CatalogItem();
}
