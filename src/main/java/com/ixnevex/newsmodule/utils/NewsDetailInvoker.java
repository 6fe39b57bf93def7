/*
 * Requests an article's detail through DataInvokeUtil and passes the parsed ArticleItemReciver to
 * the callback wrapped at construction.
 */
package com.ixnevex.newsmodule.utils;

import com.ixnevex.model.BaseDataReciverHandler;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItemReciver;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.reslib.util.DataInvokeUtil;

/**
 * Loads an article with its content (for a signed-in reader, with whether he liked it).
 */
public class NewsDetailInvoker extends BaseDataInvoker {

    public NewsDetailInvoker(DataInvokeCallBack<ArticleItemReciver> callBack) {
        dataReciver = new BaseDataReciverHandler<>(callBack);
    }

    /**
     * Makes the same request with the arguments reordered: uid is passed second and catId third.
     */
    public void getArticleByIdWithUid(String id, String catId, String uid) {
        getArticleById(id, uid, catId);
    }

    @SuppressWarnings("unchecked")
    public void getArticleById(String id, String uid, String catId) {
        // id must be a decimal long; otherwise Long.parseLong throws NumberFormatException before
        // any request is sent. A null uid is sent as an empty string.
        DataInvokeUtil.request(DataInvokeUtil.getLanmeLorApi().getArticleDetail(Long.parseLong(id), uid == null ? "" : uid), dataReciver, new ArticleItemReciver());
    }
}
