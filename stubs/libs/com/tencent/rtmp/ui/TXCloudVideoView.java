// Stand-in for Tencent LiteAV's video view, not served by Maven: a plain FrameLayout, since nothing renders video here.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Releases nothing here; the real view frees its renderer on onDestroy.
     */
    public void onDestroy() {
    }
}
