/*
 * The caller's callback is wrapped in a BaseDataReciverHandler held as the inherited dataReciver,
 * which receives the reply parsed into a new BaseMessageReciver.
 */
package com.ixnevex.newsmodule.utils;

import android.content.Context;

import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.model.BaseDataReciverHandler;
import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.reslib.util.DataInvokeUtil;

/**
 * Tells the server that the user read an article (its read count goes up).
 */
public class BehaviorInvoker extends BaseDataInvoker {

    public BehaviorInvoker(DataInvokeCallBack<BaseMessageReciver> callBack) {
        dataReciver = new BaseDataReciverHandler<>(callBack);
    }

    @SuppressWarnings("unchecked")
    public void readStatistics(Context context, long articleId) {
        // Guests are counted too, with an empty uid in place of the user id, so the read is sent
        // whether or not anyone is signed in.
        String uid = UserInfo.isLogin(context) ? UserInfo.getUserInfo(context).getUserid() : "";
        DataInvokeUtil.request(DataInvokeUtil.getLanmeLorApi().readArticle(articleId, uid), dataReciver, new BaseMessageReciver());
    }
}
