// Stand-in for Tencent LiteAV (live play), not served by Maven: player buffering settings; no stream is buffered here, so they change nothing.
package com.tencent.rtmp;

public class TXLivePlayConfig {
    public void setAutoAdjustCacheTime(boolean auto) {
    }

    public void setMinAutoAdjustCacheTime(float seconds) {
    }

    public void setMaxAutoAdjustCacheTime(float seconds) {
    }
}
