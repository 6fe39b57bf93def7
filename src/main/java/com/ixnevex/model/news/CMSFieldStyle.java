/*
 * Holds the custom CMS style type of a list row; nothing sets it here, so a new instance reads
 * type 0.
 */
package com.ixnevex.model.news;

/**
 * The custom CMS style of a list row: its type (0: none, the row keeps its default style).
 */
public class CMSFieldStyle {

    private int type;

    public CMSFieldStyle() {
    }

    public int getType() {
        return type;
    }
}
