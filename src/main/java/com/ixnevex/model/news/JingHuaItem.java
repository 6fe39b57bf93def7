/*
 * Ties an essence block to its catalog through a single public field.
 */
package com.ixnevex.model.news;

/**
 * An essence (精华) block: the catalog whose picked items it shows.
 */
public class JingHuaItem {

    public CatalogItem catalogItem;
}
