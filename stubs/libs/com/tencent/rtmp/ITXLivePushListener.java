// Stand-in for Tencent LiteAV (live push), not served by Maven: events of a TXLivePusher.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {
    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
