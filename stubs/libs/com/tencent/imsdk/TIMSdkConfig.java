// Stand-in for the Tencent IM (old TIM API) SDK, not served by Maven: SDK settings passed to TIMManager.init.
package com.tencent.imsdk;

/** Only the app id matters here: this stand-in writes no logs and sends no crash reports. */
public class TIMSdkConfig {
    private final int sdkAppId;

    public TIMSdkConfig(int sdkAppId) {
        this.sdkAppId = sdkAppId;
    }

    int getSdkAppId() {
        return sdkAppId;
    }

    public TIMSdkConfig enableCrashReport(boolean enable) {
        return this;
    }

    public TIMSdkConfig enableLogPrint(boolean enable) {
        return this;
    }

    public TIMSdkConfig setLogLevel(TIMLogLevel level) {
        return this;
    }

    public TIMSdkConfig setLogPath(String path) {
        return this;
    }
}
