// Stand-in for the Tencent IM (old TIM API) SDK, not served by Maven: group join requests; none wait here, since joining needs no approval.
package com.tencent.imsdk.ext.group;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMValueCallBack;

public class TIMGroupManagerExt {
    private static final TIMGroupManagerExt INSTANCE = new TIMGroupManagerExt();

    public static TIMGroupManagerExt getInstance() {
        return INSTANCE;
    }

    public void getGroupPendencyList(TIMGroupPendencyGetParam param, TIMValueCallBack<TIMGroupPendencyListGetSucc> callback) {
        boolean loggedIn = TIMManager.getInstance().getLoginUser() != null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (loggedIn) {
                callback.onSuccess(new TIMGroupPendencyListGetSucc());
            } else {
                callback.onError(6014, "not logged in");
            }
        });
    }
}
