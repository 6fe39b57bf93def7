/*
 * Holds one past search word, which cannot change after construction.
 */
package com.ixnevex.newsmodule.model;

/**
 * A word searched before.
 */
public class SearchHistoryItem {
    public final String words;

    public SearchHistoryItem(String words) {
        this.words = words;
    }
}
