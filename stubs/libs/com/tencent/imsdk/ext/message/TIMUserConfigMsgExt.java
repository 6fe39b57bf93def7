// Stand-in for the Tencent IM (old TIM API) SDK, not served by Maven: message options added to a user config.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMUserConfig;

/** This stand-in never stores messages and sends no read receipts, so both options change nothing. */
public class TIMUserConfigMsgExt extends TIMUserConfig {
    public TIMUserConfigMsgExt(TIMUserConfig config) {
        super(config);
    }

    public TIMUserConfigMsgExt enableStorage(boolean enable) {
        return this;
    }

    public TIMUserConfigMsgExt enableReadReceipt(boolean enable) {
        return this;
    }
}
