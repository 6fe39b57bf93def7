/*
 * Parses a reply's data array into LiveNotice beans.
 */
package com.pelrelia.live.component.model.callback;

import com.alibaba.fastjson.JSON;
import com.pelrelia.live.sdk.interfaces.ILiveNotice;
import com.pelrelia.live.sdk.model.callback.BaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The live notices of the group.
 */
public class LiveNoticeListResult extends BaseResult<List<ILiveNotice>> {

    @Override
    protected List<ILiveNotice> readData(Object data) {
        // Copying into a new ArrayList turns the List<LiveNotice> into a List<ILiveNotice>, which
        // a plain cast cannot do under Java generics.
        return new ArrayList<ILiveNotice>(JSON.parseArray(data.toString(), LiveNotice.class));
    }
}
