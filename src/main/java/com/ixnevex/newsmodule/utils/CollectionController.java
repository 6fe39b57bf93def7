/*
 * Keeps the collected flag locally. checkCollection sets it from the server's data.collected and
 * reports it through onCollectionStatus. collection sends the opposite of the current flag and
 * takes the new value from the reply instead of assuming it. A reply with state false and a failed
 * request both go to onCollectionErr. Until checkCollection succeeds the flag is false, so
 * collection sends an add.
 */
package com.ixnevex.newsmodule.utils;

import android.app.Activity;

import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.pelrelia.app.user.model.UserInfo;

import org.json.JSONObject;

/**
 * Collects an article for the signed-in user, or takes it back, and reads whether it is collected.
 * Guests are sent to the login first.
 */
public class CollectionController {

    public ArticleItem articleItem;
    private final Activity activity;
    private final CollectStatusListener listener;
    private boolean collected;

    public CollectionController(Activity activity, CatalogItem catalogItem, ArticleItem articleItem, CollectStatusListener listener) {
        this.activity = activity;
        this.articleItem = articleItem;
        this.listener = listener;
    }

    public boolean isCollected() {
        return collected;
    }

    /** Reads the collect state of the article (a guest has collected nothing). */
    public void checkCollection() {
        if (!UserInfo.isLogin(activity)) {
            setCollected(false);
            return;
        }
        DataInvokeUtil.request(DataInvokeUtil.getLanmeLorApi().getCollectStatus(articleItem.getId(), uid()), new LoadNetworkBack<BaseMessageReciver>() {
            @Override
            public void Suceess(BaseMessageReciver data) {
                // A reply with state false leaves the flag as it was.
                if (data.state) {
                    setCollected(isCollected(data));
                } else {
                    listener.onCollectionErr(data.message);
                }
            }

            @Override
            public void Failure(Object error) {
                listener.onCollectionErr(String.valueOf(error));
            }

            @Override
            public void otherData(String data) {
            }
        }, new BaseMessageReciver());
    }

    /** Collects the article, or takes it back when it is collected. */
    public void collection() {
        if (!UserInfo.isLogin(activity)) {
            listener.onCollectionErr(activity.getString(R.string.please_login));
            ToastUtil.show(activity, R.string.please_login);
            LoginUtils.invokeLogin(activity);
            return;
        }
        // Captured before the request: with collected false the call sends 1, with true it sends
        // 0.
        final boolean add = !collected;
        DataInvokeUtil.request(DataInvokeUtil.getLanmeLorApi().collect(articleItem.getId(), uid(), add ? 1 : 0), new LoadNetworkBack<BaseMessageReciver>() {
            @Override
            public void Suceess(BaseMessageReciver data) {
                if (data.state) {
                    // The reply decides the flag: if it lacks data.collected, the flag becomes
                    // false even after an add.
                    collected = isCollected(data);
                    ToastUtil.show(activity, collected ? R.string.collect_success : R.string.collect_cancelled);
                    // Here the listener hears onCollectionOk, not onCollectionStatus.
                    listener.onCollectionOk(collected, data.message);
                } else {
                    ToastUtil.show(activity, data.message);
                    listener.onCollectionErr(data.message);
                }
            }

            @Override
            public void Failure(Object error) {
                listener.onCollectionErr(String.valueOf(error));
            }

            @Override
            public void otherData(String data) {
            }
        }, new BaseMessageReciver());
    }

    /**
     * Every status change made through here also reaches the listener.
     */
    private void setCollected(boolean collected) {
        this.collected = collected;
        listener.onCollectionStatus(collected);
    }

    private static boolean isCollected(BaseMessageReciver data) {
        // orginData is the raw reply; a missing data object or key reads as not collected.
        JSONObject reply = data.orginData.optJSONObject("data");
        return reply != null && reply.optBoolean("collected");
    }

    private String uid() {
        // Called only after an isLogin check, so a signed-in user is present.
        return UserInfo.getUserInfo(activity).getUserid();
    }

    public interface CollectStatusListener {
        void onCollectionStatus(boolean isCollection);

        void onCollectionOk(boolean isCollection, String msg);

        void onCollectionErr(String msg);
    }
}
