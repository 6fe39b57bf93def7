/*
 * Builds an IUserLiveTaskData from a reply object that holds a list of room details. Each array
 * entry is parsed on its own into a LiveRoomDetailData with a PullUrl. The resulting list is
 * handed back through an anonymous IUserLiveTaskData.
 */
package com.pelrelia.live.component.model.callback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.pelrelia.live.sdk.interfaces.ILiveRoomDetail;
import com.pelrelia.live.sdk.interfaces.IPull_url;
import com.pelrelia.live.sdk.interfaces.IUserLiveTaskData;
import com.pelrelia.live.sdk.interfaces.IVod_url;
import com.pelrelia.live.sdk.model.callback.BaseResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of a user's lives, {"list":[room details]}.
 */
public class UserLiveTaskResult extends BaseResult<IUserLiveTaskData> {

    @Override
    @SuppressWarnings("unchecked")
    protected IUserLiveTaskData readData(Object data) {
        final List<ILiveRoomDetail<IPull_url, IVod_url>> list = new ArrayList<>();
        // Unlike the other results, data must already be an org.json JSONObject. A missing or
        // non-array "list" gives null here, the loop then runs zero times, and the result is an
        // empty list.
        JSONArray array = ((JSONObject) data).optJSONArray("list");
        for (int i = 0; array != null && i < array.length(); i++) {
            // Each entry is turned back into text and parsed with the same TypeReference as
            // LiveRoomDetailResult, so both produce the same type.
            list.add((ILiveRoomDetail) JSON.parseObject(array.opt(i).toString(),
                    new TypeReference<LiveRoomDetailData<PullUrl, IVod_url>>() {
                    }));
        }
        // The anonymous class captures the final list, so getList returns that same list on every
        // call.
        return new IUserLiveTaskData() {
            @Override
            public List<ILiveRoomDetail<IPull_url, IVod_url>> getList() {
                return list;
            }
        };
    }
}
