/*
 * Parses the reply to a started live into a LivePushResultData with fastjson. The result has the
 * ILivePushResultData type that ILivePublishWrapper.startPush takes.
 */
package com.pelrelia.live.component.model.callback;

import com.alibaba.fastjson.JSON;
import com.pelrelia.live.sdk.interfaces.ILivePushResultData;
import com.pelrelia.live.sdk.model.callback.BaseResult;

/**
 * The reply to a started live.
 */
public class StartLivePushResult extends BaseResult<ILivePushResultData> {

    @Override
    protected ILivePushResultData readData(Object data) {
        return JSON.parseObject(data.toString(), LivePushResultData.class);
    }
}
