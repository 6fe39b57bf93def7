/*
 * Base activity that reports page and button events to a data-collection SDK for the current
 * articleItem. A page heartbeat provider is registered in onStart and onResume and unregistered in
 * onPause and onStop. Page close is reported in onDestroy, while page start is reported only when
 * a subclass calls onPageStart. Comment, like and attention reports need a logged-in user, every
 * report is skipped when enableCollect is false, and every event uses the runtime class name as
 * its page name. Comments submitted in the CommentPopupWindow created in onCreate reach
 * collectComment through onComment.
 */
package com.ixnevex.newsmodule.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import com.pelrelia.app.user.model.UserInfo;
import com.renvimex.datacollect.collect.DataCollectRequest;
import com.renvimex.datacollect.collect.DataCollectRequestButtonClickExpansion;
import com.renvimex.datacollect.collect.IPageBeatDataProvider;
import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.datacollect.IButtonClickDataCollect;
import com.ixnevex.newsmodule.datacollect.IPageEventDataCollect;
import com.ixnevex.newsmodule.utils.HQYDataCollectUtils;
import com.ixnevex.newsmodule.view.CommentPopupWindow;

import java.util.Map;

public abstract class HandleDataCollectActivity extends BaseBackActivity implements IButtonClickDataCollect, IPageEventDataCollect, CommentPopupWindow.OnCommentListener {
    protected CommentPopupWindow commentDialogFram;
    /**
     * Starts as a new ArticleItem, so the params map can be built even before any article data is
     * set.
     */
    protected ArticleItem articleItem = new ArticleItem();
    /**
     * When false, every collect method returns without reporting anything.
     */
    protected boolean enableCollect = true;
    //向数据统计sdk提供页面心跳统计数据的Provider
    protected IPageBeatDataProvider iPageBeatDataProvider = new IPageBeatDataProvider() {
        @Override
        public Map<String, String> getPageBeatData() {
            // The map is rebuilt from articleItem on each call, so changes to articleItem appear
            // in later beats.
            return HQYDataCollectUtils.buildDataCollectParamsMap(articleItem);
        }

        @Override
        public String getPageName() {
            // Uses the runtime subclass rather than this base class, so each screen reports under
            // its own name.
            return HandleDataCollectActivity.this.getClass().getName();
        }
    };

    /**
     * Nothing in this class's lifecycle calls this, so a subclass must call it for the page-start
     * event to be sent.
     */
    protected void onPageStart() {
        //此处进行页面启动时的数据统计
        collectPageStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commentDialogFram = new CommentPopupWindow(this);
        // The popup reports each submitted comment back through onComment.
        commentDialogFram.setOnCommentListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The close event is built from articleItem after super.onDestroy has run.
        collectPageDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The beat is registered here and again in onResume, and both onPause and onStop
        // unregister it, so it is off whenever the activity is paused.
        collectPageBeat();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopCollectPageBeat();
    }

    @Override
    protected void onResume() {
        super.onResume();
        collectPageBeat();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopCollectPageBeat();
    }

    /**
     * 子类可重写此方法进行页面内按钮（关注、顶、踩等）状态的初始化，默认不做处理
     */
    @Override
    public void initButtonClick() {

    }

    @Override
    public void onComment(@NonNull String content, String beReplayUserName, String beReplayUserId) {
        collectComment(content, beReplayUserName, beReplayUserId);
    }

    /**
     * 数据埋点统计评论操作
     *
     * @param content          评论内容
     * @param beReplayUserName 被回复的用户名
     * @param beReplayUserId   被回复的用户ID
     */
    @Override
    public void collectComment(@NonNull String content, String beReplayUserName, String beReplayUserId) {
        if (enableCollect) {
            UserInfo userInfo = UserInfo.getUserInfo(this);
            // With no logged-in user the event is logged as an error and dropped; collectForward
            // is the only report that skips this check.
            if (!userInfo.isLogin()) {
                Log.e(TAG, "user is not login why collect comment!");
                return;
            }
            // Section and article ids come from articleItem, not from the caller, and the 1 passed
            // below is the operation code sent for every comment.
            String sectionId = articleItem.getCatalogId() + "";
            String articleID = articleItem.getId() + "";
            String nickname = userInfo.getNickname();
            String userId = userInfo.getUserid();
            DataCollectRequestButtonClickExpansion.operateComment(this.getClass().getName(), 1, sectionId, articleID, content, nickname, beReplayUserName, userId, beReplayUserId);
        }

    }

    /**
     * 数据埋点统计分享操作
     *
     * @param url      分享的链接
     * @param destType 分享的目标类型
     */
    @Override
    public void collectForward(String url, String destType) {
        if (enableCollect) {
            // Forward reports need no login, unlike comment, like and attention reports.
            DataCollectRequestButtonClickExpansion.forward(this.getClass().getName(), url, destType);
        }

    }

    /**
     * 数据埋点统计点赞数据
     *
     * @param add       true表示点赞,false表示取消点赞
     * @param catalogId 点赞的栏目id
     * @param articleId 进行点赞的文章的ID
     */
    @Override
    public void collectLike(boolean add, String catalogId, String articleId) {
        if (enableCollect) {
            UserInfo userInfo = UserInfo.getUserInfo(this);
            if (!userInfo.isLogin()) {
                Log.e(TAG, "user is not login why collect like !");
                return;
            }
            // true maps to 1 and false to -1, the same mapping collectAttention uses.
            int operate = add ? 1 : -1;
            String userId = userInfo.getUserid();
            String userName = userInfo.getNickname();
            DataCollectRequestButtonClickExpansion.operateLike(this.getClass().getName(), operate, catalogId, articleId, userName, userId);
        }

    }

    /**
     * 数据的埋点统计，关注操作
     *
     * @param add       true表示关注,false表示取消关注
     * @param mediaId   要进行关注操作的自媒体ID
     * @param mediaName 要进行关注操作的自媒体名称
     */
    @Override
    public void collectAttention(boolean add, String mediaId, String mediaName) {
        if (enableCollect) {
            UserInfo userInfo = UserInfo.getUserInfo(this);
            if (!userInfo.isLogin()) {
                Log.e(TAG, "user is not login why collect attention !");
                return;
            }
            String userId = userInfo.getUserid();
            String userName = userInfo.getNickname();
            int operate = add ? 1 : -1;
            DataCollectRequestButtonClickExpansion.operateMeidaAttention(this.getClass().getName(), mediaId, mediaName, operate, userId, userName);
        }

    }

    @Override
    public void collectPageStart() {
        // Page start and page close both send the params built from articleItem at the moment of
        // the call.
        if (enableCollect) {
            //此处进行页面启动时数据埋点操作
            DataCollectRequest.onPageStartEvent(this.getClass().getName(), HQYDataCollectUtils.buildDataCollectParamsMap(articleItem));
        }
    }

    @Override
    public void collectPageDestroy() {
        if (enableCollect) {
            //此处进行页面关闭时的数据统计
            DataCollectRequest.onPageCloseEvent(this.getClass().getName(), HQYDataCollectUtils.buildDataCollectParamsMap(articleItem));
        }
    }

    @Override
    public void collectPageBeat() {
        if (enableCollect) {
            //注册页面心跳行为
            DataCollectRequest.registerPageBeat(iPageBeatDataProvider);
        }
    }

    @Override
    public void stopCollectPageBeat() {
        // Passes the same provider instance that collectPageBeat registered.
        if (enableCollect) {
            //停止页面心跳行为
            DataCollectRequest.unRegisterPageBeat(iPageBeatDataProvider);
        }
    }
}
