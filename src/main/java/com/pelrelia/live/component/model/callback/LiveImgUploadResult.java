/*
 * Turns the data of an image upload reply into an ImageUploadData by parsing its string form with
 * fastjson.
 */
package com.pelrelia.live.component.model.callback;

import com.alibaba.fastjson.JSON;
import com.pelrelia.live.sdk.interfaces.IImageUploadData;
import com.pelrelia.live.sdk.model.callback.BaseResult;

/**
 * The reply to an uploaded cover.
 */
public class LiveImgUploadResult extends BaseResult<IImageUploadData> {

    @Override
    protected IImageUploadData readData(Object data) {
        // fastjson ignores fields that have no matching setter, so only file_url is kept.
        return JSON.parseObject(data.toString(), ImageUploadData.class);
    }
}
