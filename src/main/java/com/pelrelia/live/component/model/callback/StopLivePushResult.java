/*
 * Parses the data of the reply to an ended live, from its string form, into a StopPushData
 * returned through IStopPushData.
 */
package com.pelrelia.live.component.model.callback;

import com.alibaba.fastjson.JSON;
import com.pelrelia.live.sdk.interfaces.IStopPushData;
import com.pelrelia.live.sdk.model.callback.BaseResult;

/**
 * The reply to an ended live: its summary.
 */
public class StopLivePushResult extends BaseResult<IStopPushData> {

    @Override
    protected IStopPushData readData(Object data) {
        return JSON.parseObject(data.toString(), StopPushData.class);
    }
}
