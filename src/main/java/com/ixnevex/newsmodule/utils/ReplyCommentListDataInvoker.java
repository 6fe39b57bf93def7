/*
 * Requests one page of replies to a comment through DataInvokeUtil. Each reply is parsed into a
 * new ReplyListHelper and passed to the callback, which the constructor wraps once.
 */
package com.ixnevex.newsmodule.utils;

import com.ixnevex.model.BaseDataReciverHandler;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.newsmodule.model.ReplyListHelper;
import com.ixnevex.reslib.util.DataInvokeUtil;

/**
 * Loads a page of a comment's replies.
 */
public class ReplyCommentListDataInvoker extends BaseDataInvoker {

    public ReplyCommentListDataInvoker(DataInvokeCallBack<ReplyListHelper> callBack) {
        dataReciver = new BaseDataReciverHandler<>(callBack);
    }

    @SuppressWarnings("unchecked")
    public void getReplyCommentList(int type, String commentId, int page) {
        DataInvokeUtil.request(DataInvokeUtil.getLanmeLorApi().getReplyList(type, commentId, page), dataReciver, new ReplyListHelper());
    }

    public void getCommunityReplyCommentList(String commentId, int page) {
        // Community replies use the same request with type 0.
        getReplyCommentList(0, commentId, page);
    }
}
