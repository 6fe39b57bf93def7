package com.ixnevex.newsmodule.utils;

import com.ixnevex.umeng_social_sdk_res_lib.utils.ShareGridDataUtil;

/**
 * The share grid of the news screens.
 */
public class SBShareUtils extends ShareGridDataUtil {
}
