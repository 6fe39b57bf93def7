/*
 * Bean for a room's pull address. fastjson creates it as the pull URL type when
 * LiveRoomDetailResult or UserLiveTaskResult parse room details.
 */
package com.pelrelia.live.component.model.callback;

import com.pelrelia.live.sdk.interfaces.IPull_url;

public class PullUrl implements IPull_url {

    private String rtmp;

    @Override
    public String getRtmp() {
        return rtmp;
    }

    public void setRtmp(String rtmp) {
        this.rtmp = rtmp;
    }
}
