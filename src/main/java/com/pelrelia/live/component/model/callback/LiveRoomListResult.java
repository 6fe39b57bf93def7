/*
 * Parses a reply's data array into LiveRoomItem beans. It returns them in a new ArrayList typed by
 * IHqyLiveRoomItem, because a List<LiveRoomItem> cannot be cast to that type.
 */
package com.pelrelia.live.component.model.callback;

import com.alibaba.fastjson.JSON;
import com.pelrelia.live.sdk.interfaces.IHqyLiveRoomItem;
import java.util.ArrayList;
import java.util.List;
import com.pelrelia.live.sdk.model.callback.BaseResult;

/**
 * A page of rooms.
 */
public class LiveRoomListResult extends BaseResult<List<IHqyLiveRoomItem>> {

    @Override
    protected List<IHqyLiveRoomItem> readData(Object data) {
        return new ArrayList<IHqyLiveRoomItem>(JSON.parseArray(data.toString(), LiveRoomItem.class));
    }
}
