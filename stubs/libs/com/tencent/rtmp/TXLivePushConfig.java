// Stand-in for Tencent LiteAV (live push), not served by Maven: push settings; there is no camera or encoder here, so they change nothing.
package com.tencent.rtmp;

public class TXLivePushConfig {
    public void setPauseFlag(int flag) {
    }

    public void setHomeOrientation(int orientation) {
    }

    public void setTouchFocus(boolean touchFocus) {
    }
}
