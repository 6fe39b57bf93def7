/*
 * Plays one media file, taken from the "path" Intent extra, in a full-screen VideoPlayer with the
 * share, collection, episode, programme and full-screen controls turned off. initView configures
 * the player and shows its loading view. After 1500 ms, setData wraps the path in a single-item
 * VideoObj and starts index 0. Playback pauses in onPause, the player's receiver is unregistered
 * in finish, and the player stops in onDestroy.
 */
package com.ixnevex.newsmodule.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.ixnevex.cloud.ijkplayersdk.VideoM;
import com.ixnevex.cloud.ijkplayersdk.VideoObj;
import com.ixnevex.cloud.ijkplayersdk.obj.MediaVideoItem;
import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;
import com.ixnevex.model.activity.FragmentActivityBase;
import com.ixnevex.newsmodule.R;

import java.util.ArrayList;
import java.util.List;

public class DownloadPlayActivity extends FragmentActivityBase implements View.OnClickListener {

    private VideoPlayer player;
    /**
     * initView overwrites this with the "path" extra, which is null when the Intent has no such
     * extra.
     */
    String path = "";

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_activity_download_paly;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        player = (VideoPlayer) findViewById(R.id.videoPlayer);
        path = getIntent().getStringExtra("path");
        player.setShareBtnVisible(false);
        player.setCollectionBtnVisible(false);
        player.setControlanthologyEnable(false);
        player.setControlProgrammeEnable(false);
        player.setFullScreenBtnVisible(View.GONE);
        player.toggleFullScreenEnable(false);
        player.showLoadingView();
        player.setControlProgrammeAlarmEnable(false);
        // setData runs 1500 ms later on the player's message queue while the loading view is on
        // screen.
        player.postDelayed(new Runnable() {
            @Override
            public void run() {
                setData();
            }
        }, 1500);
        setFullSysUiV();
    }

    /**
     * Hides the status and navigation bars and lays content out beneath them; the extra flag bit
     * is added only on SDK 19 and above.
     */
    final void setFullSysUiV() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= 19) {
            uiOptions |= 0x00001000;
        }
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    private void setData() {
        VideoM item = new VideoM();
        // The path becomes the address of the only item, and its Quality label is the buffer
        // string resource.
        item.address = path;
        item.Quality = getResources().getString(R.string.buffer);
        List<MediaVideoItem> list = new ArrayList<>();
        list.add(item);
        VideoObj videoObj = new VideoObj();
        videoObj.list = list;
        player.addMediaObjs(videoObj);
        // Index 0 is the single item added above.
        player.playobj(0);
        player.setvideoQualityTitleViseble(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            // Whenever the activity leaves the foreground, the player is flagged with pagePause
            // and paused.
            player.pagePause = true;
            player.pause();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly and returns false, so the key is not passed on to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // The receiver is unregistered after super.finish(); stop() follows later, in onDestroy.
        super.finish();
        if (player != null)
            player.onUnregisterReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null)
            player.stop();
    }
}
