// Stand-in for Tencent LiteAV's live player engine, not served by Maven: keeps its state and reports the play-begin event; nothing is fetched or decoded.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

/** Events reach the listener on the main thread. */
public class TXLivePlayer {
    static final int PLAY_EVT_PLAY_BEGIN = 2004;

    private ITXLivePlayListener listener;
    private TXCloudVideoView view;
    private int renderMode;
    private String playUrl;
    private int playType;
    private boolean paused;

    public TXLivePlayer(Context context) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    /** Playback here always starts at once, as with auto play on. */
    public void setAutoPlay(boolean autoPlay) {
    }

    public void setConfig(TXLivePlayConfig config) {
    }

    /** Returns 0, or -1 for an empty url. */
    public int startPlay(String url, int type) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        playUrl = url;
        playType = type;
        paused = false;
        reportBegin();
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playUrl = null;
        paused = false;
        return 0;
    }

    public void pause() {
        paused = playUrl != null;
    }

    public void resume() {
        paused = false;
    }

    /**
     * Only the play-begin event is sent; the real player also reports connection, first-frame and
     * error events and calls onNetStatus every few seconds, which this stub never does.
     */
    private void reportBegin() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                Bundle param = new Bundle();
                param.putString("EVT_MSG", "play begin");
                listener.onPlayEvent(PLAY_EVT_PLAY_BEGIN, param);
            }
        });
    }
}
