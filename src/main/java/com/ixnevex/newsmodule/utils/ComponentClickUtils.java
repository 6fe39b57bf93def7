/*
 * Routes taps on news components to the screen they should open. OpenItemComponent ignores taps
 * within a second of the previous one and first tries an external-app jump. It then opens the
 * component's own navigate, or opens a column from the tapped element's navigate, or dispatches on
 * the element's parsed ArticleItem type to SDKs, login-gated pages, a WeChat mini program or
 * NewsItemClickUtils. Column opening converts navigate JSON into a Navigate with parseNavigate and
 * starts NavigateActivity through openNavigate. handleTableComponentClick reports a tab's column
 * by local broadcast instead of opening a screen.
 */
package com.ixnevex.newsmodule.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.pelrelia.app.user.model.UserInfo;
import com.dralania.activity.NeedToAskingPoliticsActivity;
import com.dralania.activity.PoliticsListActivity;
import com.dralania.controller.MyPoliticsListController;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.utils.SDKNewsItemJump;
import com.ixnevex.model.utils.ViewUtils;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.NavigateActivity;
import com.ixnevex.newsmodule.fragment.baoliao.activity.BaoLiaoActivity;
import com.ixnevex.newsmodule.fragment.baoliao.activity.MyBaoLiaoListActivity;
import com.ixnevex.project.jinanaar.JiNanLightTowerSDK;
import com.ixnevex.reslib.enums.AfpAdCatalog;
import com.ixnevex.reslib.enums.Navigate;
import com.ixnevex.reslib.enums.NavigateTableStyle;
import com.ixnevex.reslib.enums.StyleOther;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanmelor.activity.MySubscribeActivity;
import com.lanmelor.activity.SubscribeMoreActivity;
import com.lanmelor.details.MediaAuthorDetailActivity;

import org.json.JSONObject;

public class ComponentClickUtils {

    public static final String TAG = "ComponentClickUtils";

    /**
     * Article type codes compared with ArticleItem.getType() in the element branch: 101 to 103 are
     * login-gated, 104 and 105 open without a login check, and 106 is checked for login
     * separately.
     */
    static final int MySubscribe = 101;        // 我的订阅
    static final int AllSubscribe = 102;        // 更多订阅
    static final int TYPE_MY_BAOLIAO = 103;        // 我的爆料
    static final int MEDIA_NUMBER_DETAIL = 104;    // 号主详情
    static final int MEDIA_NUMBER_ASKING = 105;    // 号主问政
    static final int MyPolitics = 106;
    /**
     * Static, so one throttle is shared by every component in the process; it is updated before
     * the external-app check, so a tap that only launches another app still blocks the next
     * second.
     */
    protected static long lastClickTime = 0;


    /**
     * 栏目组件点击事件
     *
     * @param context
     * @param element
     */
    public static void OpenItemComponent(Context context, ComponentItem itemParent, JSONObject element) {
        // Example: after an accepted tap at t=4200, a tap at t=5000 (800 ms later) returns without
        // updating lastClickTime, while a tap at t=5300 (1100 ms later) passes and becomes the new
        // reference.
        long curClickTime = System.currentTimeMillis();
        //防止快速点击
        if (curClickTime - lastClickTime <= 1000) {
            return;
        }
        lastClickTime = curClickTime;
        //跳转到其他应用
        if (handleJumpToOtherApplication(context, element)) {
            return;
        }
        boolean showSecondNavigate = false;
        // A show_second of 1 in the component's other_field makes sname the displayed column name;
        // any other value or a missing key keeps name.
        if (itemParent.orginDataObject != null && itemParent.orginDataObject.has("other_field")) {
            showSecondNavigate = itemParent.orginDataObject.optJSONObject("other_field").optInt("show_second", 0) == 1;
        }
        // Defaults come from the component itself; the element branches below overwrite id, type,
        // style and name when the element carries its own navigate.
        CatalogItem catalogItem = new CatalogItem();
        catalogItem.setCatid(itemParent.getNavigate_id() + "");
        catalogItem.setCatalog_type(itemParent.getCategory() + "");
        catalogItem.setCatalogStyle(itemParent.getStyle());
        catalogItem.setStyleOther(itemParent.getStyle_other());
        String title;
        // With show_second on, the names swap: for name "A" and sname "B", catname becomes "B".
        if (!showSecondNavigate) {
            title = itemParent.name;
        } else {
            title = itemParent.sname;
        }
        catalogItem.setCatname(title);
        if (!showSecondNavigate) {
            title = itemParent.sname;
        } else {
            title = itemParent.name;
        }

        // 没有元素数据时，使用组件自身的navigate打开栏目
        if (element == null || TextUtils.isEmpty(element.toString())) {
            // Type, style and style_other are re-read from the component's navigate JSON; any
            // failure is printed, and the component-level values set above are kept.
            try {
                JSONObject itemOrigin = itemParent.orginDataObject;
                JSONObject tableitem = itemOrigin.optJSONObject("navigate");
                catalogItem.setCatalog_type(tableitem.optString("category"));
                catalogItem.setCatalogStyle(tableitem.optInt("style", 0));
                catalogItem.setStyleOther(com.alibaba.fastjson.JSONObject.parseObject("" + tableitem.optJSONObject("style_other"), StyleOther.class));// 解析富媒体
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This call is outside the try; a missing orginDataObject or navigate opens nothing.
            JSONObject originNavigate = itemParent.orginDataObject == null ? null : itemParent.orginDataObject.optJSONObject("navigate");
            if (originNavigate != null) {
                openNavigate(ComponentClickUtils.parseNavigate(originNavigate), context, catalogItem, showSecondNavigate, itemParent.getTitle());
            }
            return;
        }
        // The element's navigate id replaces the component's id before its category picks the
        // target.
        if (element.has("navigate")) {
            JSONObject tableitem = element.optJSONObject("navigate");
            catalogItem.setCatid(tableitem.optString("id"));
            String category = tableitem.optString("category");

            // Categories "31" and "40" open dedicated pages with the element's title and the
            // column id; every other category goes to NavigateActivity.
            if ("31".equals(category)) {
                Intent mIntent = new Intent(context, BaoLiaoActivity.class);
                mIntent.putExtra("catalogId", catalogItem.getCatid());
                mIntent.putExtra("title", element.optString("title", ""));
                context.startActivity(mIntent);
            } else if ("40".equals(category)) {
                NeedToAskingPoliticsActivity.Companion.startActivity(context, element.optString("title", ""), "",catalogItem.getCatid());
            } else {
                catalogItem.setCatalog_type(category);
                catalogItem.setCatalogStyle(tableitem.optInt("style", 0));
                try {
                    catalogItem.setStyleOther(com.alibaba.fastjson.JSONObject.parseObject("" + tableitem.optJSONObject("style_other"), StyleOther.class));// 解析富媒体
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The element's show_second, when the key is present, overrides the
                // component-level flag for this column only.
                if (element.has("show_second")) {
                    showSecondNavigate = element.optInt("show_second", 0) == 1;
                }
                String catname;
                if (!showSecondNavigate) {
                    catname = tableitem.optString("name", "");
                } else {
                    catname = tableitem.optString("sname", "");
                }
                catalogItem.setCatname(catname);
                try {
                    AfpAdCatalog afpAdCatalog = new AfpAdCatalog();
                    // If the navigate has no ad object, this call throws; the exception is
                    // printed, no AfpAdCatalog is set, and the column still opens.
                    afpAdCatalog.setPosition_id(tableitem.optJSONObject("ad").optInt("position_id", 0));
                    catalogItem.setAfpAdCatalog(afpAdCatalog);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!showSecondNavigate) {
                    title = tableitem.optString("sname", "");
                } else {
                    title = tableitem.optString("name", "");
                }
                openNavigate(ComponentClickUtils.parseNavigate(tableitem), context, catalogItem, showSecondNavigate, element.optString("title", ""));
            }
        } else { // 其他界面的跳转
            // An element without a navigate is an article or a function entry; checkCatalogItem
            // carries the component's sname, navigate id and style_other as the source column.
            String title1 = element.optString("title", "");
            CatalogItem checkCatalogItem = new CatalogItem();
            title = itemParent.getSname();
            checkCatalogItem.setCatname(title);
            checkCatalogItem.setCatid(itemParent.getNavigate_id() + "");
            checkCatalogItem.setStyleOther(itemParent.getStyle_other());
            String catalogId = null;
            try {
                // optString yields an empty string when catalogId is absent, and the
                // custom-article branch treats that as not linked to a column.
                catalogId = element.optString("catalogId");
            } catch (Exception ignored) {
            }
            ArticleItem articleItem = ArticleItem.parse(element);
            articleItem.setFromComponent(1);
            // Both SDK checks run before any type check, so an element that either SDK recognises
            // is never dispatched by its article type.
            if (JiNanLightTowerSDK.isJiNanSDKInvoke(element)) {
                JiNanLightTowerSDK.invokeJiNanSDK(context, element);
            } else if (SDKNewsItemJump.isMoreFunSDK(element)) {
                SDKNewsItemJump.jumpMoFunSDK(context, SDKNewsItemJump.parseMorefunUrl(element));
            } else {
                boolean isShare = element.optInt("is_share", 1) == 1;
                if (articleItem.getType() == 4) {
                    // 自定义文章
                    int articleTag = element.optInt("tag", 0);
                    if (TextUtils.isEmpty(catalogId)) {
                        articleItem.setLinkNews(false);
                    }
                    NewsItemClickUtils.OpenItemNewsHandle(context, articleItem.getType(), articleItem, checkCatalogItem, articleTag, true, isShare);
                }
                //打开微信小程序
                else if (articleItem.getType() == 107) {
                    openWxSmallApp(context, articleItem.getSmall_procedures_id());
                }
                // 需登录的功能
                else if (isToDetail(articleItem)) {
                    // isToDetail limits the type to 101, 102 or 103, so the switch always sets a
                    // target class; a logged-out user is sent to login and nothing else opens.
                    if (UserInfo.isLogin(context)) {
                        Intent intent = new Intent();
                        intent.putExtra("title", title1);
                        switch (articleItem.getType()) {
                            case MySubscribe:
                                intent.setClass(context, MySubscribeActivity.class);
                                break;
                            case AllSubscribe:
                                intent.setClass(context, SubscribeMoreActivity.class);
                                break;
                            case TYPE_MY_BAOLIAO:
                                intent.setClass(context, MyBaoLiaoListActivity.class);
                                break;
                            default:
                                break;
                        }
                        context.startActivity(intent);
                    } else {
                        LoginUtils.invokeLogin(context);
                    }
                } else if (isMediaDetailAbout(articleItem)) {
                    Intent intent = new Intent();
                    intent.putExtra("title", title1);
                    // Type 104 opens the author page for the element's userId and prints any
                    // failure; type 105 opens the asking page with the article title as both
                    // titles and an empty column id.
                    switch (articleItem.getType()) {
                        case MEDIA_NUMBER_DETAIL:
                            try {
                                MediaAuthorDetailActivity.start(context, element.optString("userId"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case MEDIA_NUMBER_ASKING:
                            NeedToAskingPoliticsActivity.Companion.startActivity(context, articleItem.getTitle(), articleItem.getTitle(), "");
                            break;
                        default:
                            break;
                    }
                } else if (articleItem.getType() == MyPolitics) {
                    UserInfo userInfo = UserInfo.getUserInfo(context);
                    if (userInfo.isLogin()) {
                        PoliticsListActivity.startActivity(context, title1, null, null,true, new MyPoliticsListController());
                    } else {
                        LoginUtils.invokeLogin(context);
                    }
                } else {
                    // Every remaining type, including unknown ones, goes to NewsItemClickUtils'
                    // four-argument handler.
                    NewsItemClickUtils.OpenItemNewsHandle(context, articleItem.getType(), articleItem, checkCatalogItem);
                }
            }
        }
    }

    /**
     * 解析子列表中的Tag标签栏目，栏目传递
     *
     * @param strItem
     * @return
     */
    public static Navigate parseNavigate(JSONObject strItem) {
        // name and sname default to empty, id fills both id and catid, and each nested object
        // below is parsed by fastjson in its own try, so a malformed section leaves only that
        // field unset.
        Navigate item = new Navigate();
        item.name = strItem.optString("name", "");
        item.sname = strItem.optString("sname", "");
        item.id = strItem.optString("id");
        item.category = strItem.optString("category");
        item.catid = strItem.optString("id");
        //第二栏目
        item.setIs_second_navigate(strItem.optInt("is_second_navigate"));
        try {
            // The org.json object is turned into text by concatenation so fastjson can map it to
            // its model class; the exception is discarded, because the result of getMessage is not
            // used.
            item.setSecond_navigate(com.alibaba.fastjson.JSONObject.parseObject(strItem.optJSONObject("second_navigate") + "", NavigateTableStyle.class));
        } catch (Exception e) {
            e.getMessage();
        }
        try {
            item.afpAdCatalog = com.alibaba.fastjson.JSONObject.parseObject(strItem.optJSONObject("ad") + "", AfpAdCatalog.class);
        } catch (Exception e) {
            e.getMessage();
        }

        try {
            item.styleOther = com.alibaba.fastjson.JSONObject.parseObject(strItem.optJSONObject("style_other") + "", StyleOther.class);// 解析富媒体
        } catch (Exception e) {
            e.getMessage();
        }
        return item;
    }

    private static boolean isToDetail(ArticleItem articleItem) {
        return articleItem.getType() == MySubscribe || articleItem.getType() == AllSubscribe
                || articleItem.getType() == TYPE_MY_BAOLIAO;
    }

    private static boolean isMediaDetailAbout(ArticleItem articleItem) {
        return articleItem.getType() == MEDIA_NUMBER_DETAIL || articleItem.getType() == MEDIA_NUMBER_ASKING;
    }


    protected static void openNavigate(Navigate navigate, Context context, CatalogItem catalogItem, boolean showSecondTag, String ActivityTitleName) {
        // The cast requires the Navigate to be Parcelable at runtime; the same four extra keys are
        // used by the public overload below, so they must stay the same in both.
        Intent mIntent = new Intent();
        mIntent.putExtra("navigate", (Parcelable) navigate);
        mIntent.setClass(context, NavigateActivity.class);
        mIntent.putExtra("showSecondTag", showSecondTag);
        mIntent.putExtra("catalogs", catalogItem);
        mIntent.putExtra("title", ActivityTitleName);
        context.startActivity(mIntent);
    }


    /**
     * 根据栏目id和栏目数据打开栏目
     *
     * @param context
     * @param title
     */
    public static void openNavigate(Context context, String title, String id, boolean showSecondTag, String sau) {
        // Builds a minimal Navigate in which the title fills both name and sname; sau is JSON text
        // that may carry second-navigate settings.
        Intent mIntent = new Intent();
        CatalogItem catalogItem = new CatalogItem();
        catalogItem.setCatid(id);
        catalogItem.setCatname(title);
        //处理二级子栏目的解析
        Navigate item = new Navigate();
        item.sname = title;
        item.name = title;
        item.id = id;
        try {
            // Malformed sau throws here; the exception is discarded, and the column opens without
            // second-navigate settings.
            org.json.JSONObject jsonObject = new org.json.JSONObject(sau);
            //第二栏目
            item.setIs_second_navigate(jsonObject.optInt("is_second_navigate"));
            item.setSecond_navigate(com.alibaba.fastjson.JSONObject.parseObject(jsonObject.optJSONObject("second_navigate") + "", NavigateTableStyle.class));
        } catch (Exception e) {
            e.getMessage();
        }
        // Unlike the protected overload, this one also attaches the Navigate to the CatalogItem.
        catalogItem.setNavigate(item);
        mIntent.putExtra("navigate", (Parcelable) item);
        mIntent.putExtra("showSecondTag", showSecondTag);
        mIntent.putExtra("title", title);
        mIntent.putExtra("catalogs", catalogItem);
        mIntent.setClass(context, NavigateActivity.class);
        // Started through the activity that ViewUtils resolves from the context, not on the
        // context directly as the protected overload does.
        ViewUtils.searchTintContextHostActivity(context).startActivity(mIntent);
    }

    /**
     * Sends nothing when object is null or has no navigate; otherwise it broadcasts the column's
     * id, category, style and name locally on the caller's action and passes isHandTrigger through
     * unchanged.
     */
    public static void handleTableComponentClick(
            Context context,
            ComponentItem component,
            JSONObject object,
            String sendBroadcastAction,
            boolean isHandTrigger
    ) {
        CatalogItem catalogItem = new CatalogItem();
        JSONObject navigate = null;
        if (object != null) {
            navigate = object.optJSONObject("navigate");
        }
        if (navigate != null) {
            catalogItem.setCatid(navigate.optString("id"));
            catalogItem.setCatalog_type(navigate.optString("category"));
            catalogItem.setCatalogStyle(navigate.optInt("style", 0));
            String catname;
            catname = navigate.optString("name", "");
            catalogItem.setCatname(catname);
            Intent intent = new Intent();
            intent.putExtra("isHandTrigger", isHandTrigger);
            intent.setAction(sendBroadcastAction);
            intent.putExtra("data", catalogItem);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    // 跳转到其他应用，未安装时打开下载地址
    public static boolean handleJumpToOtherApplication(Context mContext, JSONObject element) {
        // Only type 6 is handled: android_scheme is used as a package name, and if no launch
        // intent exists for it, android_download is opened with a VIEW intent; true is returned
        // only after a start call succeeds, and any exception is printed and yields false.
        try {
            ArticleItem articleItem = ArticleItem.parse(element);
            if (articleItem != null && articleItem.getType() == 6) {
                String pac = articleItem.getAndroid_scheme();
                Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(pac);
                if (intent == null) {
                    Intent intent1 = new Intent();
                    intent1.setData(Uri.parse(articleItem.getAndroid_download()));
                    intent1.setAction("android.intent.action.VIEW");
                    mContext.startActivity(intent1);
                } else {
                    mContext.startActivity(intent);
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads the WeChat app id from resources and asks the WeChat SDK to launch the mini program
     * with the given original id.
     */
    public static void openWxSmallApp(Context context, String small_procedures_id) {
        String weixin_id = context.getResources().getString(R.string.share_platform_weixinid);
        IWXAPI api = WXAPIFactory.createWXAPI(context, weixin_id);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = small_procedures_id; // 填小程序原始id
        req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }
}
