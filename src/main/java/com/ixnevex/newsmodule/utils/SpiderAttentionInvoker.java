/*
 * Sends the spider sign-in request through DataInvokeUtil and parses the reply into a fresh
 * SpiderFactoryReceiver. The BaseNewsListDataReciver made in the constructor passes that receiver
 * to the callback.
 */
package com.ixnevex.newsmodule.utils;

import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.newsmodule.model.BaseNewsListDataReciver;
import com.ixnevex.reslib.util.DataInvokeUtil;

/**
 * Signs the user in to the spider CMS (the media accounts' server): the answer's access token goes
 * to the callback's success, a refusal or an error to its fault.
 */
public class SpiderAttentionInvoker extends BaseDataInvoker {

    public SpiderAttentionInvoker(DataInvokeCallBack<SpiderFactoryReceiver> callBack) {
        dataReciver = new BaseNewsListDataReciver<>(callBack);
    }

    public void spiderAuth(String token, String uid) {
        // token and uid are passed to the API unchanged.
        DataInvokeUtil.request(DataInvokeUtil.getLanmeLorApi().spiderAuth(token, uid), dataReciver, new SpiderFactoryReceiver());
    }
}
