/*
 * Builds its whole view tree in code and drives one MediaEngine. playVideobj picks a video and
 * openLine opens its current line. The engine's reports go to the private engineListener, which
 * updates the loading, poster, error and toggle views and then forwards each report to the host's
 * listener. The toggle, the centre button and the line label call into resume, pause and nextLine.
 * The close receiver is registered on the first open with the view's context and removed only by
 * release or onUnregisterReceiver. Full screen is only a flag and a callback: the host moves and
 * resizes the view.
 */
package com.ixnevex.cloud.ijkplayersdk.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.ijkplayer.R;
import com.ixnevex.cloud.ijkplayers.listener.VideoPlayerListener;
import com.ixnevex.cloud.ijkplayersdk.MediaEngine;
import com.ixnevex.cloud.ijkplayersdk.obj.AdItem;
import com.ixnevex.cloud.ijkplayersdk.obj.MediaProgramItem;
import com.ixnevex.cloud.ijkplayersdk.obj.MediaVideoItem;
import com.ixnevex.cloud.ijkplayersdk.obj.MediaVideoObj;
import com.ixnevex.cloud.ijkplayersdk.video.inter.AdCliclkListenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The in-house video player view: a list of videos (MediaVideoObj), each with lines (qualities),
 * played through MediaEngine on a SurfaceView. Shows a poster, a centre play button while it waits
 * for the user, a loading and an error view, and a bottom bar with play/pause, the line (tap for
 * the next line) and full screen. Stops when the app closes its players
 * (MultiUtils.ACTION_CLOSE_PLAYER).
 */
public class VideoPlayer extends FrameLayout implements SurfaceHolder.Callback {

    /** The pause came from the page (left or hidden), not from the user. */
    public boolean pagePause;
    /** The user (or the page) has started playback: later videos start without the centre button. */
    public boolean isBegin;
    /** In full screen the host moves the player into the window's content layer. */
    public boolean fullScreenAdd2WindowContentLayer;
    /** Whatever the host keeps with the player (e.g. the index of the tile it plays). */
    public Object data;
    public int currentMediaIndex;
    public int currentLineIndex;
    public int mVideoWidth;
    public int mVideoHeight;
    /**
     * Hidden at first; a host that shows it before a video opens makes the player wait for a tap
     * instead of starting (see openLine).
     */
    public final ImageView centerBigPlay;
    /** Whether the status bar shows over the player; this player never covers it. */
    public boolean statusShowFlag = true;

    /**
     * Owned by this view; its events go only to engineListener, which the constructor sets.
     */
    private final MediaEngine engine = new MediaEngine();
    /**
     * Appended by addMediaObjs and never trimmed here; positions in it are the media indexes the
     * listener receives.
     */
    private final List<MediaVideoObj> mediaObjs = new ArrayList<>();
    private final ImageView poster;
    private final ProgressBar loadingView;
    private final TextView errorView;
    private final TextView titleView;
    private final ImageView backButton;
    private final View bottomBar;
    private final ImageView playToggle;
    private final TextView qualityView;
    private final ImageView fullScreenButton;
    private VideoPlayerListener listener;
    /**
     * Besides chaining videos on completion, it lets a video start without the centre button's
     * tap.
     */
    private boolean autoPlay;
    /**
     * Only a flag: toggleFullScreen flips it and tells the listener, and nothing here changes the
     * layout.
     */
    private boolean fullScreen;
    /**
     * When false, full screen can still be left but not entered.
     */
    private boolean fullScreenEnable = true;
    /**
     * True from the first open until release or onUnregisterReceiver, so the receiver is
     * registered only once.
     */
    private boolean registered;

    /**
     * Stops playback on the app-wide close broadcast but keeps the list, indexes and registration.
     */
    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            stop();
        }
    };

    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Black shows around the video and while nothing has been drawn yet.
        setBackgroundColor(Color.BLACK);
        SurfaceView surface = new SurfaceView(context);
        surface.getHolder().addCallback(this);
        // Added first so it lies beneath every other child; the later addView calls stack the
        // poster, spinner, error text, centre button and bars above it.
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        poster = new ImageView(context);
        poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The poster covers the surface until engineListener.onPrepared hides it; nothing here
        // shows it again.
        addView(poster, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(GONE);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        errorView = new TextView(context);
        errorView.setId(R.id.player_error);
        errorView.setTextColor(Color.WHITE);
        errorView.setText(R.string.player_error);
        errorView.setVisibility(GONE);
        addView(errorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        centerBigPlay = new ImageView(context);
        centerBigPlay.setId(R.id.player_center_play);
        centerBigPlay.setImageResource(R.drawable.ic_play_arrow_white_48dp);
        centerBigPlay.setVisibility(GONE);
        addView(centerBigPlay, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout top = new LinearLayout(context);
        backButton = new ImageView(context);
        backButton.setImageResource(R.drawable.video_back);
        top.addView(backButton);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        top.addView(titleView);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        playToggle = new ImageView(context);
        playToggle.setId(R.id.player_play_toggle);
        playToggle.setImageResource(R.drawable.ic_play_arrow_white_48dp);
        bottom.addView(playToggle, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        qualityView = new TextView(context);
        qualityView.setId(R.id.player_quality);
        qualityView.setTextColor(Color.WHITE);
        bottom.addView(qualityView);
        fullScreenButton = new ImageView(context);
        fullScreenButton.setId(R.id.player_full_screen);
        fullScreenButton.setImageResource(R.drawable.ic_fullscreen_white_24dp);
        bottom.addView(fullScreenButton);
        bottomBar = bottom;
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        // Engine events reach the host only through engineListener, which updates these views
        // first.
        engine.setListener(engineListener);
        // Opens the current video when nothing is open, for example before the first playVideobj
        // or after stop or an error; otherwise it resumes the open one, even while it is still
        // preparing.
        centerBigPlay.setOnClickListener(v -> {
            isBegin = true;
            centerBigPlay.setVisibility(GONE);
            if (engine.isOpen()) {
                resume();
            } else {
                playVideobj(currentMediaIndex);
            }
        });
        // Marks the start as the user's own, so later videos open without waiting for the centre
        // button.
        playToggle.setOnClickListener(v -> {
            if (isPlaying()) {
                pause();
            } else {
                isBegin = true;
                centerBigPlay.setVisibility(GONE);
                resume();
            }
        });
        // Each tap reopens the next line from its start; a video with a single line ignores the
        // tap.
        qualityView.setOnClickListener(v -> nextLine());
        fullScreenButton.setOnClickListener(v -> toggleFullScreen());
    }

    public void setOnPlayerListener(VideoPlayerListener listener) {
        this.listener = listener;
    }

    public List<MediaVideoObj> getMediaObjs() {
        return mediaObjs;
    }

    public void addMediaObjs(MediaVideoObj obj) {
        // Null is ignored; the same object can be added twice.
        if (obj != null) {
            mediaObjs.add(obj);
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** Whether the next video plays by itself when one completes. */
    public boolean isAutoPlay() {
        return autoPlay;
    }

    /**
     * Opens the video at index on its first line. It starts once prepared unless the centre play
     * button shows (the player waits for the user's tap).
     */
    public void playVideobj(int index) {
        // Rejecting a video with no lines here keeps openLine's get(0) in range.
        if (index < 0 || index >= mediaObjs.size() || mediaObjs.get(index).getMediaItems().isEmpty()) {
            return;
        }
        currentMediaIndex = index;
        // Every video starts on its first line, whatever line the previous video used.
        currentLineIndex = 0;
        openLine();
    }

    public void playobj(int index) {
        playVideobj(index);
    }

    private void openLine() {
        // Relies on callers having checked currentMediaIndex and currentLineIndex against the
        // list.
        List<? extends MediaVideoItem> lines = mediaObjs.get(currentMediaIndex).getMediaItems();
        MediaVideoItem line = lines.get(currentLineIndex);
        qualityView.setText(line.getQualityTitle());
        errorView.setVisibility(GONE);
        if (!registered) {
            getContext().registerReceiver(closeReceiver, new IntentFilter(MultiUtils.ACTION_CLOSE_PLAYER));
            registered = true;
        }
        // Waits only when the user has not begun, autoplay is off and the host shows the centre
        // button. For example, a list tile with its button showing opens its video unstarted and
        // without the spinner, and the tap then calls resume.
        boolean waiting = !isBegin && !autoPlay && centerBigPlay.getVisibility() == VISIBLE;
        if (!waiting) {
            loadingView.setVisibility(VISIBLE);
        }
        // The engine reports with currentMediaIndex, which engineListener passes on and which
        // oncomplete uses to pick the next video.
        engine.open(line.getVideoUrl(), currentMediaIndex, !waiting);
    }

    /** The next line (quality) of the current video, from its start. */
    public void nextLine() {
        // On an empty list nothing happens, since index 0 is not below size 0.
        if (currentMediaIndex < mediaObjs.size()) {
            int count = mediaObjs.get(currentMediaIndex).getMediaItems().size();
            if (count > 1) {
                currentLineIndex = (currentLineIndex + 1) % count;
                openLine();
            }
        }
    }

    /**
     * Address of the last opened line; the engine keeps it after stop.
     */
    public String getPlayingUrl() {
        return engine.getUrl();
    }

    public boolean isPlaying() {
        return engine.isPlaying();
    }

    public boolean isComplete() {
        return engine.isComplete();
    }

    public void start() {
        resume();
    }

    public void play() {
        resume();
    }

    public void resume() {
        // Any resume, including one from the host, ends a page-caused pause.
        pagePause = false;
        // Does nothing when nothing is open; after stop or an error, a video must be reopened
        // through playVideobj or the centre button.
        if (engine.isOpen()) {
            engine.start();
            // Shows the pause icon at once, even when the engine will only start once preparation
            // finishes.
            playToggle.setImageResource(R.drawable.ic_pause_white_48dp);
            if (listener != null) {
                listener.onResume(currentMediaIndex);
            }
        }
    }

    /** Ads are not played here, so there is none to resume. */
    public void adResume() {
    }

    public void pause() {
        // The engine also cancels a start that was pending on preparation.
        engine.pause();
        playToggle.setImageResource(R.drawable.ic_play_arrow_white_48dp);
    }

    public void resume_button_playstatus() {
        // Reads the engine's state, so the icon shows play while a video is still preparing or
        // after it completes.
        playToggle.setImageResource(isPlaying() ? R.drawable.ic_pause_white_48dp : R.drawable.ic_play_arrow_white_48dp);
    }

    public void stop() {
        // Releases the engine's player; the list, indexes and receiver remain, so playVideobj can
        // reopen a video.
        engine.stop();
        loadingView.setVisibility(GONE);
        playToggle.setImageResource(R.drawable.ic_play_arrow_white_48dp);
    }

    public void release() {
        engine.release();
        // Unregisters from the view's context; a discarded player that skips this stays
        // registered.
        onUnregisterReceiver();
    }

    public void onUnregisterReceiver() {
        if (registered) {
            getContext().unregisterReceiver(closeReceiver);
            registered = false;
        }
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void toggleFullScreenEnable(boolean enable) {
        fullScreenEnable = enable;
    }

    public void toggleFullScreen() {
        // When disabled, a player already in full screen can still leave it, because fullScreen
        // being true lets the call through.
        if (!fullScreenEnable && !fullScreen) {
            return;
        }
        fullScreen = !fullScreen;
        if (listener != null) {
            listener.ontoggleFullScreen(currentMediaIndex, fullScreen);
        }
    }

    public void setErrorViewVisible(int visibility) {
        // Showing the error also hides the spinner, so this method never leaves both visible.
        errorView.setVisibility(visibility);
        if (visibility == VISIBLE) {
            loadingView.setVisibility(GONE);
        }
    }

    public void showLoadingView() {
        loadingView.setVisibility(VISIBLE);
    }

    public void hideLoadingView() {
        loadingView.setVisibility(GONE);
    }

    public void hideButtonBack() {
        backButton.setVisibility(GONE);
    }

    public void showVideoTitleInfo(String title) {
        titleView.setText(title);
    }

    public void setPoster(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Glide.with(this) ties the load to this view's lifecycle; an empty or null url leaves
            // the current poster.
            Glide.with(this).load(url).into(poster);
        }
    }

    public void setFullScreenBtnVisible(int visibility) {
        fullScreenButton.setVisibility(visibility);
    }

    public void setPosterClickListener(OnClickListener listener) {
        poster.setOnClickListener(listener);
    }

    /** This player shows no time labels. */
    public void setTimeLabelShowHour(boolean showHour) {
    }

    public void setvideoQualityTitleViseble(int visibility) {
        qualityView.setVisibility(visibility);
    }

    /** The line label shows, and a tap on it goes to the next line. */
    public void setvideoQualityTitleViseble(Object host) {
        // The host argument is not read; this only shows the label.
        qualityView.setVisibility(VISIBLE);
    }

    public void setTopControlViewVisible(int visibility) {
        titleView.setVisibility(visibility);
        backButton.setVisibility(visibility);
    }

    // Controls this player does not have (sharing, collecting, episodes, programme guide and its
    // alarms, the mobile-data tip's colour): the callers' switches are accepted and change nothing.
    public void setShareBtnVisible(boolean visible) {
    }

    public void setCollectionBtnVisible(boolean visible) {
    }

    public void setControlanthologyEnable(boolean enable) {
    }

    public void setControlProgrammeEnable(boolean enable) {
    }

    public void setControlProgrammeAlarmEnable(boolean enable) {
    }

    public void setNonWifiTipsMainColor(int color) {
    }

    // Ads, danmaku and the programme guide are services this player does not have (an ad service is
    // not rebuilt here): what the callers give is accepted and not shown.
    public void setDamuEnable(boolean enable) {
    }

    public void addProgramListItem(List<? extends Map<String, List<? extends MediaProgramItem>>> programmes) {
    }

    public void addAdstartItem(AdItem ad) {
    }

    public void addAdstartItem(List<? extends AdItem> ads) {
    }

    public void addAdEndItem(AdItem ad) {
    }

    public void showAdPausevertiseView(AdItem ad) {
    }

    public void setAdCliclkListenter(AdCliclkListenter listener) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The engine keeps the holder, so a video opened before the surface existed is attached to
        // it here.
        engine.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaches the player from the surface being destroyed; the playback state is kept, and
        // the next surfaceCreated attaches it again.
        engine.setDisplay(null);
    }

    /**
     * Receives every engine report, updates this view, then forwards the report to the host
     * listener.
     */
    private final VideoPlayerListener engineListener = new VideoPlayerListener() {
        @Override
        public void onPrepared(int index) {
            // Preparation has ended, so the spinner and the poster go.
            loadingView.setVisibility(GONE);
            poster.setVisibility(GONE);
            resume_button_playstatus();
            if (listener != null) {
                listener.onPrepared(index);
            }
        }

        @Override
        public void oncomplete(int index) {
            resume_button_playstatus();
            if (listener != null) {
                listener.oncomplete(index);
            }
            // Moves on only with autoplay on and a next video in the list; with 3 videos,
            // completing index 2 stops there.
            if (autoPlay && index + 1 < mediaObjs.size()) {
                playVideobj(index + 1);
            }
        }

        @Override
        public void onSeek(int index, long seekTime, long totalTime) {
            if (listener != null) {
                listener.onSeek(index, seekTime, totalTime);
            }
        }

        @Override
        public void onSeekComplete(int index) {
            if (listener != null) {
                listener.onSeekComplete(index);
            }
        }

        @Override
        public void onstop(int index) {
            if (listener != null) {
                listener.onstop(index);
            }
        }

        @Override
        public void onpause(int index) {
            if (listener != null) {
                listener.onpause(index);
            }
        }

        @Override
        public void onError(int index, int errorCode, int whatError) {
            // The engine has already released its player, so the error text replaces the spinner
            // and the toggle shows play.
            setErrorViewVisible(VISIBLE);
            resume_button_playstatus();
            if (listener != null) {
                listener.onError(index, errorCode, whatError);
            }
        }

        @Override
        public void onstartBuffer(int index) {
            // Buffering is only forwarded; openLine shows the spinner and onPrepared hides it.
            if (listener != null) {
                listener.onstartBuffer(index);
            }
        }

        @Override
        public void onPlayingBufferCache(int index, int bufferCache) {
            if (listener != null) {
                listener.onPlayingBufferCache(index, bufferCache);
            }
        }

        @Override
        public void onEndBuffer(int index) {
            if (listener != null) {
                listener.onEndBuffer(index);
            }
        }

        // The engine reports only PlayerListener events, so it never calls these three;
        // VideoPlayer raises onResume and ontoggleFullScreen to the host itself.
        @Override
        public void onResume(int index) {
        }

        @Override
        public void ontoggleFullScreen(int index, boolean isFullScreen) {
        }

        @Override
        public void onVideoComletionAd() {
        }
    };
}
