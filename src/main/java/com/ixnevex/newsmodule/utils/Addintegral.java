/*
 * For a signed-in user it sends addIntegral with the user id and type through
 * DataInvokeUtil.request. All three callbacks are empty, so success, failure and other replies are
 * ignored and the caller learns nothing.
 */
package com.ixnevex.newsmodule.utils;

import android.content.Context;

import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.pelrelia.app.user.model.UserInfo;

/**
 * Gives the signed-in user points for an action (type 2: reading a gallery); guests get none.
 */
public class Addintegral {

    public static void addintegral(Context context, int type) {
        // A guest returns before any request is made.
        if (!UserInfo.isLogin(context)) {
            return;
        }
        DataInvokeUtil.request(DataInvokeUtil.getLanmeLorApi().addIntegral(UserInfo.getUserInfo(context).getUserid(), type),
                new LoadNetworkBack<BaseMessageReciver>() {
                    @Override
                    public void Suceess(BaseMessageReciver data) {
                    }

                    @Override
                    public void Failure(Object error) {
                    }

                    @Override
                    public void otherData(String data) {
                    }
                }, new BaseMessageReciver());
    }
}
