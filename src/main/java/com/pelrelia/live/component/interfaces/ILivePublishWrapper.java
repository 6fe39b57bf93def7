/*
 * Facade over the anchor's camera and stream push. The host's lifecycle drives it through onPause,
 * onResume and onStop, and IDispose releases it. startPush takes the ILivePushResultData that a
 * started live returns. Network status arrives as Bundles through OnNetStatusEvent.
 */
package com.pelrelia.live.component.interfaces;

import android.os.Bundle;

import com.pelrelia.live.sdk.interfaces.IDispose;
import com.pelrelia.live.sdk.interfaces.ILivePushResultData;

/**
 * The camera preview and the push of the anchor's live.
 */
public interface ILivePublishWrapper extends IDispose {

    void startPreview();

    void onPause();

    void onResume();

    void onStop();

    void setHomeOrientation(int mobileRotation);

    void switchCamera();

    void toggleCameraLight();

    void startPush(ILivePushResultData livePushResultData);

    void stopPush();

    void setOnNetStatusEvent(OnNetStatusEvent onNetStatusEvent);

    void setBeautyFilter(int value);

    int getBeautyValue();

    interface OnNetStatusEvent {
        void onNetStatus(Bundle bundle);
    }
}
