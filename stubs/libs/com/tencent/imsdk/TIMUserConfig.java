// Stand-in for the Tencent IM (old TIM API) SDK, not served by Maven: per-user listeners handed to TIMManager.
package com.tencent.imsdk;

public class TIMUserConfig {
    TIMUserStatusListener userStatusListener;
    TIMConnListener connectionListener;
    TIMGroupEventListener groupEventListener;
    TIMRefreshListener refreshListener;

    public TIMUserConfig() {
    }

    protected TIMUserConfig(TIMUserConfig other) {
        userStatusListener = other.userStatusListener;
        connectionListener = other.connectionListener;
        groupEventListener = other.groupEventListener;
        refreshListener = other.refreshListener;
    }

    public TIMUserConfig setUserStatusListener(TIMUserStatusListener listener) {
        userStatusListener = listener;
        return this;
    }

    public TIMUserConfig setConnectionListener(TIMConnListener listener) {
        connectionListener = listener;
        return this;
    }

    public TIMUserConfig setGroupEventListener(TIMGroupEventListener listener) {
        groupEventListener = listener;
        return this;
    }

    public TIMUserConfig setRefreshListener(TIMRefreshListener listener) {
        refreshListener = listener;
        return this;
    }
}
