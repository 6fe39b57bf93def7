/*
 * Handles taps on the bottom share grid of a news page. The public entry points resolve the tapped
 * item's label from ShareGridDataUtil by position. Collection taps go to CollectionController, and
 * the rest go to shareHandle, which opens comments, copies the link, toggles a like through
 * NewsLikePresenter, or shares to a social platform. share() records analytics and share
 * statistics, picks the title, summary, logo and URL by article type, and hands a SocialShareInfo
 * to SocialShareControl. Both copied and shared URLs pass through handleShareUrlParam, which
 * strips user and share-override query parameters and marks the link with share=true.
 */
package com.ixnevex.newsmodule.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.torvarex.collect.AcquisitionManager;
import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.utils.WebUrlContractParam;
import com.ixnevex.model.utils.WebViewUtils;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.CommentActivity;
import com.ixnevex.newsmodule.addnewslike.p.NewsLikePresenter;
import com.ixnevex.newsmodule.datacollect.IButtonClickDataCollect;
import com.ixnevex.reslib.analysis.AnalysisModel;
import com.ixnevex.reslib.analysis.AnalysisUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareControl;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareInfo;
import com.ixnevex.umeng_social_sdk_res_lib.utils.ShareGridDataUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 分享模块按钮点击事件处理类
 */
public class ShareGridClickUtil {
    /**
     * Filled once in the static block with six labels. shareHandle only calls share after matching
     * one of those same six labels, so its lookup always finds an entry.
     */
    private static final Map<String, SHARE_MEDIA> shareMediaMap = new HashMap<String, SHARE_MEDIA>();

    static {
        shareMediaMap.put(ShareGridDataUtil.WeiXinFriend, SHARE_MEDIA.WEIXIN);
        shareMediaMap.put(ShareGridDataUtil.WeiXinCircle, SHARE_MEDIA.WEIXIN_CIRCLE);
        shareMediaMap.put(ShareGridDataUtil.SinaWeiBo, SHARE_MEDIA.SINA);
        shareMediaMap.put(ShareGridDataUtil.QQ, SHARE_MEDIA.QQ);
        shareMediaMap.put(ShareGridDataUtil.QQZone, SHARE_MEDIA.QZONE);
        shareMediaMap.put(ShareGridDataUtil.RenRen, SHARE_MEDIA.RENREN);
    }


    /**
     * 底部分享模块的点击事件处理
     *
     * @param collectionController 收藏控制类
     * @param shareGridDataUtil    分享模块数据类
     * @param position             点击位置
     * @param articleItem          新闻数据类
     * @param catalogItem          栏目数据类
     * @param context              上下文
     * @param newsLikePresenter    点赞功能模块
     */
    public static void ShareGridClickHandle(CollectionController collectionController, ShareGridDataUtil shareGridDataUtil
            , int position, ArticleItem articleItem, CatalogItem catalogItem, Activity context
            , NewsLikePresenter newsLikePresenter) {
        // Passes a null collector, so no like or forward collection events are reported from this
        // overload.
        ShareGridClickHandle(collectionController, shareGridDataUtil, position, articleItem, catalogItem, context
                , newsLikePresenter, null);
    }

    /**
     * 底部分享模块的点击事件处理
     *
     * @param collectionController 收藏控制类
     * @param shareGridDataUtil    分享模块数据类
     * @param position             点击位置
     * @param articleItem          新闻数据类
     * @param catalogItem          栏目数据类
     * @param context              上下文
     * @param newsLikePresenter    点赞功能模块
     * @param iButtonClickDataCollect 用户行为采集接口
     */
    public static void ShareGridClickHandle(CollectionController collectionController, ShareGridDataUtil shareGridDataUtil
            , int position, ArticleItem articleItem, CatalogItem catalogItem, Activity context
            , NewsLikePresenter newsLikePresenter, IButtonClickDataCollect iButtonClickDataCollect) {
        // position must be a valid index into BaseShareGridData, or get throws before anything is
        // handled.
        String label = shareGridDataUtil.BaseShareGridData.get(position).label;
        //点击了收藏按钮
        if (collectionController != null) {
            // Collection is handled only when a controller is given. shareHandle is still called
            // afterwards for every label, collection labels included.
            if (ShareGridDataUtil.Collection.equals(label) || ShareGridDataUtil.CancelCollection.equals(label)) {
                if (articleItem != null) {
                    // A null article leaves the controller's previously set article in place.
                    collectionController.articleItem = articleItem;
                }
                collectionController.collection();

            }
        }
        //点击了其他按钮
        shareHandle(label, articleItem, catalogItem, context,newsLikePresenter,iButtonClickDataCollect);
    }

    /**
     * 底部分享模块的点击事件处理
     *
     * @param shareGridDataUtil 分享模块数据类
     * @param position          点击位置
     * @param articleItem       新闻数据类
     * @param catalogItem       栏目数据类
     * @param context           上下文
     * @param newsLikePresenter 点赞功能模块
     */
    public static void ShareGridClickHandle(ShareGridDataUtil shareGridDataUtil
            , int position, ArticleItem articleItem, CatalogItem catalogItem, Activity context
            , NewsLikePresenter newsLikePresenter) {
        // This overload has no controller, so a collection tap only reaches shareHandle.
        String label = shareGridDataUtil.BaseShareGridData.get(position).label;
        //点击了其他按钮
        shareHandle(label, articleItem, catalogItem, context,newsLikePresenter);
    }

    /**
     * 分享模块底部按钮点击事件处理 没有收藏按钮
     *
     * @param label
     * @param articleItem
     * @param catalogItem
     * @param context
     * @param newsLikePresenter
     */
    public static void ShareGridClickHandle(String label, ArticleItem articleItem, CatalogItem catalogItem, Activity context
            , NewsLikePresenter newsLikePresenter) {
        shareHandle(label, articleItem, catalogItem, context,newsLikePresenter);
    }

    /**
     * 分享按钮点击数据采集
     *
     * @param userInfo
     * @param articleItem
     * @param type        ShareGridData.label
     */
    private static void shareAcquisitionProcessor(UserInfo userInfo, ArticleItem articleItem, String type) {
        if (articleItem != null) {
            // The article id is sent as a string, and its domain is derived from the article URL
            // through DomainUtil.
            AcquisitionManager acquisitionManager = AcquisitionManager.getInstance();
            acquisitionManager.share(userInfo, "" + articleItem.getId(), DomainUtil.getDomain(articleItem.getUrl()), articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent(), type);
        }
    }

    /**
     * 分享模块底部按钮点击事件处理
     *
     * @param label             分享模块点击的数据类型
     * @param articleItem       新闻详情数据类型
     * @param catalogItem       栏目数据类型
     * @param context
     * @param newsLikePresenter 点赞功能模块
     */
    private static void shareHandle(String label, ArticleItem articleItem, CatalogItem catalogItem, Activity context
            , NewsLikePresenter newsLikePresenter){
        shareHandle(label,articleItem,catalogItem,context,newsLikePresenter,null);
    }
    /**
     * 分享模块底部按钮点击事件处理
     *
     * @param label             分享模块点击的数据类型
     * @param articleItem       新闻详情数据类型
     * @param catalogItem       栏目数据类型
     * @param context
     * @param newsLikePresenter 点赞功能模块
     * @param iButtonClickDataCollect 用户行为采集接口
     */
    private static void shareHandle(String label, ArticleItem articleItem, CatalogItem catalogItem, Activity context
            , NewsLikePresenter newsLikePresenter
            , IButtonClickDataCollect iButtonClickDataCollect) {
        // User info is loaded for every label before any branch is chosen.
        UserInfo userInfo = UserInfo.getUserInfo(context);
        String id = userInfo.getUserid();
        String name;
        if (!TextUtils.isEmpty(userInfo.getNickname())) {
            name = userInfo.getNickname();
        } else {
            name = userInfo.getUsername();
        }
        //点击了评论
        if (ShareGridDataUtil.Comment.equals(label)) {
            Intent intent = new Intent();
            // The article, possibly null, is passed to CommentActivity under the "data" extra.
            intent.putExtra("data", articleItem);
            intent.setClass(context, CommentActivity.class);
            context.startActivity(intent);
            return;
        }

        //拷贝链接
        if (ShareGridDataUtil.CopyLink.equals(label)) {
            if (articleItem != null && !TextUtils.isEmpty(articleItem.getUrl())) {
                // The copied text is the rewritten URL from handleShareUrlParam, not the raw
                // article URL. A null article or empty URL shows the failure toast instead.
                Utility.copyText(handleShareUrlParam(articleItem.getUrl()), context);
                ToastUtil.show(context, com.ixnevex.newsmodule.R.string.copylink_success);
            } else {
                ToastUtil.show(context, com.ixnevex.newsmodule.R.string.copylink_failed);
            }
            return;
        }

        //点击了点赞
        if (ShareGridDataUtil.Likes.equals(label)) {
            // Without a presenter, a like tap does nothing but still returns, so it never falls
            // through to the platform branch.
            if (newsLikePresenter != null) {
                if (userInfo.isLogin()) {
                    if (newsLikePresenter != null) {
                        //点赞或取消点赞
                        if (newsLikePresenter.getIsSupport() == 0) {
                            // getIsSupport 0 sends a like and 1 cancels it. Any other value sends
                            // neither, though the collector below is still called.
                            newsLikePresenter.addLikeDataInvoke.addNewsLike(context, articleItem, userInfo.getUserid());
                        } else if (newsLikePresenter.getIsSupport() == 1) {
                            newsLikePresenter.addLikeDataInvoke.cancelNewsLike(articleItem.getId(), userInfo.getUserid());
                        }
                        if (iButtonClickDataCollect != null) {
                            // getIsSupport is read again after the request call, so the reported
                            // flag reflects the presenter state at that moment.
                            iButtonClickDataCollect.collectLike(newsLikePresenter.getIsSupport() == 0,"" + articleItem.getCatalogId(),"" + articleItem.getId());
                        }
                    }
                } else {
                    // A logged-out user may like with an empty user id only when touristSupport is
                    // 1. This path only ever adds a like and never cancels. Otherwise the login
                    // prompt opens.
                    if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).touristSupport == 1) {
                        newsLikePresenter.addLikeDataInvoke.addNewsLike(context, articleItem, "");
                        if (iButtonClickDataCollect != null) {
                            iButtonClickDataCollect.collectLike(true,"" + articleItem.getCatalogId(),"" + articleItem.getId());
                        }
                    } else {
                        intoLogin(context);
                    }
                }
            }

            return;
        }

        if (ShareGridDataUtil.WeiXinFriend.equals(label)
                || ShareGridDataUtil.WeiXinCircle.equals(label)
                || ShareGridDataUtil.SinaWeiBo.equals(label)
                || ShareGridDataUtil.QQ.equals(label)
                || ShareGridDataUtil.QQZone.equals(label)
                || ShareGridDataUtil.RenRen.equals(label)
                ) {
            // Order is the platform share first, then acquisition tracking (skipped for a null
            // article), then forward collection when a collector and an article are both present.
            share(shareMediaMap.get(label), articleItem, context);
            shareAcquisitionProcessor(userInfo, articleItem, label);
            if (iButtonClickDataCollect != null && articleItem != null) {
                iButtonClickDataCollect.collectForward(articleItem.getUrl(),label);
            }
        }

    }

    /**
     * 分享上下文为bitmap专用
     *
     * @param shareGridDataUtil
     * @param position
     * @param context
     */
    public static void ShareGridClickHandleBitmap(ShareGridDataUtil shareGridDataUtil
            , int position, Activity context, NewsLikePresenter newsLikePresenter) {
        String label = shareGridDataUtil.BaseShareGridData.get(position).label;
        UserInfo userInfo = UserInfo.getUserInfo(context);
        //点击了收藏
        if (ShareGridDataUtil.CancelCollection.equals(label)) {
            if (!userInfo.isLogin()) {
                userInfo.setUserid("UserInfo");
            }
            return;
        } else if (ShareGridDataUtil.Collection.equals(label)) {
            if (!userInfo.isLogin()) {
                userInfo.setUserid("UserInfo");
            }
            return;
        } else if (ShareGridDataUtil.Comment.equals(label)) {//点击了评论
            // Unlike shareHandle, this opens CommentActivity with no article extra.
            Intent intent = new Intent();
            intent.setClass(context, CommentActivity.class);
            context.startActivity(intent);
            return;
        } else if (ShareGridDataUtil.CopyLink.equals(label)) {//分享专题为图片的时候没有拷贝链接
            return;

        } else if (
                ShareGridDataUtil.WeiXinFriend.equals(label)
                        || ShareGridDataUtil.WeiXinCircle.equals(label)
                        || ShareGridDataUtil.SinaWeiBo.equals(label)
                        || ShareGridDataUtil.QQ.equals(label)
                        || ShareGridDataUtil.QQZone.equals(label)
                        || ShareGridDataUtil.RenRen.equals(label)
                ) {
            return;
        } else if (ShareGridDataUtil.Likes.equals(label)) {//点击了点赞
            // Only the login prompt for a logged-out like tap has an effect here. Copy-link and
            // platform labels return immediately.
            if (!userInfo.isLogin()) {
                intoLogin(context);
                return;
            }
            if (newsLikePresenter == null) {
                return;
            }
            switch (newsLikePresenter.getIsSupport()) {
                case 0:
                    break;
                case 1:
                    break;
            }

        }
    }

    /**
     * 点击分享图标切换到分享屏幕
     *
     * @param share_media
     * @param articleItem
     */
    public static void share(final SHARE_MEDIA share_media, ArticleItem articleItem, final Activity context) {
        // An empty umengkey string shows a configuration tip and nothing is shared. A null context
        // skips this check and goes to the else branch.
        if (context != null && TextUtils.isEmpty(context.getResources().getString(com.ixnevex.newsmodule.R.string.umengkey))) {
            ToastUtil.show(context, com.ixnevex.newsmodule.R.string.config_umsharekey_tips);
        } else {
            if (articleItem != null) {
                // Analytics and server share statistics are sent before the share info is built. A
                // logged-out user is reported with id "0" and an empty name.
                AnalysisUtils.shareAnalysis(context, share_media.toString(), articleItem);
                DataInvokeUtil.shareStatistics("" + articleItem.getId(), AnalysisModel.getNewsFromSystem(articleItem.getType()), share_media.toString()
                        , UserInfo.isLogin(context) ? UserInfo.getUserInfo(context).getUserid() : "0"
                        , UserInfo.isLogin(context) ? UserInfo.getUserInfo(context).getUsername() : "", null,
                        new BaseMessageReciver());

                if (articleItem.getType() == 2) // 2.组图
                {
                    try {
                        JSONArray jsonArray = new JSONArray(articleItem.getImage());
                        if (jsonArray.length() > 0) {
                            jsonArray.optJSONObject(0).optString("src");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Summary precedence is the article summary, then the server-configured
                // article_summary (non-component articles only), then the " \t" placeholder. For
                // example, a component article with no summary ends up with " \t".
                String smmary = "";
                if (articleItem.getFromComponent() != 1)
                    smmary = AppFactoryGlobalConfig.getAppServerConfigInfo(context).getArticle_summary();

                if (!TextUtils.isEmpty(articleItem.getSummary())) {
                    smmary = articleItem.getSummary();
                } else {
                    if (TextUtils.isEmpty(smmary)) {
                        smmary = " \t";
                    }
                }

                // A component article of type 4 prefers share_title over title and share_abstract
                // over the summary chosen above.
                if (articleItem.getFromComponent() == 1 && articleItem.getType() == 4)//组件文章优先使用分享标题和摘要
                {
                    String title;
                    if (articleItem.getShare_title() != null && !TextUtils.isEmpty(articleItem.getShare_title())) {
                        title = articleItem.getShare_title();
                    } else {
                        title = articleItem.getTitle();
                        if (TextUtils.isEmpty(title)) {
                            title = " \t";
                        }
                    }

                    if (articleItem.getShare_abstract() != null && !TextUtils.isEmpty(articleItem.getShare_abstract())) {
                        smmary = articleItem.getShare_abstract();
                    }


                    SocialShareInfo shareInfo = new SocialShareInfo(articleItem.getUrl(), title
                            , smmary, getShareLogo(articleItem));
                    if (share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                        // For both WeChat media, type 1008611 with a non-empty wechat URL replaces
                        // the article URL.
                        if (articleItem.getType() == 1008611 && !TextUtils.isEmpty(articleItem.getWechatUrl())) {
                            shareInfo.shareUrl = articleItem.getWechatUrl();
                        }
                    }

                    // Every branch passes the final URL through handleShareUrlParam just before
                    // SocialShareControl.share.
                    shareInfo.shareUrl = handleShareUrlParam(shareInfo.shareUrl);
                    SocialShareControl.share(context, share_media, shareInfo);


                } else {
                    // For type 16, both WeChat media share the redirect URL and every other medium
                    // shares the article URL.
                    if (articleItem.getType() == 16)
                    {
                        String title = articleItem.getTitle();
                        if (TextUtils.isEmpty(title)) {
                            title = " \t";
                        }
                        SocialShareInfo shareInfo = new SocialShareInfo(articleItem.getUrl(), title, smmary, getShareLogo(articleItem));
                        switch (share_media) {
                            case WEIXIN:
                            case WEIXIN_CIRCLE:
                                shareInfo.shareUrl = articleItem.getRedirectUrl();
                                break;
                            default:
                                shareInfo.shareUrl = articleItem.getUrl();
                                break;
                        }

                        shareInfo.shareUrl = handleShareUrlParam(shareInfo.shareUrl);
                        SocialShareControl.share(context, share_media, shareInfo);
                    } else  // 普通的分享都是直接调用的下面的处理
                    {
                        String title = articleItem.getTitle();
                        if (TextUtils.isEmpty(title)) {
                            title = " \t";
                        }
                        SocialShareInfo shareInfo = new SocialShareInfo(articleItem.getUrl(), title, smmary, getShareLogo(articleItem));
                        if (share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                            if (articleItem.getType() == 1008611 && !TextUtils.isEmpty(articleItem.getWechatUrl())) {
                                shareInfo.shareUrl = articleItem.getWechatUrl();
                            }
                        }
                        shareInfo.shareUrl = handleShareUrlParam(shareInfo.shareUrl);
                        SocialShareControl.share(context, share_media, shareInfo);
                    }
                }
            } else {
                // A null article produces only the share_failed toast: no statistics and no share.
                ToastUtil.show(context, com.ixnevex.newsmodule.R.string.share_failed);
            }
        }
    }

    /**
     * A non-empty share_logo in the custom columns wins over the article logo. A null article
     * gives null.
     */
    protected static String getShareLogo(ArticleItem article) {
        String shareLogo = null;
        if (article != null) {
            if (article.getCustomColumns() != null && !TextUtils.isEmpty(article.getCustomColumns().getShare_logo())) {
                shareLogo = article.getCustomColumns().getShare_logo();
            } else {
                shareLogo = article.getLogo();
            }
        }
        return shareLogo;
    }

    //处理appfactoryHaveUser参数 是否携带用户信息
    public static String handleShareUrlParam(String shareUrl) {
        // Empty input returns "" rather than null.
        String result = "";
        if (!TextUtils.isEmpty(shareUrl)) {
            Map<String, String> tmp = WebViewUtils.getUrlParms(shareUrl);
            // User fields are stripped unless appfactoryHaveUser is exactly "true". Any other
            // value, or a missing key, removes them.
            if (tmp.containsKey("appfactoryHaveUser") && "true".equals(tmp.get("appfactoryHaveUser"))) {

            } else {
                removeKey(tmp, "userName", "nickname", "avatar", "mobile", "token", "uid", "userid");
            }

            // The share-override parameters and mfSign are always removed, and share=true is set,
            // replacing any existing share value.
            removeKey(tmp, "app_share_title", "app_share_summary", "app_share_logo", "mfSign");
            tmp.put("share", "true");

            String oldUrl = "";
            // The base is everything before the first '?'. For example, "a/b?uid=7&x=1" becomes
            // "a/b?" followed by x=1 and share=true, in the order parseMap2HTTPParam produces from
            // the map.
            if (!TextUtils.isEmpty(shareUrl) && shareUrl.contains("?")) {
                oldUrl = shareUrl.substring(0, shareUrl.indexOf("?"));
            } else {
                oldUrl = shareUrl;
            }
            String newUrl = WebUrlContractParam.parseMap2HTTPParam(tmp);
            // A URL with no query still gets "?" and the share parameter added.
            result = oldUrl.concat("?").concat(newUrl);
        }
        return result;
    }


    /**
     * Empty keys and keys missing from the map are ignored, so callers can list parameters that
     * may not be present.
     */
    protected static void removeKey(Map<String, String> map, String... keys) {
        if (keys != null && keys.length > 0) {
            for (String key : keys) {
                if (!TextUtils.isEmpty(key) && map.containsKey(key)) {
                    map.remove(key);
                }
            }
        }
    }

    /**
     * Shows the please-login toast, then starts the login flow through LoginUtils.
     */
    protected static void intoLogin(Context context) {
        ToastUtil.show(context, R.string.please_login);
        LoginUtils.invokeLogin(context);

    }

}
