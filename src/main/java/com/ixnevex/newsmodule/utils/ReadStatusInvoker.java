/*
 * Sends a read-count request for an article through DataInvokeUtil and reports the parsed
 * ReadDataReciver to the callback wrapped at construction.
 */
package com.ixnevex.newsmodule.utils;

import com.ixnevex.model.BaseDataReciverHandler;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ReadDataReciver;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.reslib.util.DataInvokeUtil;

/**
 * Counts a read of an article (type 1 articles and galleries).
 */
public class ReadStatusInvoker extends BaseDataInvoker {

    public ReadStatusInvoker(DataInvokeCallBack<ReadDataReciver> callBack) {
        dataReciver = new BaseDataReciverHandler<>(callBack);
    }

    @SuppressWarnings("unchecked")
    public void readStatistics(String id, int type) {
        // id must parse as a long, or NumberFormatException is thrown before anything is sent. The
        // second API argument is always an empty string.
        DataInvokeUtil.request(DataInvokeUtil.getLanmeLorApi().readArticle(Long.parseLong(id), ""), dataReciver, new ReadDataReciver());
    }
}
