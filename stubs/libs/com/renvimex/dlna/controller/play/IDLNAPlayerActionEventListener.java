// Stand-in for the in-house DLNA module (missing; built on Cling, not served): results of the actions sent to a renderer.
package com.renvimex.dlna.controller.play;

import com.renvimex.dlna.callback.ActionCallback;

public interface IDLNAPlayerActionEventListener {
    void onSetPlayUrlSuccess(ActionCallback actionCallback);

    void onSetPlayUrlFailed(ActionCallback actionCallback);

    void onPlaySuccess(ActionCallback actionCallback);

    void onPlayFailed(ActionCallback actionCallback);

    void onPauseSuccess(ActionCallback actionCallback);

    void onPauseFailed(ActionCallback actionCallback);

    void onStopSuccess(ActionCallback actionCallback);

    void onStopFailed(ActionCallback actionCallback);

    void onSeekSuccess(ActionCallback actionCallback);

    void onSeekFailed(ActionCallback actionCallback);

    void onSetVolumeSuccess(ActionCallback actionCallback);

    void onSetVolumeFailed(ActionCallback actionCallback);

    void onGetVolumeSuccess(ActionCallback actionCallback);

    void onGetVolumeFailed(ActionCallback actionCallback);

    void onGetVolumeReceived(ActionCallback actionCallback);

    void onSetMuteSuccess(ActionCallback actionCallback);

    void onSetMuteFailed(ActionCallback actionCallback);

    void onGetPositionInfoSuccess(ActionCallback actionCallback);

    void onGetPositionInfoFailed(ActionCallback actionCallback);

    void onGetPositionInfoReceived(ActionCallback actionCallback);
}
