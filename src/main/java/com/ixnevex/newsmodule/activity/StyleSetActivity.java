/*
 * Builds and configures the bottom action bar of a news-detail screen from the server's
 * NewsDetailStyleConfig. In onCreate the config is read, the top title bar is optionally toggled,
 * and then initBottomView wires every button and reorders them. The ordered key set in the config
 * ("collection_button", "share_button", "good_button", "comment_button", "comment_box") decides
 * both which buttons are visible and their left-to-right order. The show*WithConfig methods AND a
 * caller's flag with that set, so subclasses can hide items at runtime but never show an item the
 * config leaves out. Click handling is left to the abstract on*Click methods.
 */
package com.ixnevex.newsmodule.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevex.assembly.views.BadgeView;
import com.ixnevex.assembly.views.ImageButtonX;
import com.ixnevex.assembly.views.LikeBadgeView;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.config.NewsDetailStyleConfig;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 *
 * 样式设置状态处理类
 */

public abstract class StyleSetActivity extends HandleDataCollectActivity {

    protected View bottomBack;

    protected ViewGroup bottomBarLayout;

    protected ImageButtonX bottomCollectionBtn;

    protected View bottomShareView;
    //评论的小红点
    protected BadgeView commentBadgeView;
    //点赞的小红点
    protected LikeBadgeView likeBadgeView;

    protected TextView tvLetmeSay;

    /**
     * Set in onCreate before initBottomView runs; every show*WithConfig call reads its key set, so
     * they must not run earlier.
     */
    private NewsDetailStyleConfig newsDetailStyleConfig;

    /**
     * Starts true; the bottom back button is shown only when this is false at initBottomBack time.
     */
    protected boolean titleBarIsOpen = true;

    /**
     * Subclasses return true to let the config's isShowTopBar decide the title bar.
     */
    protected boolean openTitleBarSetting(){
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before initBottomView, which dereferences it through every init step.
        newsDetailStyleConfig = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getNewsDetailConfig();
        if (openTitleBarSetting()){
            toggleTitleBar(newsDetailStyleConfig.isShowTopBar());
        }
        initBottomView();
    }

    /**
     * 是否显示顶部提示空间，注意default:false,单独对某新闻栏目设置可打开
     *
     * @param open
     */
    protected void toggleTitleBar(boolean open) {
        // Acts only on a real change, so repeating the current state does nothing.
        if (open != titleBarIsOpen) {
            titleBarIsOpen = open;
            showView(open, mTitileBar);//native显示隐藏TitileBar
        }
    }


    private void initBottomView() {
        // A subclass may assign bottomBarLayout before super.onCreate; otherwise it is looked up
        // here.
        if (bottomBarLayout == null) {
            bottomBarLayout = (ViewGroup) findViewById(R.id.linear_news_bottom_back_bar);
        }
        LinkedHashSet<String> showContent = newsDetailStyleConfig.getLinkedHashSet();
        // An empty config with the top bar shown leaves nothing for the bottom bar, so it is
        // hidden; the init steps below still run and need the views to exist.
        if (showContent.size() == 0 && titleBarIsOpen) {
            bottomBarLayout.setVisibility(View.GONE);
            Log.d(TAG, "initBottomView bottom content is empty and back show on the top");
        }
        // Buttons are located and wired before orderView detaches and re-adds them in config
        // order.
        initBottomBack();
        initCollect();
        initShare();
        initCommentButton();
        initLikeButton();
        initLetmeSay();
        orderView();
    }

    private void layoutBottomView(boolean laymeSayShow){
        // With the comment box shown, the four button containers shrink to wrap content with
        // weight 0, leaving the remaining width to the box.
        if(laymeSayShow) {
            LinearLayout linear = (LinearLayout) findViewById(R.id.linear_comment_layout);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linear.getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.weight = 0;
            linear.setLayoutParams(params);
            LinearLayout linear2 = (LinearLayout)findViewById(R.id.linear_like_layout);
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) linear2.getLayoutParams();
            params2.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params2.weight = 0;
            linear2.setLayoutParams(params2);
            LinearLayout linear3 = (LinearLayout)findViewById(R.id.linear_collect_layout);
            LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) linear3.getLayoutParams();
            params3.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params3.weight = 0;
            linear3.setLayoutParams(params3);
            LinearLayout linear4 = (LinearLayout)findViewById(R.id.linear_share_layout);
            LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) linear4.getLayoutParams();
            params4.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params4.weight = 0;
            linear4.setLayoutParams(params4);
        }else{
            // Without the comment box, each container gets width 0 and weight 1, so they split the
            // bar evenly.
            LinearLayout linear = (LinearLayout) findViewById(R.id.linear_comment_layout);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linear.getLayoutParams();
            params.width = 0;
            params.weight = 1;
            linear.setLayoutParams(params);
            LinearLayout linear2 = (LinearLayout)findViewById(R.id.linear_like_layout);
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) linear2.getLayoutParams();
            params2.width = 0;
            params2.weight = 1;
            linear2.setLayoutParams(params2);
            LinearLayout linear3 = (LinearLayout)findViewById(R.id.linear_collect_layout);
            LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) linear3.getLayoutParams();
            params3.width = 0;
            params3.weight = 1;
            linear3.setLayoutParams(params3);
            LinearLayout linear4 = (LinearLayout)findViewById(R.id.linear_share_layout);
            LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) linear4.getLayoutParams();
            params4.width = 0;
            params4.weight = 1;
            linear4.setLayoutParams(params4);
        }
    }

    private void orderView() {
        // The map is built before removeAllViews, while the containers are still reachable through
        // findViewById.
        HashMap<String, View> viewMap = prepareOriginalViewMap();
        LinkedHashSet<String> linkedHashSet = newsDetailStyleConfig.getLinkedHashSet();
        bottomBarLayout.removeAllViews();
        // The back view is always first, whether it is visible or not.
        bottomBarLayout.addView(bottomBack);
        View viewTemp;
        for (String key : linkedHashSet) {
            // Removing each key takes the configured views in config order; keys with no matching
            // view are skipped.
            viewTemp = viewMap.remove(key);
            if (viewTemp != null) {
                bottomBarLayout.addView(viewTemp);
            }
        }
        // Any views not named in the config are appended after the others in HashMap order; their
        // init steps have already set them GONE.
        if (!viewMap.isEmpty()) {
            Set<Map.Entry<String, View>> entrySet = viewMap.entrySet();
            for (Map.Entry<String, View> entry : entrySet) {
                bottomBarLayout.addView(entry.getValue());
            }
        }
    }

    /**
     * 准备原初始化的bottom view
     *
     * @return
     */
    private HashMap<String, View> prepareOriginalViewMap() {
        HashMap<String, View> map = new HashMap<>();
        map.put("collection_button", findViewById(R.id.linear_collect_layout));
        map.put("share_button", findViewById(R.id.linear_share_layout));
        map.put("good_button", findViewById(R.id.linear_like_layout));
        map.put("comment_button", findViewById(R.id.linear_comment_layout));
        map.put("comment_box", tvLetmeSay);
        return map;
    }

    /**
     * 初始化点赞按钮
     */
    private void initLikeButton() {
        likeBadgeView = (LikeBadgeView) bottomBarLayout.findViewById(R.id.likeBadgeView);
        likeBadgeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLikeClick();
            }
        });
        // The activity itself is passed to the badge through setmButtonClickLike.
        likeBadgeView.setmButtonClickLike(this);
        //初始化默认可显示
        showLikeButtonWithConfig(true);
    }

    /**
     * 初始化评论按钮
     */
    private void initCommentButton() {
        commentBadgeView = (BadgeView) bottomBarLayout.findViewById(R.id.commentBadgeView);
        commentBadgeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCommentClick();
            }
        });
        //初始化默认可显示
        showCommentButtonWithConfig(true);
    }

    /**
     * 初始化分享按钮
     */
    private void initShare() {
        bottomShareView = bottomBarLayout.findViewById(R.id.image_bottom_share);
        bottomShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClick();
            }
        });
        //初始化默认可显示
        showShareWithConfig(true);
    }

    private void initCollect() {
        bottomCollectionBtn = (ImageButtonX) bottomBarLayout.findViewById(R.id.image_bottom_collect);
        bottomCollectionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCollectClick();
            }
        });
        //初始化默认可显示
        showCollectWithConfig(true);
    }

    private void initBottomBack() {
        bottomBack = bottomBarLayout.findViewById(R.id.view_bottom_back);
        bottomBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A back control is needed at the bottom only when the top title bar is closed.
        showBottomBack(!titleBarIsOpen);
    }

    private void initLetmeSay() {
        tvLetmeSay = (TextView) bottomBarLayout.findViewById(R.id.tv_letme_say);

        tvLetmeSay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLetMeSayClick();
            }
        });
        showLetMeSayWithConfig(true);
    }

    private void showBottomBack(boolean show) {
        showView(show, bottomBack);
    }

    /**
     * 设置‘写评论’是否显示
     *
     * @param show
     */
    protected void showLetMeSayWithConfig(boolean show) {
        // Example: if the config lacks "comment_box", a call with true still hides the box and
        // gives the buttons equal weights.
        show = newsDetailStyleConfig.getLinkedHashSet().contains("comment_box") && show;
        showView(show, tvLetmeSay);
        layoutBottomView(show);
    }

    /**
     * 设置收藏按钮是否显示
     *
     * @param show
     */
    protected void showCollectWithConfig(boolean show) {
        show = newsDetailStyleConfig.getLinkedHashSet().contains("collection_button") && show;
        // The visibility applies to the button's container layout, not just to the button, so its
        // whole slot disappears.
        showView(show, bottomBarLayout.findViewById(R.id.linear_collect_layout));
    }

    /**
     * 设置分享按钮是否显示
     *
     * @param show
     */
    protected void showShareWithConfig(boolean show) {
        show = newsDetailStyleConfig.getLinkedHashSet().contains("share_button") && show;
        showView(show, bottomBarLayout.findViewById(R.id.linear_share_layout));
    }

    /**
     * 设置评论按钮是否显示
     *
     * @param show
     */
    protected void showCommentButtonWithConfig(boolean show) {
        show = newsDetailStyleConfig.getLinkedHashSet().contains("comment_button") && show;
        showView(show, bottomBarLayout.findViewById(R.id.linear_comment_layout));
    }

    /**
     * 设置点赞按钮是否显示
     *
     * @param show
     */
    protected void showLikeButtonWithConfig(boolean show) {
        show = newsDetailStyleConfig.getLinkedHashSet().contains("good_button") && show;
        showView(show, bottomBarLayout.findViewById(R.id.linear_like_layout));
    }

    /**
     * 底部：显示及隐藏
     *
     * @param show
     */
    protected void showView(boolean show, View view) {
        if (show) {
            // GONE rather than INVISIBLE, so hidden items take no space in the bar.
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 切换 评论框，评论，评论数量
     * 点赞，分享不受此控制
     *
     * @param isComment
     */
    protected void showCommentRelativeView(boolean isComment) {
        showLetMeSayWithConfig(isComment);
        showCommentButtonWithConfig(isComment);
    }

    /**
     * 是否显示评论
     *
     * @param articleItem
     * @return
     */
    protected boolean isShowComment(ArticleItem articleItem) {
        // Comparing from the literal makes a null getIsComment give false; only the exact string
        // "1" enables comments.
        return "1".equals(articleItem.getIsComment());
    }

    /**
     * 点击收藏
     */
    protected abstract void onCollectClick();

    /**
     * 点击点赞
     */
    protected abstract void onLikeClick();

    /**
     * 点击评论
     */
    protected abstract void onCommentClick();

    /**
     * 点击‘写评论按钮~
     */
    protected abstract void onLetMeSayClick();

    /**
     * 点击分享
     */
    protected abstract void onShareClick();

}
