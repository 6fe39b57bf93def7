/*
 * Sends the comment-list request through DataInvokeUtil and hands the parsed
 * CommentListDataReciver to the caller's callback. It does so through the BaseDataReciverHandler
 * made in the constructor. Every request reuses that one handler, so the callback receives each
 * page in turn.
 */
package com.ixnevex.newsmodule.utils;

import com.ixnevex.model.BaseDataReciverHandler;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.newsmodule.model.CommentListDataReciver;
import com.ixnevex.reslib.util.DataInvokeUtil;

/**
 * Loads a page of an article's comments.
 */
public class CommentListDataInvoker extends BaseDataInvoker {

    public CommentListDataInvoker(DataInvokeCallBack<CommentListDataReciver> callBack) {
        dataReciver = new BaseDataReciverHandler<>(callBack);
    }

    /** type: the kind of content (1 articles); uid marks the comments the reader liked. */
    @SuppressWarnings("unchecked")
    public void getCommentList(int type, String articleId, int page, String uid) {
        DataInvokeUtil.request(DataInvokeUtil.getLanmeLorApi().getCommentList(type, articleId, page, uid), dataReciver, new CommentListDataReciver());
    }

    /** The comments of a community post, in the same list. */
    public void getCommunityCommentList(String articleId, int page) {
        // Community comments are the same request with type 0 and an empty uid, so no reader's
        // likes are asked for.
        getCommentList(0, articleId, page, "");
    }
}
