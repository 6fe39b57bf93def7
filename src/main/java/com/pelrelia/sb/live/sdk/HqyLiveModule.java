/*
 * Static entry points. init runs once at app start to set up the live API and IM. Later, login and
 * loginOutReLogin hand HqyIMSDK an IM-only copy of the app's user rather than the user object
 * itself.
 */
package com.pelrelia.sb.live.sdk;

import android.app.Application;
import android.content.Context;

import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.im.sdk.HqyIMSDK;
import com.pelrelia.live.sdk.net.HqyLiveSDK;
import com.pelrelia.sdk.live.IMConfig;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

/**
 * The live module as the app uses it: set up when the app starts, and the IM sign-in that
 * follows the app's user (a guest signs in under a kept random id).
 */
public class HqyLiveModule {

    /**
     * The live API is served under the app's server: its resource holds the path below
     * DataInvokeUtil.ServerURL.
     */
    public static void init(Application app) {
        HqyLiveSDK.init(app);
        // Prepends the server address to whatever ApiUrl holds at this point, so init must run
        // only once. A second call would put the server address in front again.
        HqyLiveSDK.ApiUrl = DataInvokeUtil.ServerURL + HqyLiveSDK.ApiUrl;
        HqyIMSDK.init(app, false);
        IMConfig.initImConfig(app);
    }

    /**
     * Signs in to IM as the app's user unless that is done; callBack hears when IM can be used.
     */
    public static void login(Context context, TIMCallBack callBack) {
        UserInfo userInfo = UserInfo.getUserInfo(context);
        // A guest always counts as the same user, so an existing IM session is kept. A signed-in
        // user counts only if the user id equals TIMManager's current login user.
        boolean sameUser = !userInfo.isLogin() || userInfo.getUserid().equals(TIMManager.getInstance().getLoginUser());
        if (HqyIMSDK.isLogin() && sameUser) {
            callBack.onSuccess();
        } else {
            // Reached when there is no IM session, or when the session belongs to a different user
            // than the app's signed-in one.
            HqyIMSDK.login(imUser(userInfo), callBack, true);
        }
    }

    /**
     * Signs out of IM and in again as userInfo, e.g. after the app's user logged out.
     */
    public static void loginOutReLogin(UserInfo userInfo, TIMCallBack callBack) {
        HqyIMSDK.loginOutReLogin(imUser(userInfo), callBack);
    }

    /**
     * HqyIMSDK.login writes a guest's IM id into the user it is given, so it gets a copy and the
     * app's user stays a guest.
     */
    private static UserInfo imUser(UserInfo userInfo) {
        // Only the id, nickname and avatar are copied, so every other field of the app's user
        // stays unset in the copy.
        UserInfo copy = new UserInfo();
        copy.setUserid(userInfo.getUserid());
        copy.setNickname(userInfo.getNickname());
        copy.setAvatar(userInfo.getAvatar());
        return copy;
    }
}
