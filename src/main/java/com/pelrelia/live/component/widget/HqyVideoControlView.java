/*
 * Inflates the player control layout into a RelativeLayout and links it to one media player as
 * that player's event listener. setMediaPlayer stores the player and registers a new inner
 * listener on it, so each call replaces the listener the player held before. The control widgets
 * are looked up in onFinishInflate, which runs when this view is itself inflated from XML.
 */
package com.pelrelia.live.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelrelia.live.component.R;
import com.pelrelia.live.component.playercontroller.IBaseMediaPlayer;
import com.pelrelia.live.component.playercontroller.IMediaPlayerListener;
import com.pelrelia.live.component.playercontroller.IVideoControlView;

public class HqyVideoControlView extends RelativeLayout implements IVideoControlView {

    public HqyVideoControlView(Context context) {
        super(context);
        initControlView(context);
    }

    public HqyVideoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initControlView(context);
    }

    /**
     * A non-null root attaches the inflated layout, so its children become direct children of this
     * RelativeLayout.
     */
    private void initControlView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.hqylive_video_control_view, this);
    }


    Button hqyLivePlayerPauseBtn;

    Button hqyLivePlayerPlayBtn;

    TextView hqyPlayerCurrentPosition;

    TextView hqyPlayerTotalTime;

    SeekBar hqyPlayerSeekBar;

    /**
     * Caches the buttons, the time labels and the seek bar once the children exist. These fields
     * stay null until this method runs.
     */
    @Override
    protected void onFinishInflate() {

        super.onFinishInflate();
        hqyLivePlayerPlayBtn = findViewById(R.id.hqyLivePlayerPlayBtn);
        hqyLivePlayerPauseBtn = findViewById(R.id.hqyLivePlayerPauseBtn);
        hqyPlayerCurrentPosition = findViewById(R.id.hqyPlayerCurrentPosition);
        hqyPlayerTotalTime = findViewById(R.id.hqyPlayerTotalTime);
        hqyPlayerSeekBar = findViewById(R.id.hqyPlayerSeekBar);
    }

    IBaseMediaPlayer mediaPlayer;

    /**
     * This is an inner, non-static class so it can reach this view's fields. One instance is
     * created for each setMediaPlayer call.
     */
    class MediaPlayerListener implements IMediaPlayerListener<IBaseMediaPlayer> {

        @Override
        public void onBufferingUpdate(IBaseMediaPlayer player, int percent) {

        }

        @Override
        public void onCompletion(IBaseMediaPlayer player) {

        }

        @Override
        public boolean onError(IBaseMediaPlayer player, int errTye, int errCode) {
            return false;
        }

        @Override
        public boolean onInfo(IBaseMediaPlayer player, int infoType, int infoCode) {
            return false;
        }

        @Override
        public void onPrepared(IBaseMediaPlayer player) {

        }

        @Override
        public void onSeekComplete(IBaseMediaPlayer player) {

        }

        @Override
        public void onVideoSizeChanged(IBaseMediaPlayer player, int width, int height) {

        }
    }


    /**
     * The player must not be null, because the listener is set on it straight away. A player that
     * was set before keeps the listener it was given.
     */
    @Override
    public void setMediaPlayer(IBaseMediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        this.mediaPlayer.setMediaListener(new MediaPlayerListener());
    }

    @Override
    public void updatePlayTime(int currentPostion, int duration) {

    }

    @Override
    public void showPlayUI() {

    }

    @Override
    public void showStopUI() {

    }

    @Override
    public void showPauseUI() {

    }

    @Override
    public void showBufferTips(int nNetSpeed) {

    }
}
