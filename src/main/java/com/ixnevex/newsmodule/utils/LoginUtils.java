/*
 * Starts LoginByPasswordActivity from any Context.
 */
package com.ixnevex.newsmodule.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixnevex.appfactory.activity.sign.LoginByPasswordActivity;

/**
 * The login gate: actions that need a signed-in user open the login screen; once it has signed
 * the user in, it closes and the caller's screen shows again.
 */
public class LoginUtils {

    public static void invokeLogin(Context context) {
        Intent intent = new Intent(context, LoginByPasswordActivity.class);
        // Outside an activity, such as from an application or service context, startActivity needs
        // FLAG_ACTIVITY_NEW_TASK, or the platform refuses the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
