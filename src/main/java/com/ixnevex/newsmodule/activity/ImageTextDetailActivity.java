/*
 * Shows one article's detail page by hosting an ImageTextDetailFragment and surrounding it with a
 * title bar, a comment bar, a share popup, a collect button and paid-content views. The
 * CatalogItem and ArticleItem come either from a link Uri's query parameters or from the Intent's
 * "catalog" and "data" extras, and are handed to the fragment as arguments. Later data arrives
 * over EventBus: an ArticleItemReciver replaces the article and refreshes the bars, a MotionEvent
 * folds the comment input, and a Boolean toggles full screen. initViewChildren must run before
 * getNewsData, because it assigns commentInputView and normalPayUtil, which getNewsData and its
 * pay listener use. Collection state comes back through the CollectionController callbacks, and
 * onStart and onStop report read enter and exit.
 */
package com.ixnevex.newsmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvarex.collect.AcquisitionManager;
import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.LikeBadgeView;
import com.ixnevex.model.interfaces.InterfaceCommentSet;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleItemReciver;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.imagetext.ImageTextDetailFragment;
import com.ixnevex.newsmodule.pay.NormalPayUtil;
import com.ixnevex.newsmodule.pay.PaidContentListener;
import com.ixnevex.newsmodule.pay.PaidMetas;
import com.ixnevex.newsmodule.pay.PayAmountListener;
import com.ixnevex.newsmodule.pay.PayContentResultRefreshListener;
import com.ixnevex.newsmodule.utils.BehaviorInvoker;
import com.ixnevex.newsmodule.utils.CollectionController;
import com.ixnevex.newsmodule.utils.DisplayCutoutManager;
import com.ixnevex.newsmodule.utils.DomainUtil;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.ixnevex.newsmodule.utils.SBShareUtils;
import com.ixnevex.newsmodule.utils.ShareGridClickUtil;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.newsmodule.view.CommentInputView;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareControl;
import com.ixnevex.umeng_social_sdk_res_lib.utils.ShareGridDataUtil;
import com.ixnevex.umeng_social_sdk_res_lib.view.SharePopGridWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 图文详情页（H5）
 */
public class ImageTextDetailActivity extends StyleSetActivity implements AdapterView.OnItemClickListener,
        InterfaceCommentSet, CollectionController.CollectStatusListener,PayContentResultRefreshListener {

    /**
     * 栏目信息
     */
    CatalogItem catalogItem;
    /**
     * Shared by getNewsData and finish, which each begin a fresh transaction here; finish sets
     * both back to null.
     */
    FragmentManager manager;
    FragmentTransaction transaction;
    /** 图文详情 **/
    ImageTextDetailFragment imageTextDetailFragment;

    /** 分享弹窗 **/
    protected SharePopGridWindow sharePopWindow;
    /**
     * Set to an SBShareUtils in initViewChildren; its collect label, like state and comment item
     * are adjusted before each popup show.
     */
    protected ShareGridDataUtil shareGridDataUtil;
    /**
     * Assigned in initViewChildren; getNewsData and success give it the current articleItem so
     * submitted comments target that article.
     */
    protected CommentInputView commentInputView;
    /** 收藏逻辑 **/
    private CollectionController collectionController;

    /**
     * Returns the like badge field inherited from the parent activity, which getNewsData binds to
     * the current article.
     */
    public LikeBadgeView getLikeBadgeView() {
        return likeBadgeView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration happens before any view setup, so the ArticleItemReciver, MotionEvent and
        // Boolean events can arrive once the first main-thread message runs; unregistering is done
        // in finish() or onDestroy().
        super.onCreate(savedInstanceState);
        // 注册事件处理
        EventBus.getDefault().register(this);

        // 网页跳转
        Uri data = getIntent().getData();
        // 判断是否扫描二维码
        if (data != null) {
            // Link case: an articleid of "123" becomes id 123L, while a non-numeric value throws
            // inside the try, so the title is kept but the id stays unset.
            String articleid = data.getQueryParameter("articleid");
            String title = data.getQueryParameter("title");
            String cname = data.getQueryParameter("cname");
            data.getQueryParameter("tag");

            catalogItem = new CatalogItem();
            catalogItem.setCatname(cname);
            articleItem = new ArticleItem();
            try {
                articleItem.setTitle(title);
                if (!TextUtils.isEmpty(articleid)) {
                    articleItem.setId(Long.valueOf(articleid));
                }
            } catch (Exception e) {
            }
        } else {
            // These keys match the ones getNewsData puts into the fragment's arguments.
            catalogItem = getIntent().getParcelableExtra("catalog");
            articleItem = getIntent().getParcelableExtra("data");
        }
        // After these fallbacks both items are non-null, which later unchecked calls such as
        // articleItem.canComment() in initViewChildren depend on.
        if (catalogItem == null) {
            catalogItem = new CatalogItem();
        }
        if (articleItem == null) {
            articleItem = new ArticleItem();
        }
        // Must precede getNewsData, which writes to commentInputView and likeBadgeView.
        initViewChildren();
        onPageStart();
        // 获取内容
        getNewsData();

        // The click listener for this container is attached by decideTitileBarStyle just below.
        mTitlebar_MoreContainer.setVisibility(View.VISIBLE);
        // A successful submit folds the input bar back to the badge row; a failed one leaves it
        // open for another try.
        commentInputView.commentListener = new CommentInputView.SubmitCommentListener() {

            @Override
            public void success() {
                hideInputComment();
            }

            @Override
            public void failed() {
            }
        };

        // First render uses zero like state and count; success() calls this again with the
        // article's real values.
        decideTitileBarStyle(true, 0, 0);
        // 设置标题
        setNewsTitle();
        // Created only now, after getNewsData; onShareClick, the more-button listener and onResume
        // all read this controller.
        collectionController = new CollectionController(this, catalogItem, articleItem, this);
        // 动画
        showPageTransition();
        new DisplayCutoutManager(this).set(1);
    }

    @Override
    protected void onLikeClick() {
    }

    /**
     * 点击评论按钮
     */
    @Override
    protected void onCommentClick() {
        intoComment();
    }

    /**
     * 点击分享按钮
     */
    @Override
    protected void onShareClick() {

        // The collect entry shows CancelCollection when already collected, otherwise Collection;
        // articles whose isComment is "0" lose the comment entry.
        if (articleItem != null) {
            // 设置收藏状态
            if (collectionController.isCollected()) {
                shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection,
                        ShareGridDataUtil.CancelCollection);
            } else {
                shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection,
                        ShareGridDataUtil.Collection);
            }

            // 非评论文章，不展示评论按钮
            if ("0".equals(articleItem.getIsComment())) {
                shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
            }
        }
        // 设置点赞状态
        shareGridDataUtil.initLike(ShareGridDataUtil.Likes, this.articleItem.getIsSupport(),
                this.articleItem.getSupportCount());
        // The popup reads the grid data only when this is set, so every label change above must
        // come first.
        sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
        sharePopWindow.show(mRootView);
    }


    /**
     * 点击收藏按钮
     */
    @Override
    protected void onCollectClick() {
        // 不可点，防止连点
        bottomCollectionBtn.setEnabled(false);
        // The button stays disabled until onCollectionOk, onCollectionErr or onCollectionStatus
        // re-enables it.
        collectionController.collection();
    }

    /**
     * 下方我来说说
     */
    @Override
    protected void onLetMeSayClick() {
        //发布一条评论
        commentDialogFram.articleItem = this.articleItem;
        // The dialog is given the current article before it opens so the new comment is posted
        // against it.
        commentDialogFram.show(mRootView);
    }



    /**
     * The server's base value selects the title: 0 uses the frame-type title, 1 the catalog name,
     * 2 the article title, 3 an empty title; any other value leaves the title unchanged.
     */
    protected void setNewsTitle() {
        int naviConfig = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getBase();
        if (naviConfig == 0) {
            setFrameTypeTitle();
        } else if (naviConfig == 1) {
            setTitle(catalogItem != null ? catalogItem.getCatname() : "");
        } else if (naviConfig == 2) {
            setTitle(articleItem != null ? articleItem.getTitle() : "");
        } else if (naviConfig == 3) {
            setTitle("");
        }
    }

    @Override
    protected boolean needLoadTopSecondBgSkin() {
        return super.subClassgetNeedTopSecondBgSkin();
    }

    @Override
    protected AppFactoryGlobalConfig.ServerAppConfigInfo.NavigateBarStyle getNewsDetailNavigateBarStyle() {
        // Uses the server's image-text specific bar style rather than a general news style.
        return AppFactoryGlobalConfig.getAppServerConfigInfo(this).getImgtxtNewsBar();
    }
    @Override
    public int getStatusBarColor(){
        // Transparent while the fragment reports full screen, so content can draw under the status
        // bar; otherwise the parent's color.
        return  imageTextDetailFragment!=null&&imageTextDetailFragment.isFullScreen() ? Color.TRANSPARENT: super.getStatusBarColor();
    }
    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_activity_normalnews_content;
    }

    /**
     * 添加Fragment，H5内容，展示详情
     */
    protected void getNewsData() {
        //把数据传递给评论器
        commentInputView.articleItem = this.articleItem;
        // Binds the badge to the article and shows its like count.
        likeBadgeView.setArticleItem(articleItem);
        likeBadgeView.setLikeNum(articleItem);
        // The previous fragment is kept so a reload from the loading view can remove it in the
        // same transaction.
        ImageTextDetailFragment old=imageTextDetailFragment;
        imageTextDetailFragment = new ImageTextDetailFragment();
        // When the fragment reports pricing, any non-empty pay tip is shown; pay true lets
        // judgeShowPayView decide the purchase UI from the article, pay false shows the
        // already-paid state.
        imageTextDetailFragment.setAmountListener(new PayAmountListener() {
            @Override
            public void amount(boolean pay, String uid, String cid) {
                if (articleItem!=null&&!TextUtils.isEmpty(articleItem.getPay_tips())){
                    tvPayTips.setText(articleItem.getPay_tips());
                }
                if (pay){
                    normalPayUtil.judgeShowPayView(articleItem);
                }else {
                    normalPayUtil.showPaidView();
                }

            }
        });

        // Same "data" and "catalog" keys the activity itself reads from its Intent.
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", articleItem);
        bundle.putParcelable("catalog", catalogItem);
        imageTextDetailFragment.setArguments(bundle);

        try {
            manager = getSupportFragmentManager();
            transaction = manager.beginTransaction();
            transaction.replace(R.id.detailContentContainer,
                    imageTextDetailFragment);
            if (old!=null){
                transaction.remove(old);
            }
            // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws after
            // onSaveInstanceState, at the cost of possibly losing this change on restore.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            // If the transaction fails no fragment is attached and the loading state view stays
            // up.
            return;
        }
    }

    /**
     * Written by ontoggleFullScreen; while true, onTouch ignores touches.
     */
    boolean isFullScreen = false;

    /**
     * 处理onTouch事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public boolean onTouch(MotionEvent event) {
        // Outside full screen any touch reported by the content folds the comment input; for
        // articles whose isComment is "0" the comment badge row is hidden again.
        if (!isFullScreen) {
            if ("0".equals(articleItem.getIsComment())) {
                showCommentRelativeView(false);
            }
            hideInputComment();
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ontoggleFullScreen(Boolean isFullScreen) {
        // When content_show is "1" the title bar is hidden too; the bottom bar is hidden in every
        // full-screen case.
        this.isFullScreen = isFullScreen;
        if (isFullScreen) {
            //隐藏标题栏，底栏
            if ("1".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getContent_show())){
                mTitileBar.setVisibility(View.GONE);
                hideInputComment();
            }
            bottomBarLayout.setVisibility(View.GONE);
            //窗口对齐屏幕宽度
            Window window = this.getWindow();
            WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
            DisplayMetrics dm = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Stretches the window to the display width, for example 1080 pixels on a
            // 1080-pixel-wide screen.
            windowLayoutParams.width = dm.widthPixels;
            window.setAttributes(windowLayoutParams);
        } else {
            // Leaving full screen restores the bottom bar and a title bar hidden above.
            if ("1".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getContent_show())){
                mTitileBar.setVisibility(View.VISIBLE);
            }
            bottomBarLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 接收图文详情信息
     *
     * @param data
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void success(ArticleItemReciver data) {
        // setNewsTitle runs on the item held before the swap below, and is skipped when that
        // item's fromComponent is 1.
        if (data.state && data.articleItem != null) {
            if (articleItem.getFromComponent() != 1) {
                setNewsTitle();
            }
            // The new item replaces the old one; the comment input, the title-bar badges and the
            // read report all take the new data.
            articleItem = data.articleItem;
            commentInputView.articleItem = articleItem;
            decideTitileBarStyle(false, articleItem.getIsSupport(),
                    articleItem.getSupportCount());
            pushBehavior();
        } else {
            // A failed or empty response is treated as a network error state.
            fault(null);
        }
    }

    /**
     * A null argument shows the "network" state and any other value shows "noContent"; both first
     * refresh the title bar from the current article.
     */
    public void fault(Object data) {
        Log.d(TAG, "fault" + data);
        decideTitileBarStyle(false, articleItem.getIsSupport(), articleItem.getSupportCount());
        //没有内容的情况
        if (data == null) {
            showStateView("network", false);
        } else {
            showStateView("noContent", false);
        }
    }

    /**
     * Sets up the state views, share popup and comment bar; called from onCreate before any
     * content is requested.
     */
    protected void initViewChildren() {
        loadingView = Utility.findViewById(mRootView, R.id.mLoadingView);
        initStateView();
        loadingView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 重新加载
                if (!"loading".equals(currentState)) {
                    // Retry is ignored while already loading, so repeated taps do not start
                    // several fragment loads.
                    showStateView("loading", false);
                    getNewsData();
                }
            }
        });
        // Placing the loading view below the title bar keeps the title bar visible while loading
        // or showing an error.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) loadingView.getLayoutParams();
        params.addRule(RelativeLayout.BELOW, R.id.mTitileBar);
        loadingView.setLayoutParams(params);

        showStateView("loading", false);
        // This activity is the grid's item listener, so taps land in onItemClick.
        sharePopWindow = new SharePopGridWindow(this);
        sharePopWindow.setShareGirdListener(this);
        shareGridDataUtil = new SBShareUtils();
        shareGridDataUtil.initBaseShareGridData(this);
        // The comment entry is removed when the article cannot be commented or the server's
        // content_show is "2".
        if (!articleItem.canComment() ||
                "2".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getContent_show())) {
            shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
        }

        mTitlebar_name = (TextView) findViewById(R.id.mTitlebar_name);
        // Disabled until onCollectionStatus reports the real state after checkCollection.
        bottomCollectionBtn.setEnabled(false);
        commentInputView = (CommentInputView) Utility.findViewById(mRootView, R.id.commentInputView);
        //初始化支付view
        intPayViews();

    }

    @Override
    protected boolean openTitleBarSetting() {
        return true;
    }

    /**
     * 样式的更新
     *
     * @param isInit
     * @param isSupport
     * @param supportCount
     */
    protected void decideTitileBarStyle(boolean isInit, int isSupport, int supportCount) {

        // 文章状态默认显示可评论
        if (isShowComment(articleItem)) {
            // 显示斜杠
            showCommentRelativeView(true);
            // Badge text is the article's comment count; it is shown only when the count is above
            // zero and is not hidden here when zero.
            commentBadgeView.setBadgeText(""
                    + articleItem.getCommentCount());
            if (articleItem.getCommentCount() > 0) {
                commentBadgeView.showBadgeText(true);
            }
        } else {
            //隐藏斜杠
            showCommentRelativeView(false);
        }

        // Like state in the share grid takes the passed values, which are zero on the first call
        // from onCreate.
        shareGridDataUtil.initLike(ShareGridDataUtil.Likes, isSupport, supportCount);
        // Rebuilt on every call, replacing the previous listener; it reads articleItem when
        // clicked, so it reflects the latest item from success().
        View.OnClickListener moreClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (articleItem != null) {
                    // 设置收藏状态
                    if (collectionController.isCollected()) {
                        shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection,
                                ShareGridDataUtil.CancelCollection);
                    } else {
                        shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection,
                                ShareGridDataUtil.Collection);
                    }

                    // 非评论文章，不展示评论按钮
                    if ("0".equals(articleItem.getIsComment())) {
                        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
                    }
                }
                //设置点赞状态
                int color = AppFactoryGlobalConfig.getAppServerConfigInfo(v.getContext()).getMainColor();
                // Unlike onShareClick, this path tints the like badge with the server's main color
                // before showing.
                shareGridDataUtil.setGridItemBadgeViewColor(ShareGridDataUtil.Likes, color);
                shareGridDataUtil.initLike(ShareGridDataUtil.Likes, articleItem.getIsSupport(),
                        articleItem.getSupportCount());
                sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
                sharePopWindow.show(mRootView);
            }
        };

        mTitlebar_MoreContainer.setOnClickListener(moreClickListener);
    }


    /**
     * The same drawable is used for normal and pressed images, so pressing gives no visual change.
     */
    protected void showCollectionBtnStatus(boolean isCollection) {
        Drawable drawable;
        if (isCollection) {
            drawable = ContextCompat.getDrawable(this, R.drawable.common_collected);
        } else {
            drawable = ContextCompat.getDrawable(this, R.drawable.common_un_collect);
        }
        bottomCollectionBtn.normalImg = drawable;
        bottomCollectionBtn.pressImg = drawable;
        bottomCollectionBtn.updateEffDrawable();
    }

    /**
     * 隐藏固定评论编辑栏和虚拟键盘
     */
    protected void hideInputComment() {

        // 需要添加文章状态
        if (isShowComment(articleItem)) {
            // 显示斜杠
            showCommentRelativeView(true);
        } else {
            //隐藏斜杠
            showCommentRelativeView(false);
        }

        // Hides the input bar and its keyboard after restoring the badge row that matches the
        // article's comment state.
        commentInputView.setVisibility(View.GONE);
        // 隐藏下方编辑框和键盘
        commentInputView.hide();
    }

    /**
     * 显示评论
     */
    protected void intoComment() {
        // 进入评论界面
        Intent intent = new Intent();
        // Clears the content of the activity's own item, so later readExit calls in onStop pass
        // the cleared content too.
        articleItem.setContent(null);
        intent.putExtra("data", articleItem);
        intent.setClass(this, CommentActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //会员中心-> > 开通黄金VIP,购买 成功后刷新一下支付按钮
        if (requestCode == 12135 && data != null) {
            boolean buyVip = data.getBooleanExtra("buyVip", false);
            if (buyVip) {
                normalPayUtil.judgeShowPayView(articleItem);
            }
        }
        // Every result is forwarded to the share SDK, whatever the request code.
        SocialShareControl.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance; an open share popup is also dismissed and counts as
        // consumed, and only when neither consumes does the activity close.
        boolean isConsume = false;
        if (null != imageTextDetailFragment) {
            isConsume = imageTextDetailFragment.onBackPressed();
        }
        if (sharePopWindow.isShowing()) {
            sharePopWindow.dismiss();
            isConsume = true;
        }
        if (!isConsume) {
            super.onBackPressed();
        }
    }

    /**
     * 收藏状态需要刷新
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume so a collect change made elsewhere shows up; the answer comes back
        // through onCollectionStatus.
        collectionController.checkCollection();

    }

    @Override
    protected void onDestroy() {
        // Guarded because finish() may already have unregistered this subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 退出
     */
    @Override
    public void finish() {
        // After finishing, the comment input, comment dialog and fragment are torn down here
        // rather than in onDestroy.
        super.finish();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if(commentInputView!=null){
            commentInputView.destory();
        }
        if (articleItem != null) {
            // The dialog is only dismissed and destroyed when an article is present.
            if (commentDialogFram != null) {
                commentDialogFram.dismiss();
                commentDialogFram.destory();
            }
        }
        if (imageTextDetailFragment != null) {
            try {
                manager = getSupportFragmentManager();
                transaction = manager.beginTransaction();
                transaction.remove(imageTextDetailFragment);
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
            }
        }
        manager = null;
        transaction = null;
    }

    /**
     * 点击分享弹窗的时候触发
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Delegates all grid actions to ShareGridClickUtil; the fragment's like presenter is
        // passed as null when no fragment exists.
        ShareGridClickUtil.ShareGridClickHandle(this.collectionController, this.shareGridDataUtil,
                (int) position, articleItem, catalogItem, this,
                imageTextDetailFragment != null ? imageTextDetailFragment.newsLikePresenter : null, this);
    }

    /**
     * 未登录跳转到登陆页面
     */
    protected void intoLogin(Context context) {
        // Shows the login prompt before starting the login flow.
        ToastUtil.show(context, R.string.please_login);
        LoginUtils.invokeLogin(context);
    }

    /**
     * 发送阅读行为信息
     */
    protected void pushBehavior() {
        // A new invoker is made per call and reports one read for the current article id;
        // success() calls this after swapping in the new article.
        BehaviorInvoker mBehaviorInvoker = new BehaviorInvoker(null);
        mBehaviorInvoker.readStatistics(this, articleItem.getId());
    }

    @Override
    public void setCommmentNum(long commmentNum) {
        // Visibility depends on the article's stored count while the text comes from the argument:
        // with a stored count of 0 the badge is hidden whatever commmentNum is.
        if (articleItem.getCommentCount() <= 0) {
            commentBadgeView.showBadgeText(false);
        } else {
            commentBadgeView.setBadgeText("" + commmentNum);
            commentBadgeView.showBadgeText(true);
        }
    }

    @Override
    public void onCollectionStatus(boolean isCollection) {
        // Initial state from checkCollection; re-enables the button and sets the matching icon.
        bottomCollectionBtn.setEnabled(true);
        showCollectionBtnStatus(isCollection);
    }

    @Override
    public void onCollectionOk(boolean isCollection, String msg) {
        // A successful toggle re-enables the button and shows the new state.
        bottomCollectionBtn.setEnabled(true);
        showCollectionBtnStatus(isCollection);
    }

    @Override
    public void onCollectionErr(String msg) {
        // On error only the button is re-enabled; the icon keeps its previous state.
        bottomCollectionBtn.setEnabled(true);
    }

    /*
     * 以下是支付逻辑
     * */

    TextView tvPayTips;
    TextView playHowMuch;

    TextView tvVipPayHowMuch;

    /**
     * Created in intPayViews; used by the fragment's amount listener and by onActivityResult.
     */
    NormalPayUtil  normalPayUtil;

    ViewGroup paySeeMoreLayout;


    /**
     * Looks up the pay views before building NormalPayUtil, whose callbacks return these fields.
     */
    private void intPayViews() {
        tvPayTips = (TextView) findViewById(R.id.tv_pay_tips);
        paySeeMoreLayout = (ViewGroup) findViewById(R.id.pay_see_more_layout);
        playHowMuch = (TextView) findViewById(R.id.pay_how_much);
        tvVipPayHowMuch = (TextView) findViewById(R.id.tv_vip_pay_how_much);

        // The callbacks give NormalPayUtil one pay view, the see-more layout, no paid views, and
        // the price text chosen by isMember.
        normalPayUtil = new NormalPayUtil(this, catalogItem, new NormalPayUtil.Others() {
            @NotNull
            @Override
            public TextView getVipPayView() {
                return tvVipPayHowMuch;
            }

            @NotNull
            @Override
            public String operation() {
                return getString(R.string.pay_buy_article);
            }

            @Override
            public List<View> payView() {
                List<View> payView = new ArrayList<>();
                payView.add(paySeeMoreLayout);
                return payView;
            }

            @Override
            public List<View> paidView() {
                return null;
            }

            @NotNull
            @Override
            public TextView openView() {
                return isMember() ? tvVipPayHowMuch : playHowMuch;
            }

        },new PaidContentListener() {
            // Purchased content replaces the fragment's body with the returned HTML, the same
            // steps as refreshNewPayResultContent.
            @Override
            public void onPaidContent(@NotNull PaidMetas meta) {
                imageTextDetailFragment.updateBuyContent(meta);
                imageTextDetailFragment.showHTMLData(meta.getContent());
            }

        }, false,this);


    }

    /**
     * Returns false in every case, so openView always yields playHowMuch.
     */
    private boolean isMember() {
        // 暂不判断会员状态
        return false;
    }


    /**
     * 采集代码
     */
    @Override
    protected void onStart() {
        // Reports a read start with the id as a string, the domain taken from the article URL, the
        // URL, title and content.
        super.onStart();
        if (articleItem != null) {
            UserInfo userInfo = UserInfo.getUserInfo(this);
            AcquisitionManager.getInstance().readEnter(userInfo, articleItem.getId() + "",
                    DomainUtil.getDomain(articleItem.getUrl()),
                    articleItem.getUrl(),
                    articleItem.getTitle(),articleItem.getContent());

        }
    }

    @Override
    protected void onStop() {
        // Reports the matching read end with the same fields as onStart.
        super.onStop();
        if (articleItem != null) {
            UserInfo userInfo = UserInfo.getUserInfo(this);
            AcquisitionManager.getInstance().readExit(userInfo, articleItem.getId() + "",
                    DomainUtil.getDomain(articleItem.getUrl()),
                    articleItem.getUrl(),
                    articleItem.getTitle(),articleItem.getContent());

        }
    }

    @Override
    public void refreshNewPayResultContent(@NotNull PaidMetas paidMetas) {
        // Called after a payment result; updates the fragment's buy state and then shows the paid
        // HTML.
        imageTextDetailFragment.updateBuyContent(paidMetas);
        imageTextDetailFragment.showHTMLData(paidMetas.getContent());
    }
}
