/*
 * Parses a room detail reply into a LiveRoomDetailData whose pull URL is built as a PullUrl.
 */
package com.pelrelia.live.component.model.callback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.pelrelia.live.sdk.interfaces.ILiveRoomDetail;
import com.pelrelia.live.sdk.interfaces.IPull_url;
import com.pelrelia.live.sdk.interfaces.IVod_url;
import com.pelrelia.live.sdk.model.callback.BaseResult;

/**
 * The reply with a room's detail: its stream, recordings and chat group.
 */
public class LiveRoomDetailResult extends BaseResult<ILiveRoomDetail<IPull_url, IVod_url>> {

    @Override
    @SuppressWarnings("unchecked")
    protected ILiveRoomDetail<IPull_url, IVod_url> readData(Object data) {
        // The anonymous TypeReference keeps the generic arguments at runtime, so fastjson builds
        // the pull URL as a PullUrl. The raw cast then lets the LiveRoomDetailData be returned as
        // ILiveRoomDetail<IPull_url, IVod_url>.
        return (ILiveRoomDetail) JSON.parseObject(data.toString(), new TypeReference<LiveRoomDetailData<PullUrl, IVod_url>>() {
        });
    }
}
