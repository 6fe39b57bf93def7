/*
 * Shows a live audio stream: a full-size background image, a 130dp circular logo, a 64dp
 * play/pause button and a hidden error text, all centred, and a MusicPlayer behind them. setData
 * either builds media items from an article's audio JSON or takes ready items. It then stops and
 * releases any earlier player, makes a new one wired to the shared playerListener, and brings back
 * the normal view. The click listener and the player callbacks keep the button icon in step with
 * isPlaying. Playback errors and JSON failures swap the button and logo for the error text. stop,
 * pause, start, isPlaying and release use musicPlayer directly, so they need an earlier setData.
 */
package com.ixnevex.newsmodule.fragment.navlive;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.assembly.views.CircularImageViewX;
import com.ixnevex.cloud.ijkplayers.listener.PlayerListener;
import com.ixnevex.cloud.ijkplayersdk.music.MusicPlayer;
import com.ixnevex.cloud.ijkplayersdk.obj.MediaMusicItem;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.service.AudioItem;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播的
 */
public final class AudioLiveView extends FrameLayout {
    /**
     * logo 图片展示
     */
    private CircularImageViewX logoView;
    /**
     * 播放按钮
     */
    private ImageView mPlayView;
    /**
     * 背景图图片展示
     */
    private ImageView mBackgroudView;
    /**
     * 播放错误信息提示
     */
    private TextView errorView;
    /**
     * Null until the first setData, and replaced by a new instance on every later setData; every
     * view method that uses it without a check needs that first call.
     */
    private MusicPlayer musicPlayer;
    private static final String TAG = "AudioLiveView";

    public AudioLiveView(@NonNull Context context) {
        this(context, null);
    }

    public AudioLiveView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Children are added in the order background, logo, play button, error text, so each later one
     * draws over the earlier ones in the same centre spot.
     */
    public AudioLiveView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mBackgroudView = new ImageView(context);
        mBackgroudView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mBackgroudView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Built here but only added last, so the error text sits above the play button when it is
        // shown.
        FrameLayout.LayoutParams errorParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        errorParams.gravity = Gravity.CENTER;

        mPlayView = new ImageView(context);
        // Converts 130dp to pixels for the logo; at density 2.0 this gives 260px, and at 3.0 it
        // gives 390px.
        int iconSize = (int) (130 * context.getResources().getDisplayMetrics().density);
        logoView = new CircularImageViewX(context);
        FrameLayout.LayoutParams logoLayoutParam = new FrameLayout.LayoutParams(iconSize, iconSize);
        logoLayoutParam.gravity = Gravity.CENTER;
        addView(logoView, logoLayoutParam);
        // The same variable is reused for the play button at 64dp, which is 128px at density 2.0;
        // the logo's params already hold their own copy of the old size.
        iconSize = (int) (64 * context.getResources().getDisplayMetrics().density);
        mPlayView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        errorView = new TextView(context);
        errorView.setTextColor(Color.WHITE);

        FrameLayout.LayoutParams playParams = new FrameLayout.LayoutParams(iconSize, iconSize);
        playParams.gravity = Gravity.CENTER;
        addView(mPlayView, playParams);
        addView(errorView, errorParams);

        errorView.setVisibility(GONE);
        mPlayView.setImageResource(R.drawable.ic_play_arrow_white_48dp);

        mPlayView.setOnClickListener(playClickListener);
    }

    /**
     * Toggles playback and sets the icon for the new state: the pause icon while playing, the play
     * icon while paused. It does nothing before setData has created a player.
     */
    private final OnClickListener playClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (musicPlayer != null) {
                if (musicPlayer.isPlaying()) {
                    musicPlayer.pause();
                    mPlayView.setImageResource(R.drawable.ic_play_arrow_white_48dp);
                } else {
                    musicPlayer.play();
                    mPlayView.setImageResource(R.drawable.ic_pause_white_48dp);
                }
            }
        }
    };


    /**
     * A null or empty URL is skipped, so the previous background image stays.
     */
    public void setBackgroundImageUrl(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(this).load(Uri.parse(imageUrl)).into(mBackgroudView);
        }
    }

    /**
     * Reads the player's live state instead of tracking a flag, so the icon follows whatever the
     * player reports; it needs a non-null musicPlayer.
     */
    private void updatePlay() {
        if (musicPlayer.isPlaying()) {
            mPlayView.setImageResource(R.drawable.ic_pause_white_48dp);
        } else {
            mPlayView.setImageResource(R.drawable.ic_play_arrow_white_48dp);
        }
    }

    /**
     * Replaces the play button and logo with the error text. A later setData that creates a new
     * player makes them visible again.
     */
    public void showPlayError() {
        mPlayView.setVisibility(GONE);
        errorView.setVisibility(VISIBLE);
        logoView.setVisibility(GONE);
        errorView.setText("亲 ,播放出错啦 暂时无法播放哦^_^");
    }

    /** Undoes showPlayError: the play button and logo show again and the error text goes. */
    private void hidePlayError() {
        errorView.setVisibility(GONE);
        mPlayView.setVisibility(VISIBLE);
        logoView.setVisibility(VISIBLE);
    }

    /**
     * Needs a player from setData; the icon goes back to play whatever state the player ends in.
     */
    public void stop() {
        musicPlayer.stop();
        mPlayView.setImageResource(R.drawable.ic_play_arrow_white_48dp);
    }

    /**
     * 暂停
     */
    public void pause() {
        musicPlayer.pause();
        mPlayView.setImageResource(R.drawable.ic_play_arrow_white_48dp);
    }

    /**
     * 开始
     */
    public void start() {
        musicPlayer.start();
        mPlayView.setImageResource(R.drawable.ic_pause_white_48dp);
    }

    /**
     * 是否正在播放
     */
    public boolean isPlaying() {
        return (musicPlayer.isPlaying());
    }

    /**
     * Frees the current player; setData is the path that installs a new one.
     */
    public void release() {
        musicPlayer.release();
    }

    /**
     * The logo is requested first, so it loads even if the audio JSON fails. The audio string must
     * be a JSON object with an "ANDROID" array and a "cdnConfigEncrypt" string, and each array
     * entry must have a "url". Two entries give two AudioItems in array order. Any missing key or
     * malformed JSON throws JSONException, which shows the error and leaves the existing player
     * untouched, because the old player is only replaced after parsing succeeds.
     */
    public void setData(ArticleItem articleItem) {
        Log.v(TAG, "logo:" + articleItem.getLogo());
        RequestOptions options = new RequestOptions().
                placeholder(R.drawable.audio_play_small_btn_bg);
        Glide.with(this).load(Uri.parse(articleItem.getLogo())).apply(options).into(logoView);
        try {
            JSONObject subJsonObject = new JSONObject(articleItem.getAudio());
            JSONArray androidArray = subJsonObject.getJSONArray("ANDROID");

            String cdnConfigEncrypt = subJsonObject.getString("cdnConfigEncrypt");
            List<MediaMusicItem> musicObjs = new ArrayList<>();
            for (int androidCount = 0; androidCount < androidArray.length(); androidCount++) {
                JSONObject androidObject = androidArray.getJSONObject(androidCount);
                AudioItem musicItem = new AudioItem();
                musicItem.url = androidObject.getString("url");
                // Every item shares the one encrypt value from the object; key and iv come from
                // the global server config, not from the article.
                musicItem.cdnEncrypt = cdnConfigEncrypt;
                musicItem.cdnIv = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv;
                musicItem.cdnKey = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key;
                musicObjs.add(musicItem);
            }

            // The old player is stopped and released before the reference is overwritten, so its
            // playback and resources end.
            if (musicPlayer != null) {
                musicPlayer.stop();
                musicPlayer.release();
                updatePlay();
            }

            musicPlayer = new MusicPlayer(getContext());
            musicPlayer.setOnPlayerListener(playerListener);
            musicPlayer.addMediaObjs(musicObjs);
            // A new player clears any earlier error state, bringing the button and logo back.
            hidePlayError();
        } catch (JSONException e) {
            showPlayError();
        }
    }


    /**
     * Same player replacement as the JSON path but with items the caller built, so there is no
     * error branch; an empty list still gives a player with no items.
     */
    public void setData(List<MediaMusicItem> musicObjs) {
        if (musicPlayer != null) {
            musicPlayer.stop();
            musicPlayer.release();
            updatePlay();
        }

        musicPlayer = new MusicPlayer(getContext());
        musicPlayer.setOnPlayerListener(playerListener);
        musicPlayer.addMediaObjs(musicObjs);
        hidePlayError();
    }

    /**
     * The placeholder shows while Glide loads the image and stays if loading fails.
     */
    public void setLogo(String uri) {
        RequestOptions options = new RequestOptions().
                placeholder(R.drawable.audio_play_small_btn_bg);
        Glide.with(this).load(Uri.parse(uri)).apply(options).into(logoView);
    }

    /**
     * Shared by every player this view creates. Complete, stop and pause refresh the icon, errors
     * show the error text, buffering events only log, and the prepared and seek events do nothing.
     */
    private final PlayerListener playerListener = new PlayerListener() {
        @Override
        public void onPrepared(int currentMediaIndex) {

        }

        @Override
        public void oncomplete(int currentMediaIndex) {
            updatePlay();
        }

        @Override
        public void onSeek(int currentMediaIndex, long seekTime, long totalTime) {

        }

        @Override
        public void onSeekComplete(int currentMediaIndex) {

        }

        @Override
        public void onstop(int currentMediaIndex) {
            updatePlay();
        }

        @Override
        public void onpause(int currentMediaIndex) {
            updatePlay();
        }

        // Hides the button and logo; only a later setData brings them back.
        @Override
        public void onError(int currentMediaIndex, int errorCode, int whatError) {
            showPlayError();
        }

        @Override
        public void onstartBuffer(int currentMediaIndex) {
            Log.v(TAG, "onstartBuffer");
        }

        @Override
        public void onPlayingBufferCache(int currentMediaIndex, int bufferCache) {
            Log.v(TAG, "onPlayingBufferCache" + bufferCache);
        }

        @Override
        public void onEndBuffer(int currentMediaIndex) {
            Log.v(TAG, "onEndBuffer");
        }
    };
}
