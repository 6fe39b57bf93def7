/*
 * Publishes camera video through a TXLivePusher that draws its preview into a TXCloudVideoView.
 * The constructor creates the pusher, stops any push and registers the wrapper as push listener.
 * setHomeOrientation applies orientation settings and starts the preview, startPush begins
 * publishing, and stopPush or dispose tears everything down. One TXLivePushConfig is shared state:
 * onStop and setHomeOrientation both change it and re-apply it with setConfig. Camera-facing and
 * flash state are tracked by local booleans, and network status is logged and passed on to an
 * optional callback.
 */
package com.pelrelia.live.component.live;

import android.os.Bundle;
import android.util.Log;

import com.pelrelia.live.component.interfaces.ILivePublishWrapper;
import com.pelrelia.live.sdk.interfaces.ILivePushResultData;
import com.pelrelia.live.sdk.net.HqyLiveSDK;
import com.pelrelia.live.sdk.utils.TXLivePushEventDes;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class HqyLivePublishWrapper implements ILivePublishWrapper, ITXLivePushListener {

    /**
     * Local copy of the flash state that is never read back from the SDK, so it stays right only
     * if every toggle goes through this class.
     */
    boolean cameraLightOpened = false;

    /**
     * Starts as true and flips on each switchCamera; toggleCameraLight uses it to keep the flash
     * off on the front camera.
     */
    boolean isFrontCamera = true;
    /**
     * Makes dispose run its teardown only once.
     */
    boolean isDisposed = false;

    /**
     * The last value given to setBeautyFilter, stored even when there is no pusher; getBeautyValue
     * returns it.
     */
    int beautyValue = 0;
    TXCloudVideoView mTxCloudVideoView;
    TXLivePusher mLivePusher;
    TXLivePushConfig mLivePushConfig;
    ILivePublishWrapper.OnNetStatusEvent onNetStatusEvent;

    @Override
    public void startPreview() {
        mLivePusher.startCameraPreview(mTxCloudVideoView);
    }

    @Override
    public void onPause() {
        // onPause delegates to onStop, so both pause video, audio and the view in the same way.
        onStop();
    }

    @Override
    public void onResume() {
        mTxCloudVideoView.onResume();
        mLivePusher.resumePusher();
    }

    @Override
    public void onStop() {
        // 暂停视频和音频
        mLivePushConfig.setPauseFlag(3);
        // The pause flag stays in the shared config, so the later setConfig call in
        // setHomeOrientation re-applies it.
        mLivePusher.setConfig(mLivePushConfig);
        mTxCloudVideoView.onPause();
        mLivePusher.pausePusher();
    }


    @Override
    public void dispose() {
        // A second dispose call does nothing, so the view's onDestroy runs only once.
        if(!isDisposed) {
            isDisposed = true;
            stopTXPushSDK();
            mTxCloudVideoView.onDestroy();
        }
    }

    /**
     * Used by both stopPush and dispose. It stops the preview and the push, then detaches the
     * listener, so no push events or net status reach this wrapper afterwards.
     */
    void stopTXPushSDK() {
        if(mLivePusher != null) {
            mLivePusher.stopCameraPreview(true);
            mLivePusher.stopPusher();
            mLivePusher.setPushListener(null);
        }
    }

    /**
     * 根据屏幕旋转角度设置推流的 home 方向
     * @param mobileRotation 0：0度 1：90度 3：270度
     */
    @Override
    public void setHomeOrientation(int mobileRotation){
        // The mapping is 0 to 1, 1 to 0 and 3 to 2. Any other input, such as 2, keeps the default
        // of 1, the same as 0.
        int pushRotation = 1;
        switch (mobileRotation) {
            case 0:
                pushRotation = 1;
                break;
            case 1:
                pushRotation = 0;
                break;
            case 3:
                pushRotation = 2;
                break;
        }

        // Render rotation is reset to 0 on each call, and orientation is applied through the
        // config instead.
        mLivePusher.setRenderRotation(0);
        mLivePushConfig.setHomeOrientation(pushRotation); //视频的 home 方向，常规手机直播请使用 VIDEO_HOME_ORIENTATION_DOWN
        mLivePushConfig.setTouchFocus(false); //自动对焦，设置为 false 的时候使用自定义的手动对焦逻辑
        mLivePusher.setConfig(mLivePushConfig);

        // 开始摄像头预览
        startPreview();
    }

    @Override
    public void switchCamera() {
        if(mLivePusher != null) {
            // The flag flips only when a pusher exists, so it stays in step with the real
            // switchCamera calls.
            isFrontCamera = !isFrontCamera;
            mLivePusher.switchCamera();
        }
    }

    @Override
    public void toggleCameraLight() {
        if(mLivePusher != null) {
            // The flag flips first and is then forced to false on the front camera. On the front
            // camera, false becomes true and then false again, so turnOnFlashLight(false) is sent.
            // On the rear camera the flag alternates.
            cameraLightOpened = !cameraLightOpened;
            if(isFrontCamera)
                cameraLightOpened = false;
            mLivePusher.turnOnFlashLight(( cameraLightOpened));
        }
    }

    @Override
    public void startPush(ILivePushResultData livePushResultData) {
        // Publishing goes to the push result's getPush_url.
        mLivePusher.startPusher(livePushResultData.getPush_url());
    }

    @Override
    public void stopPush() {
        stopTXPushSDK();
    }

    @Override
    public void setOnNetStatusEvent(ILivePublishWrapper.OnNetStatusEvent onNetStatusEvent) {
        this.onNetStatusEvent = onNetStatusEvent;
    }

    @Override
    public void setBeautyFilter(int value) {
        // Stored before the null check so that getBeautyValue reports it even without a pusher.
        // The same value is passed for all three levels.
        this.beautyValue = value;
        if(mLivePusher != null)
            mLivePusher.setBeautyFilter(0, value, value, value);
    }

    @Override
    public int getBeautyValue() {
        return beautyValue;
    }

    public HqyLivePublishWrapper(TXCloudVideoView mTxCloudVideoView) {
        this.mTxCloudVideoView = mTxCloudVideoView;

        mLivePusher = new TXLivePusher(mTxCloudVideoView.getContext());

        //先停止推流
        mLivePusher.stopPusher();
        // Registering here routes onPushEvent and onNetStatus to this wrapper until stopTXPushSDK
        // detaches it.
        mLivePusher.setPushListener(this);

        // The config is only handed to the pusher later, by onStop or setHomeOrientation.
        mLivePushConfig = new TXLivePushConfig();
    }

    @Override
    public void onPushEvent(int status, Bundle bundle) {
        // Only status codes found in the description map are logged.
        if(TXLivePushEventDes.TXLIVE_EVENT_DES.containsKey(status))
            Log.w(HqyLiveSDK.TAG,"live push" + TXLivePushEventDes.TXLIVE_EVENT_DES.get(status));
    }

    @Override
    public void onNetStatus(Bundle bundle) {
        // Every status bundle is logged first, and then it is passed on only if a callback has
        // been set.
        Log.w(HqyLiveSDK.TAG, "" + bundle.toString());
        if(onNetStatusEvent != null)
            onNetStatusEvent.onNetStatus(bundle);
    }
}
