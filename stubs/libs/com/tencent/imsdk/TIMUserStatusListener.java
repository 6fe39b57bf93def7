// Stand-in for the Tencent IM (old TIM API) SDK, not served by Maven: user status listener.
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
