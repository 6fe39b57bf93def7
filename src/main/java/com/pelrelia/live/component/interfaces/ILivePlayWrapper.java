/*
 * Player facade for watching a room. startPlay takes the room detail with its pull and vod URLs,
 * onPause and onResume follow the host's lifecycle, and dispose, inherited from IDispose, releases
 * the player.
 */
package com.pelrelia.live.component.interfaces;

import com.pelrelia.live.sdk.interfaces.IDispose;
import com.pelrelia.live.sdk.interfaces.ILiveRoomDetail;
import com.pelrelia.live.sdk.interfaces.IPull_url;
import com.pelrelia.live.sdk.interfaces.IVod_url;

/**
 * Plays a room: its live stream, or its recording once it has ended.
 */
public interface ILivePlayWrapper extends IDispose {

    void startPlay(ILiveRoomDetail<IPull_url, IVod_url> liveRoomDetail);

    void onPause();

    void onResume();
}
