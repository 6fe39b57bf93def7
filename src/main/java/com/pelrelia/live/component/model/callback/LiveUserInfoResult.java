/*
 * Parses the data of the user info reply into a LiveUserInfo with fastjson, reading the data's
 * string form and returning the bean through ILiveUserInfo.
 */
package com.pelrelia.live.component.model.callback;

import com.alibaba.fastjson.JSON;
import com.pelrelia.live.sdk.interfaces.ILiveUserInfo;
import com.pelrelia.live.sdk.model.callback.BaseResult;

/**
 * The reply with the user's anchor data.
 */
public class LiveUserInfoResult extends BaseResult<ILiveUserInfo> {

    @Override
    protected ILiveUserInfo readData(Object data) {
        return JSON.parseObject(data.toString(), LiveUserInfo.class);
    }
}
