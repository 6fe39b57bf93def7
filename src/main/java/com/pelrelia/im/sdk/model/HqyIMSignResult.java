package com.pelrelia.im.sdk.model;

import com.pelrelia.live.sdk.model.callback.BaseResult;

/**
 * im 签名对象，data 为 string 类型
 */
public class HqyIMSignResult extends BaseResult<String>{



}
