/*
 * Reports an author with a reason through the LanmeLor API and tells a listener whether it was
 * accepted. The user's id is sent when logged in, and an empty id otherwise.
 */
package com.lanmelor.controler;

import android.content.Context;

import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.app.user.utils.RxUtils;
import com.ixnevex.reslib.util.DataInvokeUtil;

/** Sends a report on an author (media number) with its reason, as the user or as a guest. */
public class LanmeLorJuBaoController {

    public interface JuBaoListener {
        void onJuBao(boolean sent);
    }

    public void juBao(Context context, String authorId, String reason, JuBaoListener listener) {
        // A guest sends an empty user id instead of no id.
        String userId = UserInfo.isLogin(context) ? UserInfo.getUserInfo(context).getUserid() : "";
        DataInvokeUtil.getLanmeLorApi().reportSelfMedia(authorId, userId, reason)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(json -> listener.onJuBao(json.optBoolean("state")), e -> listener.onJuBao(false));
    }
}
