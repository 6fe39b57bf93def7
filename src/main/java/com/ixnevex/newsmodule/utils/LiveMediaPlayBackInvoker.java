/*
 * Wraps the caller's callback in a BaseDataReciverHandler once, in the constructor. Each
 * getLiveUrlPlayBackUrl call is then sent through DataInvokeUtil, and its reply is parsed into a
 * fresh BaseMessageReciver for that callback.
 */
package com.ixnevex.newsmodule.utils;

import com.ixnevex.model.BaseDataReciverHandler;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.reslib.util.DataInvokeUtil;

/** Asks the server for the replay address of a live channel between two times. */
public class LiveMediaPlayBackInvoker extends BaseDataInvoker {

    public LiveMediaPlayBackInvoker(DataInvokeCallBack<BaseMessageReciver> callBack) {
        dataReciver = new BaseDataReciverHandler<>(callBack);
    }

    /** code: the CDN signing mode (null when the stream is not signed); times in ms. */
    public void getLiveUrlPlayBackUrl(String reviewUrl, String code, long startTime, long endTime) {
        // A null code is sent as an empty string, so the request always carries that parameter.
        DataInvokeUtil.request(DataInvokeUtil.getLanmeLorApi().getLivePlayBackUrl(reviewUrl, code == null ? "" : code, startTime, endTime),
                dataReciver, new BaseMessageReciver());
    }
}
