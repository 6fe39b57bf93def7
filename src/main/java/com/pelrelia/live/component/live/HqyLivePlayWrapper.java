/*
 * Plays a room's stream in a TXCloudVideoView through a TXLivePlayer, choosing a recorded VOD URL
 * when the room has ended or the RTMP pull URL while it is live. startPlay creates the player on
 * its first call, stops the previous stream on later calls, and then sets rendering, auto-play and
 * adaptive cache before picking a source. The wrapper registers itself as the play listener, so
 * onPlayEvent logs player events. onPause and onResume check for null and do nothing before the
 * first startPlay, while dispose stops playback and destroys the view.
 */
package com.pelrelia.live.component.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.pelrelia.live.component.interfaces.ILivePlayWrapper;
import com.pelrelia.live.sdk.interfaces.ILiveRoomDetail;
import com.pelrelia.live.sdk.interfaces.IPull_url;
import com.pelrelia.live.sdk.interfaces.IVod_url;
import com.pelrelia.live.sdk.net.HqyLiveSDK;
import com.pelrelia.live.sdk.utils.TXLivePushEventDes;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class HqyLivePlayWrapper implements ILivePlayWrapper, ITXLivePlayListener {

    /**
     * Null until the first startPlay, then reused for every later call; the lifecycle methods
     * check it for null.
     */
    TXLivePlayer mLivePlayer;
    TXCloudVideoView mView;

    public HqyLivePlayWrapper(TXCloudVideoView view) {
        this.mView = view;
    }

    @Override
    public void startPlay(ILiveRoomDetail<IPull_url, IVod_url> liveRoomDetail) {
        if(this.mLivePlayer == null) {
            mLivePlayer = new TXLivePlayer(mView.getContext());
        }
        else {
            // Stopping the reused player ends the previous stream before the new source is
            // configured and started.
            mLivePlayer.stopPlay(true);
        }
        // A direction of 0 selects render mode 1, and any other value, including 1, selects render
        // mode 0.
        if(liveRoomDetail.getDirection() == 0) {
            mLivePlayer.setRenderMode(1);
        }
        else {
            mLivePlayer.setRenderMode(0);
        }
        mLivePlayer.setPlayerView(mView);
        mLivePlayer.setPlayListener(this);
        mLivePlayer.setAutoPlay(true);
        // A new config is built on each call, so the cache settings are re-applied every time a
        // room is played.
        TXLivePlayConfig mPlayConfig = new TXLivePlayConfig();
        mPlayConfig.setAutoAdjustCacheTime(true);
        mPlayConfig.setMinAutoAdjustCacheTime(1);
        mPlayConfig.setMaxAutoAdjustCacheTime(5);
        mLivePlayer.setConfig(mPlayConfig);
        // A non-zero end_time with at least one VOD entry plays only the first entry. For example,
        // end_time 5 and two VOD URLs plays index 0. If neither branch matches, such as an ended
        // room with an empty list or a live room without an RTMP URL, nothing starts, but the
        // player stays configured.
        if(liveRoomDetail.getEnd_time() != 0 && liveRoomDetail.getVod() != null && liveRoomDetail.getVod().size() > 0) {
            //直播结束状态，播放录播
            String vod_url = liveRoomDetail.getVod().get(0);
            try {
                // Percent-escapes are decoded as UTF-8, and if decoding throws, the undecoded URL
                // is played.
                vod_url = URLDecoder.decode(vod_url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The recorded URL is started with source type 3, while the live branch passes 0.
            mLivePlayer.startPlay(vod_url, 3);
        }
        else if(liveRoomDetail.getEnd_time() == 0 && liveRoomDetail.getPull_url() != null && !TextUtils.isEmpty(liveRoomDetail.getPull_url().getRtmp())) {
            //默认直播正在进行
            mLivePlayer.startPlay(liveRoomDetail.getPull_url().getRtmp(), 0);
        }
    }

    @Override
    public void onPause() {
        if(mLivePlayer != null)
            mLivePlayer.pause();
    }

    @Override
    public void onResume() {
        if(mLivePlayer != null) {
            mLivePlayer.resume();
        }
    }

    @Override
    public void dispose() {
        if(mLivePlayer != null)
            mLivePlayer.stopPlay(true);
        // The view is destroyed even when no player was ever created.
        mView.onDestroy();
    }

    @Override
    public void onPlayEvent(int event, Bundle bundle) {
        // Only event codes present in the description map are logged with their text; other codes
        // are skipped here.
        if(TXLivePushEventDes.TXLIVE_EVENT_DES.containsKey(event)) {
            Log.w(HqyLiveSDK.TAG, "live play:" +  TXLivePushEventDes.TXLIVE_EVENT_DES.get(event));
        }
        // -2301: 网络断开；2012: 收到消息
        if (event == -2301) {
            Log.w(HqyLiveSDK.TAG, "[AnswerRoom] 拉流失败：网络断开");
            Log.w(HqyLiveSDK.TAG,"-1网络断开，拉流失败");
        } else if (event == 2012) {
            try {
                // For event 2012, the byte payload stored under the key EVT_GET_MSG is turned into
                // a UTF-8 string and logged.
                String str = new String(bundle.getByteArray("EVT_GET_MSG"), "UTF-8");
                Log.w(HqyLiveSDK.TAG,str);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Network statistics from the player are received but ignored.
     */
    @Override
    public void onNetStatus(Bundle bundle) {

    }
}
