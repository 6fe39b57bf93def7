/*
 * WeChat SDK callback entry activity; all behaviour is inherited from Umeng's WXCallbackActivity.
 */
package com.torvarex.wangjie.a3283eba9fbb2be252ff95aa8df491a9e.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
