package com.ixnevex.newsmodule.utils;

import com.ixnevex.model.BaseDataReciverHandler;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItemReciver;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.reslib.util.DataInvokeUtil;

/** Loads an item's detail into an ArticleItemReciver. */
public class NewsDetailInvoker extends BaseDataInvoker {

    public NewsDetailInvoker(DataInvokeCallBack<ArticleItemReciver> callBack) {
        dataReciver = new BaseDataReciverHandler<>(callBack);
    }

    /** catId is not needed to find an item. */
    public void getArticleById(String id, String uid, String catId) {
        long itemId;
        try {
            itemId = Long.parseLong(id);
        } catch (NumberFormatException e) {
            dataReciver.Failure(e);
            return;
        }
        DataInvokeUtil.request(DataInvokeUtil.getLanmeLorApi().getArticleDetail(itemId, uid == null ? "" : uid),
                dataReciver, new ArticleItemReciver());
    }

    public void getArticleByIdWithUid(String id, String catId, String uid) {
        getArticleById(id, uid, catId);
    }
}
