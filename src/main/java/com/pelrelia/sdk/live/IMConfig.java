/*
 * Builds the Tencent IM user configuration and installs it on the TIMManager singleton.
 * initImConfig attaches status, connection, group-event and refresh listeners, wraps the result in
 * a message extension that turns off local message storage and turns on read receipts, then hands
 * it to the manager. Only the forced-offline callback acts: it logs the user out, shows a toast
 * and opens the password login screen; every other callback just logs.
 */
package com.pelrelia.sdk.live;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.appfactory.activity.sign.LoginByPasswordActivity;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMGroupEventListener;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.ext.message.TIMUserConfigMsgExt;

import java.util.List;

public class IMConfig
{
    private static final String tag = "IMConfig";

    /**
     * The application is captured by the listeners, which outlive this call, and serves as the
     * context for logout, the toast and navigation.
     */
    public static void  initImConfig(final Application application)
    {
        Log.d(tag , "initImConfig  执行");

        // 设置状态、连接、群组事件和刷新监听
        TIMUserConfig userConfig = new TIMUserConfig()


                .setUserStatusListener(new TIMUserStatusListener() {
                    @Override
                    public void onForceOffline() {
                        Log.i(tag, "onForceOffline");
                        // Local login state is cleared before the login screen is opened.
                        UserInfo.loginOut(application);

                        //跳转到登录页面
                        Intent intent = new Intent(application,LoginByPasswordActivity.class);
                        // Starting an activity from an Application context, outside any activity,
                        // requires FLAG_ACTIVITY_NEW_TASK, or Android refuses the launch.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//为activity创建新的任务

                        ToastUtil.show(application,"您的账号从其他地方登陆，您已被强制下线！");
                        application.startActivity(intent);
                    }
                    
                    // An expired signature is only logged; no logout or re-login happens here.
                    @Override
                    public void onUserSigExpired() {
                        //票据过期，需要重新登录
                        Log.i(tag, "onUserSigExpired");
                    }
                })

                .setConnectionListener(new TIMConnListener() {
                    @Override
                    public void onConnected() {
                        Log.i(tag, "onConnected");
                    }

                    @Override
                    public void onDisconnected(int code, String desc) {
                        Log.i(tag, "onDisconnected");
                    }

                    @Override
                    public void onWifiNeedAuth(String name) {
                        Log.i(tag, "onWifiNeedAuth");
                    }
                })
                .setGroupEventListener(new TIMGroupEventListener() {
                    @Override
                    public void onGroupTipsEvent(TIMGroupTipsElem elem) {
                        Log.i(tag, "onGroupTipsEvent, type: " + elem.getTipsType());
                    }
                })
                .setRefreshListener(new TIMRefreshListener() {
                    @Override
                    public void onRefresh() {
                        Log.i(tag, "onRefresh");
                    }

                    @Override
                    public void onRefreshConversation(List<TIMConversation> conversations) {
                        Log.i(tag, "onRefreshConversation, conversation size: " + conversations.size());
                    }
                });
        // The extension is built from the config above and replaces the variable, so the object
        // that reaches the manager is the extended one.
        userConfig = new TIMUserConfigMsgExt(userConfig)
                // 关闭消息存储
                .enableStorage(false)
                //开启消息已读回执
                .enableReadReceipt(true)
        ;
        // Installs the finished configuration on the shared manager instance.
        TIMManager.getInstance().setUserConfig(userConfig);
    }

}
