/*
 * WeChat payment result entry activity; all behaviour is inherited from BeeCloud's
 * BCWechatPaymentActivity.
 */
package com.torvarex.wangjie.a3283eba9fbb2be252ff95aa8df491a9e.wxapi;

import cn.beecloud.BCWechatPaymentActivity;

public class WXPayEntryActivity extends BCWechatPaymentActivity{
}
