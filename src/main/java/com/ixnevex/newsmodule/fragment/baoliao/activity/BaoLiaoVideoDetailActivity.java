/*
 * Plays one video passed in through the launching intent, in a full-screen window. onCreate sets
 * up the player and its listener, starts both audio services with stop-style actions and
 * broadcasts "HideAction", then parses the first entry of the "meta" video list and hands it to
 * setVideoData. setVideoData turns the address list into one VideoPlayObj and plays its first
 * line. The horizontalScreenVideo flag, set in onPrepared from the video's width and height,
 * decides whether the back icon and the back key leave full screen or close the page. Portrait
 * videos are forced into full screen, and then further toggling is switched off.
 */
package com.ixnevex.newsmodule.fragment.baoliao.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ixnevex.cloud.ijkplayers.listener.VideoPlayerListener;
import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;
import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.baoliao.model.mine.BaoLiaoMeta;
import com.ixnevex.newsmodule.model.VideoPlayObj;
import com.ixnevex.newsmodule.service.AudioLivePlayService;
import com.ixnevex.newsmodule.service.AudioVodPlayService;
import com.ixnevex.newsmodule.utils.VideoAddressGet;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 竖屏视频自动全屏播放
 * 横屏视频可自由切换全屏
 */
public class BaoLiaoVideoDetailActivity extends BaseBackActivity {


    VideoPlayer player;
    ImageView imageBack;

    private int catalog_id;
    BaoLiaoMeta meta;

    /**
     * Starts as true, so until onPrepared reports the real size, back behaves as for a landscape
     * video.
     */
    boolean horizontalScreenVideo = true;//是否是横屏视频，默认是横屏

    @Override
    public int getLayoutResID() {
        return R.layout.activity_baoliao_video_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_FULLSCREEN hides the status bar for the whole window; the player's own full-screen
        // mode is a separate state, toggled later.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // initView must run before getParams_2, because setVideoData uses the player field that
        // initView assigns.
        initView();
        stopAudio();
        getParams_2();
    }

    /**
     * Runs before playback starts, so the app's audio services are asked to stop before the video
     * begins.
     */
    protected void stopAudio() {
        stopPlay();
        stopLive();
        Intent intent = new Intent();
        intent.setAction("HideAction");
        // LocalBroadcastManager delivers only to receivers registered with it inside this app
        // process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    protected void stopPlay() {
        Intent intent = new Intent();
        // The service, not this class, interprets the value 5 of the "Action" extra.
        intent.putExtra("Action", 5);
        intent.setClass(this, AudioVodPlayService.class);
        startService(intent);
    }


    protected void stopLive() {
        Intent intent = new Intent();
        intent.putExtra("Action", 4);
        intent.setClass(this, AudioLivePlayService.class);
        startService(intent);
    }

    /**
     * With no extras or no "meta" parcelable, nothing is played and no error view is shown.
     */
    private void getParams_2() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            meta = bundle.getParcelable("meta");
            catalog_id = bundle.getInt("catalog_id");
        }
        if (meta != null) {
            try {
                // Only the first element of meta.getVideo() is used; it is cast to String and
                // parsed as a JSON object. Only a JSONException is caught here; it is printed and
                // nothing plays.
                JSONObject jsonObject = new JSONObject((String) meta.getVideo().get(0));
                setVideoData(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void setRootViewBackground() {
        mRootView.setBackgroundColor(Color.BLACK);
    }

    private void initView() {
        mTitileBar.setVisibility(View.GONE);//动态的标题栏隐藏

        imageBack = (ImageView) findViewById(R.id.image_back);
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside full screen, a landscape video only drops back to the normal view. A
                // portrait video, or any video outside full screen, closes the page.
                if (player != null && player.isFullScreen() && horizontalScreenVideo) {
                    player.toggleFullScreen();
                } else {
                    finish();
                }
            }
        });
        player = (VideoPlayer) findViewById(R.id.video_player);
        player.statusShowFlag = false;
        player.setTimeLabelShowHour(true);
        player.hideButtonBack();
        player.toggleFullScreenEnable(true);
        player.setTopControlViewVisible(View.GONE);
        player.setvideoQualityTitleViseble(View.GONE);
        player.stop();

        player.setOnPlayerListener(new VideoPlayerListener() {

            @Override
            public void onVideoComletionAd() {

            }

            @Override
            public void onstop(int arg0) {

            }

            @Override
            public void onstartBuffer(int arg0) {

            }

            @Override
            public void onSeekComplete(int arg0) {

            }

            @Override
            public void onSeek(int arg0, long arg1, long arg2) {

            }

            @Override
            public void onResume(int arg0) {

            }

            @Override
            public void onpause(int arg0) {

            }

            @Override
            public void onPrepared(int currentMediaIndex) {
                Log.d(TAG, "onPrepared");
                // Height below width counts as landscape, e.g. 1920x1080, while 720x1280 counts as
                // portrait. Equal sides, as in 1080x1080, also take the portrait branch.
                if (player.mVideoHeight < player.mVideoWidth) {
                    if (player.isFullScreen()) {
                        imageBack.setVisibility(View.GONE);
                    }
                    horizontalScreenVideo = true;
                } else {
                    //当读取到视频是竖屏的时候，点击返回按钮，直接关闭当前页面
                    imageBack.setVisibility(View.GONE);
                    horizontalScreenVideo = false;
                    if (!player.isFullScreen()) {
                        //当竖屏播放时，自动设置为全屏模式
                        player.toggleFullScreen();//竖屏视频自动进入全屏
                    }
                    player.setvideoQualityTitleViseble(BaoLiaoVideoDetailActivity.this);
                }

            }

            @Override
            public void onPlayingBufferCache(int arg0, int arg1) {

            }

            @Override
            public void onError(int arg0, int arg1, int arg2) {

            }

            @Override
            public void oncomplete(int currentMediaIndex) {
                Log.d(TAG, "oncomplete");
                // Shows the back icon again after playback ends, because onPrepared or
                // ontoggleFullScreen may have hidden it.
                imageBack.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEndBuffer(int arg0) {

            }

            @Override
            public void ontoggleFullScreen(int currentMediaIndex, boolean isFullScreen) {
                // For landscape videos the back icon is hidden in full screen and shown outside
                // it. For portrait videos any toggle turns toggling off, so they stay in the full
                // screen entered from onPrepared.
                if (horizontalScreenVideo) {
                    if (isFullScreen) {
                        imageBack.setVisibility(View.GONE);
                    } else {
                        imageBack.setVisibility(View.VISIBLE);
                    }
                } else {
                    player.toggleFullScreenEnable(false);
                }

            }
        });

        player.setPosterClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

            }

        });

    }

    /**
     * A null video shows the error view. Otherwise one VideoPlayObj gets one line item per address
     * from VideoAddressGet.getAddress, using "url" as the address and "title" as the quality
     * label. All items share the same cdnConfigEncrypt value and the global CDN iv and key. Any
     * exception while building the object shows the error view.
     */
    public void setVideoData(JSONObject video) {//传入视频相关信息，默认播放第一个视频地址

        if (video != null) {
            player.stop();
            player.setErrorViewVisible(View.GONE);
            try {
                // Without a "poster" key an empty string is passed to setPoster.
                String poster = video.optString("poster", "");
                player.setPoster(poster);
                JSONArray tsAddress = VideoAddressGet.getAddress(video);
                VideoPlayObj obj = new VideoPlayObj();
                String cdnEncypt = video.optString("cdnConfigEncrypt");
                obj.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
                obj.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);
                obj.setTitle("");
                obj.setVID("");
                //将服务器端传来的视频地址加入到obj中
                for (int i = 0; i < tsAddress.length(); i++) {
                    JSONObject jsonObject = tsAddress.optJSONObject(i);
                    VideoPlayObj.VideoLineItem item = new VideoPlayObj.VideoLineItem();
                    item.setAddress(jsonObject.optString("url"));
                    item.setQuality(jsonObject.optString("title"));
                    item.setCdnEncypt(cdnEncypt);
                    obj.getMediaItem().add(item);
                }
                // Clearing first leaves this object as the only media entry, so playVideobj(0)
                // plays it.
                player.getMediaObjs().clear();
                player.addMediaObjs(obj);
                // An empty address list starts nothing and shows neither the loading view nor the
                // error view.
                if (obj.getMediaItem().size() > 0) {
                    player.showLoadingView();
                    player.playVideobj(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                player.setErrorViewVisible(View.VISIBLE);
            }
        } else {
            player.setErrorViewVisible(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {

        // Mirrors the back icon: it leaves full screen only for a landscape video that is
        // currently full screen.
        if (player != null && player.isFullScreen() && horizontalScreenVideo) {
            player.toggleFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.pagePause = true;
            player.pause();
        }
    }

    @Override
    public void finish() {
        // The back icon calls finish directly, so the player is stopped and its receivers
        // unregistered here rather than in a later lifecycle callback.
        super.finish();
        if (player != null) {
            player.stop();
            player.onUnregisterReceiver();
        }
    }
}
