/*
 * Adapts Tencent's cloud video view to the module's IBaseMediaPlayer interface and limits how its
 * visibility can change. setVisibility refuses GONE and only logs a warning, so code that hides
 * the view the usual way cannot remove it from the layout. setVisible is the one path that passes
 * any value, GONE included, to the superclass.
 */
package com.pelrelia.live.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.View;

import com.pelrelia.live.component.playercontroller.IBaseMediaPlayer;
import com.pelrelia.live.component.playercontroller.IMediaPlayerListener;
import com.pelrelia.live.sdk.net.HqyLiveSDK;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 腾讯云播放器
 */

public class TXVideoView extends TXCloudVideoView implements IBaseMediaPlayer {

    public TXVideoView(Context context) {
        super(context);
    }

    public TXVideoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void setSurface(Surface surface) {

    }

    @Override
    public String getStreamAddress() {
        return null;
    }

    @Override
    public void setStreamAddress(String streamAddress) {

    }

    @Override
    public void play() {

    }

    @Override
    public void play(String streamAddress) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public boolean hasPlay() {
        return false;
    }

    @Override
    public void stop() {

    }

    @Override
    public void stop(boolean clearlastimage) {

    }

    @Override
    public void start() {

    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public void setAutoPlay(boolean isautoplay) {

    }

    @Override
    public long getCurrentPosition() {
        return 0;
    }

    @Override
    public int getVideoOrginWidth() {
        return 0;
    }

    @Override
    public int getVideoOrginHeight() {
        return 0;
    }

    @Override
    public void setMediaListener(IMediaPlayerListener<IBaseMediaPlayer> listener) {

    }

    @Override
    public IMediaPlayerListener getMediaListener() {
        return null;
    }

    @Override
    public void setVolume(int volume) {

    }

    /**
     * For example, setVisibility(GONE) leaves the visibility unchanged and logs "please use
     * setVisible", while VISIBLE or INVISIBLE go through.
     */
    @Override
    public void setVisibility(int visibility) {
        if (visibility == View.GONE) {
            Log.w(HqyLiveSDK.TAG, "please use setVisible");
        } else {
            super.setVisibility(visibility);
        }
    }

    /**
     * Calls the superclass directly and skips the GONE check in the override above.
     */
    public void setVisible(int visibility) {
        super.setVisibility(visibility);
    }
}
