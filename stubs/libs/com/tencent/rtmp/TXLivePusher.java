// Stand-in for Tencent LiteAV's live pusher (camera and RTMP push), not served by Maven: keeps its state and reports camera-open and push-begin events; nothing is captured or sent.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

/** Events reach the listener on the main thread. */
public class TXLivePusher {
    static final int PUSH_EVT_PUSH_BEGIN = 1002;
    static final int PUSH_EVT_OPEN_CAMERA_SUCC = 1003;

    private ITXLivePushListener listener;
    private TXCloudVideoView previewView;
    private String pushUrl;
    private boolean paused;
    private boolean frontCamera = true;
    private boolean flashOn;
    private int renderRotation;
    private int beautyLevel;
    private int whitenessLevel;
    private int ruddinessLevel;

    public TXLivePusher(Context context) {
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXLivePushConfig config) {
    }

    public void startCameraPreview(TXCloudVideoView view) {
        boolean wasOpen = previewView != null;
        previewView = view;
        if (!wasOpen) {
            report(PUSH_EVT_OPEN_CAMERA_SUCC, "camera opened");
        }
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        previewView = null;
    }

    /** Returns 0, or -1 when the url is not an rtmp:// url. */
    public int startPusher(String url) {
        if (TextUtils.isEmpty(url) || !url.startsWith("rtmp://")) {
            return -1;
        }
        pushUrl = url;
        paused = false;
        report(PUSH_EVT_PUSH_BEGIN, "push begin");
        return 0;
    }

    public void stopPusher() {
        pushUrl = null;
        paused = false;
    }

    public void pausePusher() {
        paused = pushUrl != null;
    }

    public void resumePusher() {
        paused = false;
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
        if (frontCamera) {
            flashOn = false;
        }
    }

    /** The front camera has no light, so turning it on there fails. */
    public boolean turnOnFlashLight(boolean on) {
        if (on && frontCamera) {
            return false;
        }
        flashOn = on;
        return true;
    }

    /**
     * The levels are only stored and never applied, since this stub processes no picture, unlike
     * the real pusher, which applies them to the camera image.
     */
    public boolean setBeautyFilter(int style, int beautyLevel, int whitenessLevel, int ruddinessLevel) {
        this.beautyLevel = beautyLevel;
        this.whitenessLevel = whitenessLevel;
        this.ruddinessLevel = ruddinessLevel;
        return true;
    }

    /**
     * Only camera-open and push-begin events are raised here, and onNetStatus is never called,
     * whereas the real pusher also reports connection, network status and error events.
     */
    private void report(int event, String message) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                Bundle param = new Bundle();
                param.putString("EVT_MSG", message);
                listener.onPushEvent(event, param);
            }
        });
    }
}
