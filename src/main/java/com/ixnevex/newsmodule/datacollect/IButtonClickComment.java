package com.ixnevex.newsmodule.datacollect;

import android.support.annotation.NonNull;

/**
 * Callback used to collect data on comment like actions.
 */
public interface IButtonClickComment {
    /**
     * 采集对于评论点赞的操作数据
     *
     * @param commentId
     * @param articleClassid
     * @param articleId
     */
    void collectComment(@NonNull String commentId, String articleClassid, String articleId);
}
