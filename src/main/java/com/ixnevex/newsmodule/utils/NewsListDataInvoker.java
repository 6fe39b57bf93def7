/*
 * Every request goes through DataInvokeUtil with the single BaseNewsListDataReciver made from the
 * callback. The result object passed in decides how the reply is parsed: a plain ArticleListData,
 * or an ArticleListDataWithAdv when ads are wanted. The getArticleListById overloads all lead to
 * the generic one, which lets a caller pass its own ArticleListData subclass.
 */
package com.ixnevex.newsmodule.utils;

import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleListData;
import com.ixnevex.model.news.ArticleListDataWithAdv;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.newsmodule.model.BaseNewsListDataReciver;
import com.ixnevex.reslib.util.DataInvokeUtil;

/**
 * Loads a page of a catalog's content list into an ArticleListData (or the given subclass), or of
 * the articles picked for the user.
 */
public class NewsListDataInvoker extends BaseDataInvoker {

    public NewsListDataInvoker(DataInvokeCallBack callBack) {
        dataReciver = new BaseNewsListDataReciver(callBack);
    }

    public void getArticleListById(String catalogId, int page, int perPage) {
        getArticleListById(catalogId, page, perPage, false);
    }

    /** needAd: the list may carry ad items. */
    public void getArticleListById(String catalogId, int page, int perPage, boolean needAd) {
        getArticleListById(catalogId, page, perPage, needAd, needAd ? new ArticleListDataWithAdv() : new ArticleListData());
    }

    public <R extends ArticleListData> void getArticleListById(String catalogId, int page, int perPage, boolean needAd, R receiver) {
        // When needAd is true the platform argument is the string "android"; otherwise it is an
        // empty string.
        DataInvokeUtil.request(DataInvokeUtil.getLanmeLorApi().getContentList(catalogId, page, perPage, needAd ? "android" : ""),
                dataReciver, receiver);
    }

    /** A page of the articles picked for the user: by the user's tag and recommend keywords. */
    public void getCMSArticleListById(String tag, String keywords, int page, String userId, boolean needAd) {
        // Follows the same ad rule as the catalog list, but here the receiver is always chosen
        // from needAd.
        DataInvokeUtil.request(DataInvokeUtil.getLanmeLorApi().getCMSContentList(tag, keywords, page, userId, needAd ? "android" : ""),
                dataReciver, needAd ? new ArticleListDataWithAdv() : new ArticleListData());
    }
}
