// Stand-in for Tencent LiteAV (live play), not served by Maven: events of a TXLivePlayer.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
