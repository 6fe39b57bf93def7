/*
 * Announces login or logout as a local broadcast, heard only inside this app.
 */
package com.pelrelia.app.user.broad;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.pelrelia.app.user.model.UserInfo;

/**
 * Tells the app's screens that the user logged in or out (a local broadcast with the user's id and
 * "isLoginOut").
 */
public class LoginBroadcast {

    public static final String ACTION_LOGIN_STATUS = "com.pelrelia.app.user.LOGIN_STATUS";

    public static void sendLoginStatusBorad(UserInfo userInfo, Context context, boolean isLoginOut) {
        Intent intent = new Intent(ACTION_LOGIN_STATUS);
        // A null userInfo still sends the broadcast, with a null userid extra.
        intent.putExtra("userid", userInfo == null ? null : userInfo.getUserid());
        intent.putExtra("isLoginOut", isLoginOut);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
