/*
 * Two lookups for an article's like state. The instance method fetches the article detail and, on
 * a good reply, pushes the support flag to the presenter and the count to the badge; the static
 * one asks the support endpoint and hands the parsed result, or null, to a StatusListener.
 */
package com.ixnevex.newsmodule.addnewslike;

import android.content.Context;

import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.model.SupportReciver;
import com.ixnevex.assembly.views.LikeBadgeView;
import com.ixnevex.model.news.ArticleItemReciver;
import com.ixnevex.newsmodule.addnewslike.p.NewsLikePresenter;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pelrelia.app.user.model.UserInfo;

import org.json.JSONObject;

/**
 * Reads an article's like count and whether the reader likes it, and shows them on its like
 * button and presenter.
 */
public class LikeRefreshUtils {

    public static final LikeRefreshUtils INSTANCE = new LikeRefreshUtils();

    public void getLikeStatus(Context context, long articleId, final NewsLikePresenter presenter, int type, final LikeBadgeView likeBadgeView) {
        // A logged-out reader is sent an empty user id.
        String uid = UserInfo.isLogin(context) ? UserInfo.getUserInfo(context).getUserid() : "";
        DataInvokeUtil.request(DataInvokeUtil.getLanmeLorApi().getArticleDetail(articleId, uid), new LoadNetworkBack<ArticleItemReciver>() {
            @Override
            public void Suceess(ArticleItemReciver data) {
                // Only a reply with state true and an article updates the views; failures and
                // other data are ignored, so the presenter and badge keep what they showed.
                if (data.state && data.articleItem != null) {
                    presenter.setIsSupport(data.articleItem.getIsSupport());
                    likeBadgeView.setLikeNum(data.articleItem);
                }
            }

            @Override
            public void Failure(Object error) {
            }

            @Override
            public void otherData(String data) {
            }
        }, new ArticleItemReciver());
    }

    /** Asks whether the reader likes the item of this kind (type) and tells the listener. */
    public static void getLikeStatus(Context context, long id, NewsLikePresenter presenter, int type, final StatusListener listener, LikeBadgeView likeBadgeView) {
        String uid = UserInfo.isLogin(context) ? UserInfo.getUserInfo(context).getUserid() : "";
        DataInvokeUtil.getArticleSupport(String.valueOf(id), uid, type, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SupportReciver result = new SupportReciver();
                try {
                    result.readFromJson(new JSONObject(responseInfo.result));
                } catch (Exception e) {
                    result = null;
                }
                listener.resultStatus(result);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                listener.resultStatus(null);
            }
        });
    }
}
