package com.ixnevex.model.news;

/**
 * A page of a catalog's content asked for with its ads; the ads come as items of the page.
 */
public class ArticleListDataWithAdv extends ArticleListData {
}
