/*
 * The add flag tells a like (true) from an unlike (false).
 */
package com.ixnevex.newsmodule.datacollect;

/**
 * Reports a like or unlike of an article to the data collection.
 */
public interface IButtonClickLike {
    void collectLike(boolean add, String catalogId, String articleId);
}
