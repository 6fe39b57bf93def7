/*
 * A demo Activity that sets up the VideoPlayer view. It registers a programme list, two quality
 * variants of one stream, start and end ad items, a player listener and an ad-click callback, then
 * plays the first item. The button stops playback, registers the media and a start-ad list again,
 * and replays from index 0. A pause reported by the player shows a pause ad, and the Activity
 * lifecycle callbacks forward pause, resume and stop to the player. init must run first in
 * onCreate because it assigns player, which every later call uses.
 */
package com.ixnevex.cloud.ijkplayersdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.ixnevex.cloud.ijkplayer.R;
import com.ixnevex.cloud.ijkplayers.listener.VideoPlayerListener;
import com.ixnevex.cloud.ijkplayersdk.obj.AdItem;
import com.ixnevex.cloud.ijkplayersdk.obj.MediaProgramItem;
import com.ixnevex.cloud.ijkplayersdk.obj.MediaVideoItem;
import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;
import com.ixnevex.cloud.ijkplayersdk.video.inter.AdCliclkListenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 播放器示例页面：视频、清晰度、节目单及前贴片、后贴片、暂停广告
 */

public class PlayerActivity extends Activity {

    private static String TAG = "PlayerActivity";
    private VideoPlayer player;
    private String path;
    /**
     * Overwritten in onCreate before any method reads it.
     */
    private String pathAd = "http://video.example/sample.flv";
    private Button btn;
    private AdItem ad;
    /**
     * Each map links a label to a list of programme items; the whole list is passed to
     * addProgramListItem.
     */
    private ArrayList<HashMap<String, List<? extends MediaProgramItem>>> ProgramListItem = new ArrayList<HashMap<String, List<? extends MediaProgramItem>>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_play);
        path = "http://video.example/sample.flv";
        pathAd = "http://ad.example/web.m3u8";
        init();

        setData();
        setAd();
        setListener();
        player.setDamuEnable(true);
        player.setControlProgrammeEnable(true);
        player.setControlanthologyEnable(true);

        player.setAdCliclkListenter(new AdCliclkListenter() {

            @Override
            public void OnAdCliclkListenter(String LinkUrl, boolean isvideo, AdItem mAdItem) {
                Log.e(TAG, "isvideo=" + isvideo + "=" + LinkUrl);

            }

        });
        // Starts at index 0 only after media, ads and listeners are all registered.
        player.playVideobj(0);

    }

    /**
     * Builds a start-ad list with one video ad (countDown 20, playing pathAd) and one
     * default-constructed Ad.
     */
    private void addStopAd() {
        List<Ad> listad = new ArrayList<Ad>();
        Ad ji = new Ad();
        ji.countDown = 20;
        ji.isVideo = true;
        ji.url = pathAd;
        listad.add(ji);
        Ad p = new Ad();
        listad.add(p);

        player.addAdstartItem(listad);

    }

    private void init() {
        player = (VideoPlayer) findViewById(R.id.videoPlayer);
        btn = (Button) findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stops current playback, registers the media and a start-ad list again, then
                // restarts from index 0.
                player.stop();
                setData();
                addStopAd();
                player.playVideobj(0);

            }
        });

        // The same Program instance is added three times, and the same list is stored under both
        // map keys, so both entries share one list object.
        Program pro = new Program();
        List<MediaProgramItem> prolist = new ArrayList<MediaProgramItem>();
        prolist.add(pro);
        prolist.add(pro);
        prolist.add(pro);
        HashMap<String, List<? extends MediaProgramItem>> mappro = new HashMap<String, List<? extends MediaProgramItem>>();
        mappro.put("周一", prolist);
        ProgramListItem.add(mappro);
        HashMap<String, List<? extends MediaProgramItem>> mappro1 = new HashMap<String, List<? extends MediaProgramItem>>();
        mappro1.put("周二", prolist);
        ProgramListItem.add(mappro1);

        player.addProgramListItem(ProgramListItem);
    }

    private void setData() {
        // Both items use the same address and differ only in the Quality label, which gives the
        // player two selectable qualities for one stream.
        VideoM m = new VideoM();
        m.address = path;
        m.Quality = "高清";
        VideoM m1 = new VideoM();
        m1.address = path;
        m1.Quality = "超清";
        List<MediaVideoItem> list = new ArrayList<MediaVideoItem>();
        list.add(m);
        list.add(m1);
        VideoObj obj = new VideoObj();
        obj.list = list;
        player.addMediaObjs(obj);
    }

    private void setPauseAd() {
        ad = new Ad();
        player.showAdPausevertiseView(ad);
    }

    private void setAd() {
        // Registers one default start ad and two end ads; the second end ad is a video with
        // countDown 5 that plays path.
        Ad ad = new Ad();
        player.addAdstartItem(ad);

        Ad endad = new Ad();
        player.addAdEndItem(endad);
        Ad endji = new Ad();
        endji.countDown = 5;
        endji.isVideo = true;
        endji.url = path;
        player.addAdEndItem(endji);


    }

    private void setListener() {
        player.setOnPlayerListener(new VideoPlayerListener() {

            @Override
            public void onVideoComletionAd() {

            }

            @Override
            public void onstop(int currentMediaIndex) {

            }

            @Override
            public void onstartBuffer(int currentMediaIndex) {

            }

            @Override
            public void ontoggleFullScreen(int currentMediaIndex, boolean isFullScreen) {

            }

            @Override
            public void onpause(int currentMediaIndex) {
                // Every pause the player reports builds a new pause ad and stores it in the ad
                // field, replacing the previous one.
                PlayerActivity.this.setPauseAd();


            }

            @Override
            public void onResume(int currentMediaIndex) {

            }

            @Override
            public void oncomplete(int currentMediaIndex) {
                Log.e(TAG, "oncomplete==" + currentMediaIndex);
            }

            @Override
            public void onSeekComplete(int currentMediaIndex) {

            }

            @Override
            public void onSeek(int currentMediaIndex, long seekTime, long totalTime) {

            }

            @Override
            public void onPrepared(int currentMediaIndex) {
                Log.e(TAG, "onPrepared");

            }

            @Override
            public void onPlayingBufferCache(int currentMediaIndex, int arg0) {

            }

            @Override
            public void onError(int currentMediaIndex, int arg1, int arg2) {
                Log.e(TAG, "onError");

            }

            @Override
            public void onEndBuffer(int currentMediaIndex) {

            }
        });
    }

    @Override
    protected void onPause() {
        Log.e(TAG, "onPause()");
        if (player != null) {
            // Sets pagePause before pausing; onResume here does not clear it and only calls
            // adResume and resume.
            player.pagePause = true;
            player.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        Log.e(TAG, "onResume()");
        super.onResume();
        if (player != null) {
            // Resumes ads before the main video, after super.onResume.
            player.adResume();
            player.resume();
        }

    }

    @Override
    protected void onStop() {
        Log.e(TAG, "onStop()");
        if (player != null) {
            player.pause();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Log.e(TAG, "onDestroy");
        if (player != null) {
            // player stays null only if init never assigned it, and the check guards that case.
            player.stop();
        }

        super.onDestroy();
    }

}
