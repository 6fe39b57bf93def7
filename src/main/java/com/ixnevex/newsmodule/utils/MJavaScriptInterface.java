/*
 * Serves as the JavaScript bridge for a WebBrowser page: each @JavascriptInterface method can be
 * called from page script. WebView runs such calls off the UI thread, so methods that touch views
 * or open UI post a Runnable to webBrowser. Synchronous calls return JSON strings built from
 * DeviceInfo, UserInfo and the location kept in AppFactoryGlobalConfig. Asynchronous calls answer
 * by loading a javascript: URL that calls a page function such as qrcodeCallBack or
 * locationCallBack. The QR scan runs in two steps: qrcode starts the scanner with request code
 * Qrcode, and onActivityResult, the WebBrowser.IActivityOnResult4Js hook, passes the scanned text
 * back to the page.
 */
package com.ixnevex.newsmodule.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.baiduloc_androidsdklibs.utils.BaiduLocationUtils;
import com.pelrelia.app.user.broad.LoginBroadcast;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.app.user.utils.DeviceInfo;
import com.pelrelia.app.user.utils.NetWorkUtil;
import com.pelrelia.nav2.ToolBarIconUtilsKt;
import com.pelrelia.sb.live.sdk.HqyLiveModule;
import com.pelrelia.sdk.model.sdk_activity.SDKUserTransfer;
import com.ixnevex.assembly.util.StringSort;
import com.ixnevex.model.R;
import com.ixnevex.model.eventbus.event.LoginEvent;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.utils.JiNanLiveSDKRefelect;
import com.ixnevex.model.utils.ViewUtils;
import com.ixnevex.model.utils.WebUrlContractParam;
import com.ixnevex.model.view.WebBrowser;
import com.ixnevex.newsmodule.activity.NavigateActivity;
import com.ixnevex.newsmodule.activity.WebViewPageActivity;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.Navigate;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.reslib.util.HomePageEntrance;
import com.ixnevex.reslib.util.JiNanTenant;
import com.youzan.androidsdk.YouzanSDK;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MJavaScriptInterface implements WebBrowser.IActivityOnResult4Js {
    /**
     * Used both as a Context and, through ViewUtils.searchTintContextHostActivity, to find the
     * host Activity that starts screens and supplies the share anchor view.
     */
    Context mContext;
    WebBrowser webBrowser;
    /**
     * Request code shared by qrcode and onActivityResult; results carrying any other code are
     * ignored.
     */
    final int Qrcode = 20;

    public MJavaScriptInterface(Context context, WebBrowser webBrowser) {
        this.mContext = context;
        this.webBrowser = webBrowser;
    }

    @JavascriptInterface
    public void morefunObjcClosePage() {
        // Only a WebViewPageActivity host can be closed; in any other context the call does
        // nothing. backClicked is posted because bridge calls arrive off the UI thread.
        if (mContext instanceof WebViewPageActivity) {
            final WebViewPageActivity activity = (WebViewPageActivity)mContext;
            webBrowser.post(new Runnable() {
                @Override
                public void run() {
                    activity.backClicked();
                }
            });
        }
    }

    /**
     * ##MF需求签名字段   根据参数算出  签名字段
     * 去掉mfSign参数后，将参数按名称排序拼接，再以"&"连接secret，
     * 对拼接后的字符串进行md5操作后字符串转大写，即获得签名值
     */
    @JavascriptInterface
    public String mfsign(String json) {
        String sign = "";
        try {
            // optString turns every value into text, so numbers and booleans are signed in their
            // string form; a JSON parse failure falls into the empty catch and the method returns
            // an empty string.
            JSONObject jsonObj = new JSONObject(json);
            Iterator it = jsonObj.keys();
            Map<String, String> map = new LinkedHashMap<String, String>();
            while (it.hasNext()) {
                String key = (String) it.next();
                map.put(key, jsonObj.optString(key));
            }

            String mfSign = "mfSign";
            // The page may send its own mfSign along with the parameters; it is dropped so the
            // signature is never computed over itself.
            if (map.containsKey(mfSign)) {
                map.remove(mfSign);
            }

            String expectedValue = StringSort.getMapSortKeyAndValue(map) + "&" + AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.morefun_secret;
            sign = StringSort.MD5Convert(expectedValue).toUpperCase(); //加密 并转化大写

        } catch (Exception e) {
        }
        return sign;
    }

    @JavascriptInterface
    public String getDeviceInfo() {
        // The result has the shape {"deviceInfo":{...}}; if any lookup throws, the stack trace is
        // printed and whatever was built so far, possibly just {}, is still returned.
        JSONObject json = new JSONObject();
        try {
            DeviceInfo.Device4SeverInfo deviceInfo = DeviceInfo.getDeviceInfo(mContext)
                    .getDeviceInfo4Server();
            JSONObject deviceInfoJson = new JSONObject();
            deviceInfoJson.put("deviceModel", "android");
            deviceInfoJson.put("deviceType", deviceInfo.device_model);
            deviceInfoJson.put("deviceVersion", deviceInfo.system_version);
            deviceInfoJson.put("deviceId", deviceInfo.device_flag);
            // deviceModel is always the literal android while deviceType carries the model; the IP
            // is whatever DataInvokeUtil.NetIPforWeb holds at call time.
            deviceInfoJson.put("ipAddress", DataInvokeUtil.NetIPforWeb);
            deviceInfoJson.put("network", DeviceInfo.getDeviceInfo(mContext).netProtocol);
            deviceInfoJson.put("networkType", NetWorkUtil.getProvider(mContext));
            json.put("deviceInfo", deviceInfoJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json + "";
    }

    @JavascriptInterface
    public String morefunObjcGetUserInfo(boolean ifNoLoginJump) {
        // Device info is read outside the try, so a failure there propagates to the caller instead
        // of yielding the empty string that other errors in this method produce.
        final boolean isLogin = UserInfo.isLogin(mContext);
        DeviceInfo.Device4SeverInfo deviceInfo = DeviceInfo.getDeviceInfo(mContext)
                .getDeviceInfo4Server();
        String result = "";
        try {
            JSONObject json = new JSONObject();
            JSONObject deviceInfoJson = new JSONObject();
            deviceInfoJson.put("deviceModel", "android");
            deviceInfoJson.put("deviceType", deviceInfo.device_model);
            deviceInfoJson.put("deviceVersion", deviceInfo.system_version);
            deviceInfoJson.put("deviceId", deviceInfo.device_flag);
            deviceInfoJson.put("ipAddress", DataInvokeUtil.NetIPforWeb);
            deviceInfoJson.put("network", DeviceInfo.getDeviceInfo(mContext).netProtocol);
            deviceInfoJson.put("networkType", NetWorkUtil.getProvider(mContext));
            json.put("deviceInfo", deviceInfoJson);

            JSONObject locationJson = new JSONObject();
            locationJson.put("latitude", AppFactoryGlobalConfig.latitude);
            // The key is spelled longtitude here and in callResultLocation; both payloads use the
            // same key names, so changing one without the other makes the two location results
            // differ.
            locationJson.put("longtitude", AppFactoryGlobalConfig.longitude);
            if (AppFactoryGlobalConfig.locationAddress != null && !TextUtils.isEmpty(AppFactoryGlobalConfig.locationAddress.address)) {
                locationJson.put("locationName", AppFactoryGlobalConfig.locationAddress.address);
            } else {
                // Without a resolved address, the page receives the localized web_location_notice
                // text instead of an empty name.
                locationJson.put("locationName", mContext.getString(R.string.web_location_notice));
            }
            json.put("userLocation", locationJson);

            json.put("tenantID", mContext.getString(R.string.tenantid));
            // userInfo is present only for a logged-in user; otherwise the JSON has no such key.
            if (isLogin) {
                json.put("userInfo", getUserInfo(mContext));
            } else if (ifNoLoginJump) {
                webBrowser.post(new Runnable() {
                    @Override
                    public void run() {
                        String url = webBrowser.getUrl();
                        Map<String, String> params = new HashMap<>();
                        String noLogin = mContext.getResources().getString(R.string.noLogin);
                        params.put(noLogin, "true");
                        //添加参数后的url
                        String addParamUrl = WebUrlContractParam.getAddParameterContract(mContext, url, params);
                        webBrowser.getWebBrowserClient().shouldOverrideUrlLoading(webBrowser, addParamUrl);
                    }
                });
            }
            Log.w("WTF", "INFO_JSON：" + json.toString());
            result = json.toString();
        } catch (Exception e) {
        }
        return result;
    }

    @JavascriptInterface
    public String morefunObjcGetUserInfo() {
        // Overload for pages that pass no argument; it never triggers the noLogin redirect.
        return morefunObjcGetUserInfo(false);
    }

    /**
     * 获取用户信息
     *
     * @return 用户信息的JSON字符串
     */
    @JavascriptInterface
    public String getUserInfo() throws JSONException {
        // Concatenating with an empty string yields the JSONObject's text form; a JSON error
        // propagates to the bridge caller.
        return getUserInfo(mContext) + "";
    }

    protected JSONObject getUserInfo(Context ctx) throws JSONException {
        UserInfo userInfo = UserInfo.getUserInfo(ctx);
        // The UserInfo object is serialized with JSON.toJSONString and reparsed into an org.json
        // object, so the page sees exactly the fields that serializer writes.
        String userString = JSON.toJSONString(userInfo);
        JSONObject json = new JSONObject(userString);
        return json;
    }

    /**
     * 分享
     *
     * @param title:分享标题
     * @param description:分享描述
     * @param shareLogoUrl:分享logo
     * @param shareLinkUrl:分享链接
     */
    @JavascriptInterface
    public void share(final String title, final String description, final String shareLogoUrl, final String shareLinkUrl) {
        // Building the popup needs the UI thread; an empty CatalogItem is passed along, and the
        // host Activity's decor view serves as the anchor.
        webBrowser.post(new Runnable() {
            @Override
            public void run() {
                ArticleItem articleItem = new ArticleItem();
                articleItem.setTitle(title);
                articleItem.setSummary(description);
                articleItem.setLogo(shareLogoUrl);
                articleItem.setUrl(shareLinkUrl);
                ShareGridPopUtils.show(mContext, articleItem
                        , new CatalogItem(), false, false, ViewUtils.searchTintContextHostActivity(mContext).getWindow().getDecorView());
            }
        });
    }

    /**
     * 扫描二维码
     */
    @JavascriptInterface
    public void qrcode() {
        webBrowser.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                // The scanner Activity is referenced only by its class name string.
                intent.setClassName(mContext, "com.ixnevex.cloud.qrcodescan.MipcaActivityCapture");
                // Started from the host Activity so the result returns with request code Qrcode.
                ViewUtils.searchTintContextHostActivity(mContext).startActivityForResult(intent, Qrcode);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled scans and results for other request codes are ignored, so the page gets no
        // callback in those cases.
        if (resultCode != Activity.RESULT_OK || requestCode != Qrcode) {
            return;
        }
        if (data == null) {
            return;
        }
        // A missing extra becomes the four-letter string null through String.valueOf below.
        String result = data.getStringExtra("android.intent.action.ATTACH_DATA");
        // 转义扫描内容，避免其作为脚本代码执行
        String escapedResult = String.valueOf(result).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        // The escaping above doubles backslashes first, so the backslashes it adds before quotes
        // and line breaks are not doubled again; for example, it's becomes it\'s inside the
        // single-quoted argument.
        webBrowser.loadUrl("javascript:qrcodeCallBack('" + escapedResult + "')");
    }


    /**
     * 根据栏目ID进入指定的栏目
     *
     * @param title   栏目标题
     * @param id      要进入的栏目ID
     * @param showTag 是否需要显示标签TabLayout控件
     */
    @JavascriptInterface
    public void openNavigate(String title, String id, boolean showTag) {
        // Runs directly on the bridge thread without posting; the same title fills both the
        // catalog item and the Navigate entry, and showTag becomes the showSecondTag extra.
        Intent intent = new Intent();

        CatalogItem item = new CatalogItem();
        item.setCatid(id);
        item.setCatname(title);

        Navigate navigate = new Navigate();
        navigate.sname = title;
        navigate.name = title;
        navigate.id = id;

        item.setNavigate(navigate);

        intent.putExtra("showSecondTag", showTag);
        intent.putExtra("title", title);
        intent.putExtra("catalogs", item);
        // The cast selects the Parcelable overload of putExtra.
        intent.putExtra("navigate", (android.os.Parcelable) navigate);
        intent.setClass(mContext, NavigateActivity.class);
        ViewUtils.searchTintContextHostActivity(mContext).startActivity(intent);
    }

    /**
     * 地理位置信息
     */
    @JavascriptInterface
    public void getLocation() {
        // A fresh lookup starts when the latitude, the longitude or the address is missing;
        // otherwise the cached values are reported straight away.
        if (TextUtils.isEmpty(AppFactoryGlobalConfig.latitude) || TextUtils.isEmpty(AppFactoryGlobalConfig.longitude) || AppFactoryGlobalConfig.locationAddress == null) {
            final BaiduLocationUtils baiduLocationUtils = new BaiduLocationUtils();
            baiduLocationUtils.start(mContext, new BaiduLocationUtils.BaiduLocationListener() {
                @Override
                public void getLocationSuccess(BaiduLocationUtils.BaiduLocationModel model) {
                    // The location client is disposed in both callbacks, so each lookup delivers
                    // at most one result.
                    baiduLocationUtils.dispose();
                    // Results are dropped while the browser is not shown, and the global location
                    // is then left unchanged as well.
                    if (webBrowser.isShown()) {
                        AppFactoryGlobalConfig.locationAddress = model.address;
                        AppFactoryGlobalConfig.latitude = model.latitude;
                        AppFactoryGlobalConfig.longitude = model.longitude;
                        callResultLocation();
                    }
                }

                @Override
                public void getLocationFailed() {
                    baiduLocationUtils.dispose();
                    if (webBrowser.isShown()) {
                        webBrowser.post(new Runnable() {
                            @Override
                            public void run() {
                                // Failure reaches the page as locationCallBack with an empty
                                // string argument.
                                webBrowser.loadUrl("javascript:locationCallBack('" + "" + "')");
                            }
                        });
                    }
                }
            });
        } else {
            callResultLocation();
        }
    }


    /**
     * Reads the AppFactoryGlobalConfig location fields, so callers set them first; the JSON,
     * shaped as {"userLocation":{...}}, is placed inside the single quotes of the javascript:
     * call.
     */
    protected void callResultLocation() {
        webBrowser.post(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                try {
                    JSONObject locationJson = new JSONObject();
                    locationJson.put("latitude", AppFactoryGlobalConfig.latitude);
                    locationJson.put("longtitude", AppFactoryGlobalConfig.longitude);
                    if (AppFactoryGlobalConfig.locationAddress != null && !TextUtils.isEmpty(AppFactoryGlobalConfig.locationAddress.address)) {
                        locationJson.put("locationName", AppFactoryGlobalConfig.locationAddress.address);
                    } else {
                        locationJson.put("locationName", mContext.getString(R.string.web_location_notice));
                    }
                    json.put("userLocation", locationJson);
                    webBrowser.loadUrl("javascript:locationCallBack('" + json.toString() + "')");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * 退出登录
     */
    @JavascriptInterface
    public void loginOut() {
        // The logout steps update the toolbar and start an Activity, so the whole sequence runs on
        // the UI thread.
        webBrowser.post(new Runnable() {
            @Override
            public void run() {
                //退出登录的时候告知移动直播云
                HqyLiveModule.loginOutReLogin(UserInfo.getUserInfo(mContext), null);

                // HqyLiveModule gets the result of UserInfo.getUserInfo before this call runs, so
                // it receives the user as it was before logout.
                UserInfo.loginOut(mContext);
                //修改ToolBar为未登录的UI
                ToolBarIconUtilsKt.noLoginUI();
                //摩方退出登录
                SDKUserTransfer.mofunLoginOut();
                //有赞退出登录
                YouzanSDK.userLogout(mContext);
                //对应租户时调用直播SDK的退出方法
                if (JiNanTenant.isJiNanQunCheng(mContext)) JiNanLiveSDKRefelect.signOut();
                //发送未登录的广播，刷新我的界面
                LoginBroadcast.sendLoginStatusBorad(new UserInfo(), mContext, true);
                //发送未登录的消息
                EventBus.getDefault().post(new LoginEvent());
                /** 踢回第一个界面 */
                Intent intent = HomePageEntrance.getHomeActivity(mContext);
                // CLEAR_TOP finishes any screens above an existing home Activity in the task, so
                // the user lands back on the first screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ViewUtils.searchTintContextHostActivity(mContext).startActivity(intent);
            }
        });
    }
}
