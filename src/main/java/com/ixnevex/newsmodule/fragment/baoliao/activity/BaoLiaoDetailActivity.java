/*
 * Shows the detail of one submitted item, found by an id and a status taken from a deep-link Uri
 * or from intent extras. A detail fragment, created with only that id and status, loads the data;
 * the activity becomes the fragment's consumer, so accept receives the status with the share url
 * and logo, while setArticleItem copies a full meta into the shared articleItem. That articleItem
 * then feeds the like badge, the comment input, the share grid, the collection controller and the
 * read statistics. Comment controls in the title bar are set up only while status is 2. Collection
 * taps disable the button until a CollectionController callback enables it again, and read entry
 * and exit are reported in onStart and onStop.
 */
package com.ixnevex.newsmodule.fragment.baoliao.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torvarex.collect.AcquisitionManager;
import com.pelrelia.app.user.model.UserInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.LikeBadgeView;
import com.ixnevex.model.SupportReciver;
import com.ixnevex.model.interfaces.InterfaceCommentSet;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.CommentActivity;
import com.ixnevex.newsmodule.activity.StyleSetActivity;
import com.ixnevex.newsmodule.fragment.baoliao.frag.BaoLiaoDetailFragment;
import com.ixnevex.newsmodule.fragment.baoliao.model.mine.BaoLiaoMeta;
import com.ixnevex.newsmodule.utils.BehaviorInvoker;
import com.ixnevex.newsmodule.utils.CollectionController;
import com.ixnevex.newsmodule.utils.DomainUtil;
import com.ixnevex.newsmodule.utils.SBShareUtils;
import com.ixnevex.newsmodule.utils.ShareGridClickUtil;
import com.ixnevex.newsmodule.view.CommentInputView;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.umeng_social_sdk_res_lib.utils.ShareGridDataUtil;
import com.ixnevex.umeng_social_sdk_res_lib.view.SharePopGridWindow;

import io.reactivex.functions.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description:报料详情
 */

public class BaoLiaoDetailActivity extends StyleSetActivity implements InterfaceCommentSet, Consumer<Pair<Integer, BaoLiaoMeta>>, CollectionController.CollectStatusListener, AdapterView.OnItemClickListener {

    /**
     * Comes from the Uri's "id" query parameter or the "id" long extra, and is 0 when missing or
     * not a number.
     */
    private long articleId;
    /**
     * Defaults to 1 and is overwritten by accept; fuckSB treats every value but 2 alike.
     */
    int status;
    protected ShareGridDataUtil shareGridDataUtil;
    protected SharePopGridWindow sharePopWindow;

    /**
     * Falls back to a new CatalogItem of type "36" when none is passed.
     */
    CatalogItem catalogItem;
    protected CommentInputView commentInputView;
    BaoLiaoDetailFragment fragment;
    private CollectionController collectionController;

    public ArticleItem getArticleItem() {
        return articleItem;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_bao_liao_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before anything reads it, so the other methods and getArticleItem can use it
        // right after onCreate.
        articleItem = new ArticleItem();
        Uri uri = getIntent().getData();
        if (uri != null) {
            catalogItem = new CatalogItem();
            catalogItem.setCatalog_type("36");

            try {
                // Integer.valueOf throws on a null or non-numeric parameter, so "?id=abc" or a
                // missing id gives 0.
                articleId = Integer.valueOf(uri.getQueryParameter("id"));
            } catch (Exception e) {
                articleId = 0;
            }
            try {
                status = Integer.valueOf(uri.getQueryParameter("status"));
            } catch (Exception e) {
                status = 1;
            }
            articleItem.setUrl(uri.getQueryParameter("share_url"));
        } else {
            articleId = getIntent().getLongExtra("id", 0);
            status = 1;
            try {
                // Status arrives as a String extra, unlike the long id; a missing extra gives
                // null, parseInt throws, and the catch sets 1.
                String stringExtra = getIntent().getStringExtra("status");
                status = Integer.parseInt(stringExtra);
            } catch (Exception e) {
                e.printStackTrace();
                status = 1;
            }
            catalogItem = getIntent().getParcelableExtra("catalog");
            if (catalogItem == null) {
                catalogItem = new CatalogItem();
                catalogItem.setCatalog_type("36");
            }
            articleItem.setId(articleId);
            articleItem.setUrl(getIntent().getStringExtra("url"));

        }
        setTitle(R.string.baoliao_detail);
        FragmentManager fm = getSupportFragmentManager();
        // The lookup keeps a restored fragment from being duplicated, and a new fragment gets only
        // id and status, not the whole extras.
        fragment = (BaoLiaoDetailFragment) fm.findFragmentById(R.id.baoliao_container);
        if (fragment == null) {
            FragmentTransaction ft = fm.beginTransaction();
            fragment = new BaoLiaoDetailFragment();
            Bundle arguments = new Bundle();
            arguments.putLong("id", articleId);
            arguments.putInt("status", status);
            fragment.setArguments(arguments);
            ft.add(R.id.baoliao_container, fragment);
            ft.commitAllowingStateLoss();
        }
        // Set for both a new and a restored fragment, so a restored fragment reports to this new
        // activity instance.
        fragment.consumer = this;

        // init must run before anything calls decideTitileBarStyle or setArticleItem, because both
        // use commentInputView, which init binds.
        init();

        sharePopWindow = new SharePopGridWindow(this);
        sharePopWindow.setShareGirdListener(this);
        shareGridDataUtil = new SBShareUtils();
        shareGridDataUtil.initBaseShareGridData(this);
        // The share grid loses its Comment item when the article cannot be commented or the
        // server's content_show setting is "2".
        if (!articleItem.canComment() || "2".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getContent_show())) {
            shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
        }
        //收藏显示,初始化
        collectionController = new CollectionController(this, catalogItem, articleItem, this);
        onPageStart();
        showPageTransition();
    }

    @Override
    protected void onLikeClick() {

    }

    @Override
    protected void onCommentClick() {
        intoComment();
    }

    @Override
    protected void onShareClick() {
        moreClicked();
    }

    @Override
    protected void onCollectClick() {
        // Stays disabled until one of the three collection callbacks enables it, so repeated taps
        // do not send overlapping requests.
        bottomCollectionBtn.setEnabled(false);
        collectionController.collection();
    }

    @Override
    protected void onLetMeSayClick() {
        commentDialogFram.articleItem = articleItem;
        // Type 5 is used here, in the comment input, in CommentActivity and in the support query.
        commentDialogFram.type = 5;
        commentDialogFram.show(mRootView);
    }

    public void setArticleItem(BaoLiaoMeta meta) {
        // The share button container in the title bar is visible only for status 2.
        if (meta.getStatus() == 2) {
            mTitlebar_MoreContainer.setVisibility(View.VISIBLE);
        } else {
            mTitlebar_MoreContainer.setVisibility(View.GONE);
        }
        articleItem.setSummary(meta.getSummary());
        articleItem.setId(meta.getId());
        articleItem.setTitle(meta.getTitle());
        articleItem.setSupportCount(meta.getFavorCount());
        articleItem.setIsComment(meta.getIsComment());
        articleItem.setIsSupport(meta.getIsSupport());
        articleItem.setLogo(meta.getLogo());
        articleItem.setType(911);
        articleItem.setCommentCount(meta.getCommentCount());
        likeBadgeView.setArticleItem(articleItem);
        likeBadgeView.setLikeNum(articleItem);
        articleItem.setCatalogId(meta.getCatalogId());
        commentInputView.articleItem = articleItem;
        commentInputView.type = 5;

        //style set
        setCommmentNum(articleItem.getCommentCount());
        decideTitileBarStyle(true, 0, 0);
        // Runs after the id has been copied, so the support query uses the loaded id.
        getSupportStatus();

        //流量统计
        UserInfo userInfo = UserInfo.getUserInfo(this);
        AcquisitionManager.getInstance().readExit(userInfo, "" + articleItem.getId(), DomainUtil.getDomain(articleItem.getUrl()), articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
    }

    void init() {
        loadingView = findViewById(R.id.mLoadingView);
        commentBadgeView.setBadgeTextBgColor(getResources().getDimensionPixelOffset(R.dimen.dimen8), Color.RED);
        commentBadgeView.setBadgeText("" + articleItem.getCommentCount());
        if (articleItem.getCommentCount() > 0) {
            commentBadgeView.showBadgeText(true);
        }
        mTitlebar_name = (TextView) findViewById(R.id.mTitlebar_name);
        commentInputView = (CommentInputView) Utility.findViewById(mRootView, R.id.commentInputView);
        // Only a successful submit hides the input.
        commentInputView.commentListener = new CommentInputView.SubmitCommentListener() {
            @Override
            public void failed() {

            }

            @Override
            public void success() {
                hideInputComment();
            }
        };
    }

    protected void hideInputComment() {
        commentInputView.setVisibility(View.GONE);
        commentInputView.hide();
    }

    protected void intoComment() {

        Intent intent = new Intent();
        articleItem.setContent(null);
        intent.putExtra("data", articleItem);
        intent.putExtra("type", 5);
        intent.setClass(this, CommentActivity.class);
        startActivity(intent);
    }

    /**
     * Does nothing unless status is 2; then the comment button follows isShowComment and its
     * config, the badge shows only a positive count, and the input's cancel button hides the
     * input.
     */
    protected void decideTitileBarStyle(boolean isInit, int isSupport, int supportCount) {
        //title bar style
        if (!fuckSB()) {
            if (isShowComment(articleItem)) {
                showCommentButtonWithConfig(true);
                if (commentBadgeView != null) {
                    commentBadgeView.setBadgeText("" + articleItem.getCommentCount());
                    commentBadgeView.showBadgeText(articleItem.getCommentCount() > 0 ? true : false);
                }
                commentInputView.cancelComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideInputComment();
                    }
                });
            } else {
                showCommentButtonWithConfig(false);
            }
        }
    }

    @Override
    protected void moreClicked() {
        super.moreClicked();
        if (articleItem != null) {
            // The Collection label is recomputed each time the popup opens, from the controller's
            // current state.
            if (collectionController.isCollected())
                shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.CancelCollection);
            else
                shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.Collection);
            // An isComment of "0" removes the Comment item from the grid data shown below.
            if ("0".equals(articleItem.getIsComment())) {
                shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
            }
        }
        sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
        sharePopWindow.show(mRootView);
    }

    @Override
    public void onBackPressed() {
        // The popup is dismissed first, and the same press still reaches super and leaves the
        // screen.
        if (sharePopWindow.isShowing())
            sharePopWindow.dismiss();
        super.onBackPressed();
    }

    protected void showCollectionBtnStatus(boolean isCollection) {

        Drawable resource;
        if (isCollection) {
            resource = ContextCompat.getDrawable(this, R.drawable.common_collected);
        } else {
            resource = ContextCompat.getDrawable(this, R.drawable.common_un_collect);
        }
        bottomCollectionBtn.normalImg = (resource);
        bottomCollectionBtn.pressImg = (resource);
        bottomCollectionBtn.updateEffDrawable();

    }

    @Override
    protected void onResume() {
        super.onResume();
        collectionController.checkCollection();
    }

    protected void pushBehavior() {
        BehaviorInvoker mBehaviorInvoker = new BehaviorInvoker(null);
        mBehaviorInvoker.readStatistics(this, articleItem.getId());

    }

    @Override
    public void setCommmentNum(long commmentNum) {
        // The badge depends on articleItem's own count: if it is positive, the given number is
        // shown, otherwise the badge is hidden.
        if (articleItem.getCommentCount() <= 0) {
            commentBadgeView.showBadgeText(false);
        } else {
            commentBadgeView.setBadgeText("" + commmentNum);
            commentBadgeView.showBadgeText(true);
        }
    }

    public void getSupportStatus() {
        UserInfo userinfo = UserInfo.getUserInfo(this);

        // Asked only when the cancelSupport setting is 1 and the user is logged in; the reply sets
        // isSupport and redraws the title bar.
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).getCancelSupport() == 1) {
            if (userinfo.isLogin()) {
                DataInvokeUtil.getArticleSupport("" + articleItem.getId(), userinfo.getUserid(), 5, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject jsonObje = new JSONObject(responseInfo.result);
                            SupportReciver supportRe = new SupportReciver();
                            supportRe.readFromJson(jsonObje);
                            articleItem.setIsSupport(supportRe.isSupport);

                            decideTitileBarStyle(true, articleItem.getIsSupport(), articleItem.getSupportCount());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A reply that is not valid JSON is passed to the same failure handler
                            // as a network error.
                            onFailure(null, null);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }
                });
            }
        }
    }

    boolean fuckSB() {
        // True for every status except 2, which makes decideTitileBarStyle skip all comment setup.
        return status != 2;
    }

    @Override
    public void accept(Pair<Integer, BaoLiaoMeta> meta) throws Exception {
        // first holds the status and second the meta; the share url stored here is what the share
        // popup later uses.
        status = meta.first;
        articleItem.setUrl(meta.second.getShareHtml());
        articleItem.setLogo(meta.second.getLogo());
        decideTitileBarStyle(true, 0, 0);
    }

    @Override
    public void onCollectionStatus(boolean isCollection) {
        showCollectionBtnStatus(isCollection);
        // Each of the three callbacks enables the button again, whether the request succeeded or
        // failed.
        bottomCollectionBtn.setEnabled(true);
    }

    @Override
    public void onCollectionOk(boolean isCollection, String result) {
        showCollectionBtnStatus(isCollection);
        bottomCollectionBtn.setEnabled(true);
    }

    @Override
    public void onCollectionErr(String result) {
        bottomCollectionBtn.setEnabled(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tap is resolved by grid position in ShareGridClickUtil, which also gets the
        // fragment's newsLikePresenter, so the fragment must exist by then.
        ShareGridClickUtil.ShareGridClickHandle(collectionController, shareGridDataUtil, position, articleItem, catalogItem, this, fragment.newsLikePresenter, this);
    }


    @Override
    protected void onStart() {
        super.onStart();
        //流量统计
        UserInfo userInfo = UserInfo.getUserInfo(this);
        if (articleItem != null) {
            // Read entry is reported here and read exit in onStop, so each visible period yields
            // one pair.
            AcquisitionManager.getInstance().readEnter(userInfo, "" + articleItem.getId(), DomainUtil.getDomain(articleItem.getUrl()), articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (articleItem != null) {
            //流量统计
            UserInfo userInfo = UserInfo.getUserInfo(this);
            AcquisitionManager.getInstance().readExit(userInfo, "" + articleItem.getId(), DomainUtil.getDomain(articleItem.getUrl()), articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
        }
    }
    public LikeBadgeView getLikeBadgeView() {
        return likeBadgeView;
    }

}
