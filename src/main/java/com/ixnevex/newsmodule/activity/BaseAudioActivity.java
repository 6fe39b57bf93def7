/*
 * Base screen for playing one audio article, in either a full-screen or a half-screen style taken
 * from the server config. onCreate reads that style before the base activity sets up and binds the
 * views. getArgs then loads the ArticleItem and CatalogItem from a deep-link URI or from intent
 * extras, and setArgs fills in comments, summary, images, collection and like state; later steps
 * assume both fields are set. Playback is left to subclasses through abstract hooks. This class
 * tracks play state from EventBus Boolean events, shows notice dialogs on network changes, and in
 * finish stores the playing audio ID so that reopening the same article sets continuePlay.
 */
package com.ixnevex.newsmodule.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.ColorInt;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.content.SharedPreferencesCompat;
import android.support.v7.graphics.Palette;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.app.user.utils.DeviceInfo;
import com.jaeger.library.StatusBarUtil;
import com.ixnevex.appfactory.cache.AppConfig;
import com.ixnevex.assembly.util.BitmapUtil;
import com.pelrelia.live.component.utils.GlideUtils;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.BadgeView;
import com.ixnevex.assembly.views.ImageButtonX;
import com.ixnevex.assembly.views.LikeBadgeView;
import com.ixnevex.assembly.widget.SeekBarX;
import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.model.adaptor.BaseAdaptor;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.news.ReadDataReciver;
import com.ixnevex.model.news.TopicDetailDataReciver;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.addnewslike.LikeRefreshUtils;
import com.ixnevex.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.ixnevex.newsmodule.addnewslike.p.NewsLikePresenter;
import com.ixnevex.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.ixnevex.newsmodule.newsdetail_component.NewsDetailComponentUtils;
import com.ixnevex.newsmodule.pay.NormalPayUtil;
import com.ixnevex.newsmodule.pay.PaidContentListener;
import com.ixnevex.newsmodule.pay.PaidMetas;
import com.ixnevex.newsmodule.service.AbsAudioPlayService;
import com.ixnevex.newsmodule.utils.AudioMngHelper;
import com.ixnevex.newsmodule.utils.BehaviorInvoker;
import com.ixnevex.newsmodule.utils.BitmapUtils;
import com.ixnevex.newsmodule.utils.BlurTransformation;
import com.ixnevex.newsmodule.utils.CollectionController;
import com.ixnevex.newsmodule.utils.FuckBuyEnableUtils;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.ixnevex.newsmodule.utils.ReadStatusInvoker;
import com.ixnevex.newsmodule.utils.SBShareUtils;
import com.ixnevex.newsmodule.utils.ShareGridClickUtil;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.newsmodule.utils.TopicListDataInvoker;
import com.ixnevex.newsmodule.view.CommentPopupWindow;
import com.ixnevex.reslib.analysis.AnalysisUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.shared.AppSharePreference;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareControl;
import com.ixnevex.umeng_social_sdk_res_lib.utils.ShareGridDataUtil;
import com.ixnevex.umeng_social_sdk_res_lib.view.SharePopGridWindow;
import com.zly.widget.CollapsedTextView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Acts as its own click listener, collection-status listener and like-count listener. Three of the
 * abstract hooks are package-private, so only a subclass in this package can override them and
 * become concrete.
 */
public abstract class BaseAudioActivity extends BaseBackActivity implements View.OnClickListener, CollectionController.CollectStatusListener, ILikesNumUpdate {

    protected View progressLayoutView;

    protected ImageView mBgImage;

    protected SeekBarX seekbar;
    /**
     * Looked up and given a click listener only in initHalfScreenView, so it stays null in the
     * full-screen style.
     */
    View mBottom_shareBtn;

    protected ImageButtonX collectionBtn;
    // 播放按钮
    protected View playBtnContainer;
    // 评论布局
    protected RelativeLayout letmeSayLayout;
    // 加载完成前的布局
    protected View mLoadingView;
    // 当前播放位置
    protected TextView currentPlayPosition;
    // 总时长
    protected TextView totoalLength;
    // 最新的选项和点的所在布局
    protected View dotContainer;
    // 最新的logo
    protected View logoDot;
    // 最新的点
    protected View desDot;
    // 音频简介的标题
    protected TextView audioDesTitle;
    // 音频节目列表
    protected ImageButtonX programBtn;
    // 音频关联图片
    protected ImageButtonX vodRelevant;
    // 音频循环模式
    protected ImageButtonX loopModeBtn;
    // 播放线路
    protected TextView streamLineBtn;
    // 评论数量
    public BadgeView commentsBadgeView;
    // 点赞
    protected LikeBadgeView likeBadgeView;
    // 是否显示点赞按钮
    protected boolean openLikeBtn;
    // 我要说
    protected View letmeSay;
    // 播放/暂停
    protected ImageButtonX togglePauseBtn;
    // 上一首
    protected ImageButtonX prev_audioBtn;
    // 下一首
    protected ImageButtonX next_audioBtn;
    // 是否是首次点击播放
    protected boolean isFirst = true;
    // 是否是自动播放
    protected boolean isAutoPlay = true;
    // 是否正在播放
    protected boolean isPlay = false;
    // 是否播放完毕
    protected boolean isComplete = false;
    // 是否请求过数据
    protected boolean getDeatils = false;
    // 无网络
    protected final int TYPE_NO_NETWORK = 0;
    // 非wifi的网络状态
    protected final int TYPE_NOT_WIFI = 1;
    // 对话框展示的类别
    protected int dialogType = -1;
    // 网络提示对话框
    protected Dialog dialog;
    /**
     * Passed to startPlay on the first manual press of the play button when autoplay is off. It is
     * not assigned in this class.
     */
    protected String url;
    /**
     * Written to the "Audio" preferences under AudioID by finish when audio is playing or the
     * device is a pad. It is not assigned in this class.
     */
    protected long AudioIDs;
    /**
     * Gates netChangePlay when the device returns to Wi-Fi. With false, a switch back to Wi-Fi
     * resumes nothing.
     */
    public boolean isGetDeatils = false;
    // 本地缓存的播放文件的ID值
    public final String AudioID = "Audio_ID";
    // 保存到本地的文件名
    public final String Audio = "Audio";
    // 评论分页的页数
    protected int pageNum = 1;// 当前评论为第1页
    /**
     * pageNum and pageSize are sent with every component request in getComponentData; only page 1
     * of 15 items is requested from here.
     */
    protected int pageSize = 15;// 一页展示记录总条数
    /**
     * Read from the "fromAudioWinUtils" intent extra in getArgs and defaults to false when the
     * extra is absent.
     */
    protected boolean fromAudioWinUtils = false;// 是否是浮窗过来的
    // 是否继续播放上次的音频
    protected boolean continuePlay = false;
    /**
     * catalogItem and articleItem come from getArgs and are shared by nearly every later step:
     * like, collection, share, comment, pay and analytics.
     */
    protected CatalogItem catalogItem;
    protected ArticleItem articleItem;

    protected SharePopGridWindow sharePopWindow;
    protected ShareGridDataUtil shareGridDataUtil;
    private CollectionController collectionController;
    /**
     * Handed to startPlay together with url and articleItem when the first manual play starts
     * playback.
     */
    protected String cdnEncrypt;// 音频的cdn加密的Key
    /**
     * Null until the service connects and reset to null on disconnect, so any caller must check it
     * before use.
     */
    protected AbsAudioPlayService.AudioPlayBinder serviceBinder;
    /**
     * onDestroy unbinds with this same connection object and then nulls it. bindAudioService is
     * therefore expected to bind with it, since Android throws when asked to unbind a connection
     * that was never bound.
     */
    protected ServiceConnection audioServiceConnect = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds only if the bound service returns an
            // AbsAudioPlayService.AudioPlayBinder, which means a local binder from a service in
            // this process.
            serviceBinder = (AbsAudioPlayService.AudioPlayBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBinder = null;
        }
    };
    protected CollapsedTextView collapsedTextView;
    protected LinearLayout componentLinear;
    protected TopicListDataInvoker topicListDataInvoker;
    /**
     * These three views are looked up only in the half-screen style; they stay null in full
     * screen.
     */
    private ImageView newTitleBgImage;
    private BitmapDrawable newTitleBitmapDrawable;
    private ImageView imageToggleBg;

    protected RelativeLayout playPanelLayout;

    /**
     * Built from the full-screen background image in setArgs. Until it exists, getPaletteColor
     * falls back to red.
     */
    protected Palette palette;
    protected TextView payAmount;
    protected TextView tvVipPayHowmuch;
    NewsLikePresenter newsLikePresenter;


    public static final int AUDIO_STYLE_FULL_SCREEN = 0;
    public static final int AUDIO_STYLE_HALF_SCREEN = 1;
    /**
     * Holds one of the two style constants. getLayoutResID rewrites any other value to the
     * full-screen style, so isFullScreen and the inflated layout agree.
     */
    protected int audioStyle;


    /**
     * The order of calls matters here. audioStyle is read before super.onCreate so that
     * getLayoutResID, getFitSystemWindow and getStatusBarColor see the configured style whenever
     * the base class consults them. initView must run before getArgs, because setArgs writes into
     * the views. intPayViews and the CollectionController need catalogItem and articleItem, which
     * only getArgs provides.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The display metrics feed only the debug log line below.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        float density = dm.density;
        audioStyle = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getAudio_style();
        Log.d(TAG, "onCreate  onCreate  density: " + density + "  widthPixels :" + widthPixels + "  heightPixels :" + heightPixels + "   " + audioStyle);

        super.onCreate(savedInstanceState);
        newsLikePresenter = new NewsLikePresenter(this, this);
        initView();
        getArgs();
        initNetStatusBroad();
        intPayViews();
        // setArgs, which runs inside getArgs, has already built a controller and checked its
        // status. This line replaces that controller with a new one for the same items, and
        // onResume and openShare use the new one.
        collectionController = new CollectionController(this, catalogItem, articleItem, this);
        // Read statistics and behavior reporting need an article ID, so they are skipped when no
        // article was supplied.
        if (articleItem != null) {
            readStatus();
        }
        initShare();
        setListener();
        // Hides the floating player while this full player is on screen; sendShowFloaWinMsg is the
        // matching show message.
        sendHideFloaWinMsg();

        AppConfig appConfig = new AppConfig(this);
        // When autoplay is off, onClick treats the first toggle press as a start rather than a
        // pause/resume.
        isAutoPlay = appConfig.isAutoplay();
        // Registration delivers togglePlayStatus events. finish unregisters, and onDestroy
        // unregisters again only if still registered, because a second unregister would be wrong.
        EventBus.getDefault().register(this);
        commentDialogFram = new CommentPopupWindow(this);
        FuckBuyEnableUtils.refresh(this, false);

        likeBadgeView.setArticleItem(articleItem);
        likeBadgeView.setLikeNum(articleItem);

        showPageTransition();
        // This is a subclass hook. It must bind with audioServiceConnect, because onDestroy
        // unconditionally unbinds that connection.
        bindAudioService();
    }

    @Override
    protected boolean needLoadTopBgSkin() {
        return false;
    }

    /**
     * The new count is taken from the badge text, not from the article. The badge's selected state
     * before the call decides whether this was a like or an unlike. For example, badge "5"
     * unselected with data.state true becomes 6 and shows the like toast; badge "6" selected
     * becomes 5. A non-numeric badge makes parseInt throw, and the catch leaves the UI unchanged.
     */
    @Override
    public void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver data) {
        try {
            int likes = Integer.parseInt(likeBadgeView.getBadgeTextView().getText().toString());
            if (!likeBadgeView.isSelected()) {
                // A server response with state false is reported through updateLikesFault, which
                // picks its message from the still-unchanged selection.
                if (!data.state) {
                    updateLikesFault(null);
                    return;
                }
                likes++;
                likeBadgeView.setBadgeText(String.valueOf(likes));
                ToastUtil.show(this, R.string.dianzan_true);
                // 服务端配置不允许取消点赞时不保持选中状态
                if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).cancelSupport == 0) {
                    likeBadgeView.setSelected(false);
                    articleItem.setIsSupport(0);
                } else {
                    likeBadgeView.setSelected(true);
                    articleItem.setIsSupport(1);
                }
            } else {
                if (!data.state) {
                    updateLikesFault(null);
                    return;
                }
                likes--;
                likeBadgeView.setBadgeText(String.valueOf(likes));
                ToastUtil.show(this, R.string.dianzan_fase);
                likeBadgeView.setSelected(false);
                articleItem.setIsSupport(0);
            }
            // A count of zero or below hides the number. For example, unliking from 1 gives 0, and
            // the badge shows no text.
            if (likes <= 0) {
                likeBadgeView.showBadgeText(false);
            } else {
                likeBadgeView.showBadgeText(true);
            }
            // The article and the presenter are kept in step with the badge, so the next request
            // sends the current support flag.
            articleItem.setSupportCount(likes);
            newsLikePresenter.setIsSupport(articleItem.getIsSupport());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The message depends on the current selection: a selected badge means the failed action was a
     * cancel.
     */
    @Override
    public void updateLikesFault(Object data) {
        if (likeBadgeView.isSelected()) {
            ToastUtil.show(this, R.string.cancel_dianzan_fase);
        } else {
            ToastUtil.show(this, R.string.dianzan_fail);
        }
    }

    /**
     * Collection and like state are fetched again each time the screen returns, for example after
     * logging in from intoLogin or changing them elsewhere. Both calls need the article ID.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (articleItem != null) {
            collectionController.checkCollection();
            LikeRefreshUtils.INSTANCE.getLikeStatus(this, articleItem.getId(), newsLikePresenter, 1, likeBadgeView);
        }
    }

    /**
     * Comment and Collection are removed from the base grid here. openShare adjusts the grid again
     * on every open before it is shown.
     */
    protected void initShare() {
        sharePopWindow = new SharePopGridWindow(this);
        sharePopWindow.setShareGirdListener(new ShareGirdItemListener());
        shareGridDataUtil = new SBShareUtils();
        shareGridDataUtil.initBaseShareGridData(this);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Collection);
    }

    protected RelativeLayout fullRelativeSwitch;
    protected ImageView fullImageGuide;
    protected TextView fullTvGuideInfo;
    protected RelativeLayout fullRelativeInfo;
    protected View fullTopMaskView;


    protected ImageView fullImageBottomBg;
    protected ProgressBar fullVoiceSeekBar;
    private boolean relativeInfoShow;

    @Override
    public void updateLikesNum(int value) {

    }

    /**
     * Relies on mRootView and the title bar fields from the base class being ready after
     * super.onCreate. Views that exist in only one layout are looked up by the two style-specific
     * init methods at the end.
     */
    protected void initView() {

        progressLayoutView = Utility.findViewById(mRootView, R.id.progress_layout);
        mBgImage = (ImageView) Utility.findViewById(mRootView, R.id.bgImage);
        seekbar = (SeekBarX) Utility.findViewById(mRootView, R.id.seekbar);
        playBtnContainer = Utility.findViewById(mRootView, R.id.playBtnContainer);
        letmeSayLayout = (RelativeLayout) Utility.findViewById(mRootView, R.id.letmeSayLayout);
        mLoadingView = Utility.findViewById(mRootView, R.id.mLoadingView);
        currentPlayPosition = (TextView) Utility.findViewById(mRootView, R.id.currentPlayPosition);
        totoalLength = (TextView) Utility.findViewById(mRootView, R.id.totoalLength);
        dotContainer = Utility.findViewById(mRootView, R.id.dotContainer);
        logoDot = Utility.findViewById(mRootView, R.id.logoDot);
        desDot = Utility.findViewById(mRootView, R.id.desDot);
        audioDesTitle = (TextView) Utility.findViewById(mRootView, R.id.audioDesTitle);
        programBtn = (ImageButtonX) Utility.findViewById(mRootView, R.id.programBtn);
        vodRelevant = (ImageButtonX) Utility.findViewById(mRootView, R.id.vodRelevant);
        loopModeBtn = (ImageButtonX) Utility.findViewById(mRootView, R.id.loopModeBtn);
        streamLineBtn = (TextView) Utility.findViewById(mRootView, R.id.streamLineBtn);
        likeBadgeView = (LikeBadgeView) Utility.findViewById(mRootView, R.id.like_badge_view);
        int mainColor = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor();
        mTitlebar_More.updateEffDrawable();
        collectionBtn = (ImageButtonX) Utility.findViewById(mRootView, R.id.collectionBtn);
        letmeSay = Utility.findViewById(mRootView, R.id.letmeSay);
        // letmeSay is cast to TextView, so in the half-screen layout it must be a TextView for
        // this hint colour to apply.
        if (!isFullScreen())
            ((TextView) letmeSay).setHintTextColor(0xFF999999);
        commentsBadgeView = (BadgeView) findViewById(R.id.badgeView_comments);
        // The comments badge is wired to open the comment screen directly, independently of the
        // letmeSay button.
        commentsBadgeView.setBadgeTextBgColor(getResources().getDimensionPixelOffset(R.dimen.dimen8), Color.RED);
        commentsBadgeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intoComment();
            }
        });
        commentsBadgeView.setVisibility(View.VISIBLE);
        commentsBadgeView.showBadgeText(true);

        togglePauseBtn = (ImageButtonX) Utility.findViewById(mRootView, R.id.togglePauseBtn);
        prev_audioBtn = (ImageButtonX) Utility.findViewById(mRootView, R.id.prev_audioBtn);
        next_audioBtn = (ImageButtonX) Utility.findViewById(mRootView, R.id.next_audioBtn);
        if (isFullScreen()) {
            mTitileBar.setBackgroundColor(Color.TRANSPARENT);
        }

        // Liking is enabled only when the server config has an other-function block with support
        // above 0. A missing block counts as disabled.
        openLikeBtn = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction() != null
                && AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction().getSupport() > 0;

        if (openLikeBtn) {
            likeBadgeView.setVisibility(View.VISIBLE);
        } else {
            likeBadgeView.showBadgeText(false);
            likeBadgeView.setVisibility(View.GONE);
        }

        // The two init methods each check the style themselves, so exactly one of them does any
        // work.
        setBackgroundImage();
        initHalfScreenView();
        initFullScreenView();


    }

    protected boolean isFullScreen() {
        return audioStyle == AUDIO_STYLE_FULL_SCREEN;
    }

    /**
     * In full screen the title bar is drawn over the image, so the back and more icons are resized
     * and tinted white. The guide text, the info panel and the switch area all toggle the same
     * relativeInfoShow state.
     */
    protected void initFullScreenView() {
        if (isFullScreen()) {
            mTop_back.setImageResource(R.drawable.video_back);
            mTop_back.getLayoutParams().width = (int) getResources().getDimension(R.dimen.dimen10);
            mTop_back.getLayoutParams().height = (int) getResources().getDimension(R.dimen.dime_18);
            mTop_back.requestLayout();

            mTitlebar_More.setTint(0xFFFFFFFF, 0xFFFFFFFF);
            mTitlebar_name.setTextColor(0xFFFFFFFF);
            mTitlebar_MoreContainer.setVisibility(View.VISIBLE);


            fullImageBottomBg = (ImageView) Utility.findViewById(mRootView, R.id.bottom_bg_image);
            fullRelativeSwitch = (RelativeLayout) Utility.findViewById(mRootView, R.id.relative_switch);
            fullImageGuide = (ImageView) Utility.findViewById(mRootView, R.id.image_guide);
            fullTvGuideInfo = (TextView) Utility.findViewById(mRootView, R.id.tv_guide_info);
            fullRelativeInfo = (RelativeLayout) Utility.findViewById(mRootView, R.id.relative_info);
            fullTopMaskView = Utility.findViewById(mRootView, R.id.view_top_mask);
            fullRelativeInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFullRelativeInfo(!relativeInfoShow, true);
                }
            });
            fullTvGuideInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFullRelativeInfo(!relativeInfoShow, true);
                }
            });

            fullRelativeSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFullRelativeInfo(!relativeInfoShow, true);
                }
            });


            likeBadgeView.setNormalColor(Color.WHITE);

            fullVoiceSeekBar = (ProgressBar) Utility.findViewById(mRootView, R.id.audio_voice_seekbar);
            // The helper's volume values go straight into the progress bar here and in onKeyDown,
            // so the bar follows volume-key presses while this screen is focused.
            audioMngHelper = new AudioMngHelper(this);
            audioMngHelper.setVoiceStep100(1);
            fullVoiceSeekBar.setProgress(audioMngHelper.get100CurrentVolume());

        }

    }

    protected AudioMngHelper audioMngHelper;

    /**
     * Only full screen intercepts keys. Volume up and down go through audioMngHelper, which exists
     * only in that style, and the bar is updated to the new value. Returning true consumes the
     * event. Key code 164 is consumed with no action, and every other key falls through to the
     * base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!isFullScreen()) {
            return super.onKeyDown(keyCode, event);
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                int addCount = audioMngHelper.addVoice100();
                fullVoiceSeekBar.setProgress(addCount);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                int subCount = audioMngHelper.subVoice100();
                fullVoiceSeekBar.setProgress(subCount);
                break;
            case 164:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }


    /**
     * relativeInfoShow is updated first, so quick repeated taps toggle against the intended state
     * rather than the running animation. The top mask is faded only on API 23 and above; on older
     * versions it is left as it is. needAnimation false still runs a 10 ms fade for the mask, so
     * it settles almost at once.
     */
    protected void showFullRelativeInfo(boolean show, boolean needAnimation) {
        relativeInfoShow = show;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (show) {
                AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
                if (!needAnimation) {
                    animation.setDuration(10);
                } else {
                    animation.setDuration(300);
                }
                // Fill-after keeps the mask at its final alpha once the fade ends instead of
                // snapping back.
                animation.setFillAfter(true);
                fullTopMaskView.startAnimation(animation);
                fullTopMaskView.setVisibility(View.VISIBLE);
            } else {
                AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                if (!needAnimation) {
                    animation.setDuration(10);
                } else {
                    animation.setDuration(300);
                }
                animation.setFillAfter(true);
                fullTopMaskView.startAnimation(animation);
                fullTopMaskView.setVisibility(View.GONE);
            }
        }
        // Showing sets VISIBLE before the fade-in starts, so the fade can be seen.
        if (show) {
            fullRelativeInfo.setVisibility(View.VISIBLE);
            if (needAnimation) {
                AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
                animation.setDuration(300);
                fullRelativeInfo.startAnimation(animation);
            }
        } else {
            // Hiding waits for the fade-out to end before setting GONE, so the panel stays visible
            // while it fades. Without animation it is hidden at once.
            if (needAnimation) {
                AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                animation.setDuration(300);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        fullRelativeInfo.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                fullRelativeInfo.startAnimation(animation);
            } else {
                fullRelativeInfo.setVisibility(View.GONE);
            }
        }
    }


    /**
     * @param init           true：启动时刻
     * @param needAnimation
     */
    protected void resetSwitchStatus(boolean init, boolean needAnimation) {

        // Two fades are chained. When init is true, the guide image fades out and its end starts
        // the info fade-in; otherwise the info fades out and then the guide fades in. Starting the
        // second fade in the first one's onAnimationEnd keeps the two views from fading at the
        // same time.
        if (init) {
            if (needAnimation) {
                AlphaAnimation animationOutGuide = new AlphaAnimation(1.0f, 0.0f);
                animationOutGuide.setDuration(300);
                final AlphaAnimation animationInInfo = new AlphaAnimation(0.0f, 1.0f);
                animationInInfo.setDuration(300);
                animationOutGuide.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        fullImageGuide.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        fullImageGuide.setVisibility(View.GONE);
                        fullRelativeInfo.startAnimation(animationInInfo);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                animationInInfo.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        fullRelativeInfo.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                fullImageGuide.startAnimation(animationOutGuide);
            } else {
                // Without animation, the end state of the matching animated branch is applied
                // directly.
                fullImageGuide.setVisibility(View.GONE);
                fullRelativeInfo.setVisibility(View.VISIBLE);
            }

        } else {
            if (needAnimation) {
                AlphaAnimation animationOutInfo = new AlphaAnimation(1.0f, 0.0f);
                animationOutInfo.setDuration(300);
                final AlphaAnimation animationInGuide = new AlphaAnimation(0.0f, 1.0f);
                animationInGuide.setDuration(300);
                animationOutInfo.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                        fullRelativeInfo.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        fullRelativeInfo.setVisibility(View.GONE);
                        fullImageGuide.startAnimation(animationInGuide);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                animationInGuide.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        fullImageGuide.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                fullRelativeInfo.startAnimation(animationOutInfo);
            } else {
                fullImageGuide.setVisibility(View.VISIBLE);
                fullRelativeInfo.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Half-screen only. tvNewTitle and tvInfoTitle are both bound to the same tv_audio_title view.
     */
    protected void initHalfScreenView() {
        if (!isFullScreen()) {
            mBottom_shareBtn = Utility.findViewById(mRootView, R.id.mBottom_shareBtn);
            mBottom_shareBtn.setOnClickListener(this);

            mTitlebar_MoreContainer.setVisibility(View.VISIBLE);

            tvNewTitle = (TextView) Utility.findViewById(mRootView, R.id.tv_audio_title);
            collapsedTextView = (CollapsedTextView) Utility.findViewById(mRootView, R.id.collapsed_text);
            tvInfoTitle = (TextView) Utility.findViewById(mRootView, R.id.tv_audio_title);
            componentLinear = (LinearLayout) Utility.findViewById(mRootView, R.id.linear_layout_relative_component);
            // Each successful load clears componentLinear before adding components, so repeated
            // loads replace the list rather than stacking it.
            topicListDataInvoker = new TopicListDataInvoker(new DataInvokeCallBack<TopicDetailDataReciver>() {
                @Override
                public void success(TopicDetailDataReciver data) {
                    Log.d(TAG, "success");
                    componentLinear.removeAllViews();
                    NewsDetailComponentUtils.addComponentList(componentLinear, data.componentItems, articleItem, BaseAudioActivity.this, getSupportFragmentManager(), 1);
                }

                @Override
                public void fault(Object data) {
                    Log.e(TAG, "fault");
                }
            });

            // A bundled image is scaled to 360dp by 150dp and blurred with radius 25, as a
            // placeholder title background until the article logo arrives.
            Bitmap bitmap = BitmapUtil.zoomImage(getResources(), R.drawable.audio_play_small_btn_bg, (int) getResources().getDimension(R.dimen.dimen_360dp), (int) getResources().getDimension(R.dimen.dime_150dp));
            bitmap = BitmapUtils.blurBitmap(this, bitmap, 25);
            newTitleBitmapDrawable = new BitmapDrawable(getResources(), bitmap);
            newTitleBgImage = (ImageView) Utility.findViewById(mRootView, R.id.image_title_bg);
            newTitleBgImage.setImageDrawable(newTitleBitmapDrawable);


            imageToggleBg = (ImageView) Utility.findViewById(mRootView, R.id.image_toggle_bg);
            GlideUtils.loadUrl("", imageToggleBg, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), false, true, null);
            // The default load drawable must be a BitmapDrawable or this cast throws. Its bitmap
            // is copied before blurring, and the result replaces the placeholder set just above.
            BitmapDrawable bitmapDrawable = (BitmapDrawable) AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
            bitmap = Bitmap.createBitmap(bitmapDrawable.getBitmap());
            bitmap = BitmapUtils.blurBitmap(this, bitmap, 25);

            newTitleBgImage.setImageBitmap(bitmap);
        }

    }

    /**
     * The background is loaded only when Glide already has the configured image cached. The
     * listener is created once and reused. On failure it requests the same URL again against the
     * application context, with no target view.
     */
    protected void setBackgroundImage() {
        if (GlideUtils.hasCached(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getAudioBgImage(), this)) {
            if (loadListener == null) {
                loadListener = new GlideUtils.SimpleGlidelistener() {
                    @Override
                    public void failed() {
                        GlideUtils.loadUrl(AppFactoryGlobalConfig.getAppServerConfigInfo(BaseAudioActivity.this).getAudioBgImage(), BaseAudioActivity.this.getApplicationContext());
                    }
                };
            }
            GlideUtils.loadUrl(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getAudioBgImage(), mBgImage, loadListener);
        }
    }

    GlideUtils.GlideLoadListener loadListener;


    @Override
    protected void moreClicked() {
        openShare();
    }

    /**
     * In any style other than half screen the window does not fit system windows, so the title
     * bar's top margin is set to the top of the visible frame, the status bar height. Each
     * pre-draw listener removes itself first, so it runs only once.
     */
    private void setListener() {
        if (audioStyle != AUDIO_STYLE_HALF_SCREEN) {
            mTitileBar.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    mTitileBar.getViewTreeObserver().removeOnPreDrawListener(this);
                    Rect outRect = new Rect();
                    BaseAudioActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mTitileBar.getLayoutParams();
                    layoutParams.topMargin = outRect.top;
                    mTitileBar.setLayoutParams(layoutParams);
                    return true;
                }
            });
        }


        seekbar.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                seekbar.getViewTreeObserver().removeOnPreDrawListener(this);
                setAboutSeekBarLayout();
                return true;
            }
        });


        // These views all route to onClick. The half-screen share button is registered in
        // initHalfScreenView, and the letmeSaybtn branch of onClick has no registration here.
        collectionBtn.setOnClickListener(this);
        togglePauseBtn.setOnClickListener(this);
        streamLineBtn.setOnClickListener(this);
        letmeSay.setOnClickListener(this);
        programBtn.setOnClickListener(this);
        vodRelevant.setOnClickListener(this);
    }

    /**
     * The popup takes the article at show time, so it always comments on the current articleItem.
     */
    protected void showInputComment() {//显示评论输入框
        commentDialogFram.articleItem = articleItem;
        commentDialogFram.show(mRootView);
    }

    CommentPopupWindow commentDialogFram;

    /**
     * The seek bar's existing layout params are reassigned, which asks for a new layout pass once
     * a thumb drawable is present.
     */
    private void setAboutSeekBarLayout() {
        if (seekbar.getSeekBarThumb() != null) {
            Drawable localDrawable = seekbar.getSeekBarThumb();
            localDrawable.getIntrinsicWidth();
            localDrawable.getIntrinsicHeight();
            ViewGroup.MarginLayoutParams seekbarLayoutparam = (ViewGroup.MarginLayoutParams) seekbar.getLayoutParams();
            seekbar.setLayoutParams(seekbarLayoutparam);
        }
    }

    /**
     * There are two sources. A deep-link URI gives query parameters: for example
     * ...?articleid=42&title=News yields id 42 and title News. Without a URI, the parcelable
     * extras "data" and "catalog" are used. A non-numeric articleid makes Long.valueOf throw
     * inside the try, so the title stays set and the id keeps its default.
     */
    protected void getArgs() {
        Uri uriData = getIntent().getData();

        if (uriData != null) {
            String articleid = uriData.getQueryParameter("articleid");
            String title = uriData.getQueryParameter("title");
            String cname = uriData.getQueryParameter("cname");
            String tag = uriData.getQueryParameter("tag");

            catalogItem = new CatalogItem();
            catalogItem.setCatname(cname);
            articleItem = new ArticleItem();
            try {
                articleItem.setTitle(title);
                if (!TextUtils.isEmpty(articleid))
                    articleItem.setId(Long.valueOf(articleid));
            } catch (Exception e) {
            }
        } else {
            articleItem = getIntent().getParcelableExtra("data");
            catalogItem = getIntent().getParcelableExtra("catalog");
        }

        // continuePlay is set only when the ID stored by finish equals this article's non-zero ID.
        // For example, stored 42 and article 42 continue. The default 0 never matches, because
        // zero is excluded. A null articleItem throws here, and the catch leaves continuePlay
        // false.
        try {
            fromAudioWinUtils = getIntent().getBooleanExtra("fromAudioWinUtils",
                    false);
            SharedPreferences mySharedPreferences = getSharedPreferences(
                    Audio, Context.MODE_PRIVATE);
            long cachedAudioID = mySharedPreferences.getLong(AudioID, 0);
            if (articleItem.getId() == cachedAudioID
                    && articleItem.getId() != 0) {
                continuePlay = true;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // setArgs dereferences articleItem without a null check, so a missing article fails here.
        setArgs();
        setNewsTitle();
    }


    /**
     * base selects the title: 0 uses the frame-type title, 1 the catalog name, 2 the article title
     * and 3 an empty title. Any other value leaves the title unchanged.
     */
    protected void setNewsTitle() {
        int base = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getBase();
        // 样式
        if (base == 0) {
            setFrameTypeTitle();
        } else if (base == 1) {
            setTitle(catalogItem != null ? catalogItem.getCatname() : "");
        } else if (base == 2) {
            setTitle(articleItem != null ? articleItem.getTitle() : "");
        } else if (base == 3) {
            setTitle("");
        }
    }


    /**
     * Fills the screen from articleItem: the comment badge, the summary, the images, comment input
     * visibility, the collection controller and the like status. A comment count of 0 hides the
     * badge text and the badge text view.
     */
    protected void setArgs() {
        commentsBadgeView.setBadgeText("" + articleItem.getCommentCount());
        if (articleItem.getCommentCount() > 0) {
            commentsBadgeView.showBadgeText(true);
        } else {
            commentsBadgeView.showBadgeText(false);
            commentsBadgeView.setBadgeTextViewGone();
        }

        // An empty summary shows the no-summary string, and in half screen it also hides the
        // summary heading.
        if (TextUtils.isEmpty(articleItem.getSummary())) {
            if (!isFullScreen()) {
                audioDesTitle.setVisibility(View.GONE);
                collapsedTextView.setText(getString(R.string.audio_no_summary));
            } else {
                fullTvGuideInfo.setText(getString(R.string.audio_no_summary));
            }
        } else {
            if (!isFullScreen()) {
                collapsedTextView.setText(articleItem.getSummary());
            } else {
                fullTvGuideInfo = (TextView) Utility.findViewById(mRootView, R.id.tv_guide_info);
                fullTvGuideInfo.setText(articleItem.getSummary());
            }
        }

        // loadedImg makes the half-screen logo and toggle image load once, however many times
        // setArgs runs.
        if (!loadedImg) {
            if (!isFullScreen()) {
                setHalfTitleImage(articleItem.getLogo());
                GlideUtils.loadUrl(articleItem.getLogo(), imageToggleBg, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), false, true, null);
            }
            loadedImg = true;
        }

        // The full-screen image is the movie's audio-player image when present, otherwise the
        // server config's background. The same URL is loaded three times: plainly into mBgImage,
        // as a drawable for Palette colour extraction, and blurred with BlurTransformation(this,
        // 25, 15) into the bottom background.
        if (isFullScreen()) {
            String imageUrl;
            if (articleItem.getMovie() != null && !TextUtils.isEmpty(articleItem.getMovie().getAudioplayerImagePath())) {
                imageUrl = articleItem.getMovie().getAudioplayerImagePath();
            } else {
                Log.e(TAG, "server error  articleItem.getMovie() is null ");
                imageUrl = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getAudioBgImage();
            }
            GlideUtils.loadUrl(imageUrl, mBgImage, null, null, false, false, null);
            GlideUtils.loadUrl(imageUrl, this, true, new GlideUtils.GlideLoadListener() {
                @Override
                public void success(Drawable drawable) {
                    try {
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                        // The palette is generated synchronously from the loaded bitmap. The like
                        // badge's selected colour and the like status are then refreshed so that
                        // they use it. A drawable that is not a BitmapDrawable makes the cast
                        // throw, and the catch skips the update.
                        palette = new Palette.Builder(bitmapDrawable.getBitmap()).generate();
                        likeBadgeView.setSelectedColor(getPaletteColor());

                        LikeRefreshUtils.INSTANCE.getLikeStatus(BaseAudioActivity.this, articleItem.getId(), newsLikePresenter, 1, likeBadgeView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void success() {

                }

                @Override
                public void failed() {
                    // Without a palette, getPaletteColor returns red, so the selected colour still
                    // gets a value.
                    likeBadgeView.setSelectedColor(getPaletteColor());
                }
            });
            GlideUtils.loadUrl(imageUrl, fullImageBottomBg, null, null, false, false, new BlurTransformation(this, 25, 15));

            // In full screen the info panel starts hidden, applied without animation.
            showFullRelativeInfo(false, false);
        }


        // The comment input is shown only when the article's isComment is not "0" and the server's
        // is_member is above 0. openShare drops the share grid's comment item under the opposite
        // condition.
        if (!"0".equals(articleItem.getIsComment()) && AppFactoryGlobalConfig.getAppServerConfigInfo(this).getIs_member() > 0) {
            letmeSayLayout.setVisibility(View.VISIBLE);
        } else {
            letmeSayLayout.setVisibility(View.GONE);
        }

        collectionController = new CollectionController(this, catalogItem, articleItem, this);
        updateCollectionStatus();

        // setArgs asks for the like status itself, so the badge is correct even before onResume
        // runs.
        LikeRefreshUtils.INSTANCE.getLikeStatus(this, articleItem.getId(), newsLikePresenter, 1, likeBadgeView);

    }

    /**
     * Downloads the logo on a new thread, decodes it, blurs it with radius 15 and posts it to the
     * UI thread, because views may only be touched there. A null or malformed address throws
     * MalformedURLException, and any other failure is caught and printed. bitmap is a field of the
     * Runnable because the inner UI Runnable cannot capture a reassigned local.
     */
    protected void setHalfTitleImage(final String imageAddress) {

        new Thread(new Runnable() {

            Bitmap bitmap = null;

            @Override
            public void run() {

                try {
                    URL url = new URL(imageAddress);
                    try {
                        InputStream is = url.openConnection().getInputStream();
                        BufferedInputStream bis = new BufferedInputStream(is);
                        bitmap = BitmapFactory.decodeStream(bis);

                        bitmap = BitmapUtils.blurBitmap(BaseAudioActivity.this, bitmap, 15);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                newTitleBgImage.setImageBitmap(bitmap);
                            }
                        });
                        bis.close();
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    boolean loadedImg = false;

    /**
     * Half-screen only. The title follows the same base rules as setNewsTitle, except that base 0
     * leaves it untouched. An article with a cid above 0 loads topic detail by cid; otherwise it
     * loads by article ID, user ID and parent ID. Results arrive in topicListDataInvoker's
     * callback.
     */
    protected void getComponentData() {
        if (!isFullScreen()) {
            int base = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getBase();

            // 样式
            if (base == 1) {
                tvNewTitle.setText(catalogItem != null ? catalogItem.getCatname() : "");
            } else if (base == 2) {
                tvNewTitle.setText(articleItem != null ? articleItem.getTitle() : "");
            } else if (base == 3) {
                tvNewTitle.setText("");
            }
            if (articleItem.getCid() > 0) {
                topicListDataInvoker.getTopicDetailById(String.valueOf(articleItem.getCid()), pageNum, pageSize);
            } else {
                topicListDataInvoker.getArticleById(String.valueOf(articleItem.getId()), UserInfo.getUserInfo(this).getUserid(), articleItem.getParentId(), pageNum, pageSize);
            }
        }

    }

    /**
     * 更新是否收藏的状态
     */
    protected void updateCollectionStatus() {
        // This null check guards calls made before a controller exists.
        if (collectionController != null) {
            collectionController.checkCollection();
        }
    }

    /**
     * The outcome arrives in onCollectionOk or onCollectionErr, and both re-enable the button that
     * onClick disabled.
     */
    protected void collectionAction() {
        collectionController.collection();
    }

    protected void intoLogin(Context context) {
        ToastUtil.show(context, R.string.please_login);
        LoginUtils.invokeLogin(context);
    }


    /**
     * Shows one stream-line name per row. convertView is reused when given, and the text view is
     * looked up on every call.
     */
    class AuidoStreamLineAdaptor extends BaseAdaptor<String> {

        public AuidoStreamLineAdaptor(Context context,
                                      List<String> list) {
            super(context, list);

        }

        public AuidoStreamLineAdaptor(Context context) {
            super(context);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null)
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.aappfactory_audioline_item, null);
            TextView audioLineItem = (TextView) Utility.findViewById(
                    convertView, R.id.audioLineItem);
            audioLineItem.setText(getItem(position));
            return convertView;
        }
    }

    /**
     * Unknown style values are rewritten to full screen here, as a side effect, so every later
     * isFullScreen check matches the layout that was inflated.
     */
    @Override
    public int getLayoutResID() {
        switch (audioStyle) {
            case AUDIO_STYLE_FULL_SCREEN:
                return R.layout.aappfactory_activity_audio_basepage;
            case AUDIO_STYLE_HALF_SCREEN:
                return R.layout.app_factory_activity_audio_player;
            default:
                audioStyle = AUDIO_STYLE_FULL_SCREEN;
                return R.layout.aappfactory_activity_audio_basepage;
        }

    }

    /**
     * Full screen draws under the status bar; setListener makes up for this by pushing the title
     * bar down. It is final so subclasses cannot change this pairing.
     */
    @Override
    protected final boolean getFitSystemWindow() {
        if (audioStyle == AUDIO_STYLE_HALF_SCREEN) {
            return super.getFitSystemWindow();
        }
        return false;
    }

    @Override
    public void refreshStatusBarColor() {
        if (audioStyle == AUDIO_STYLE_HALF_SCREEN) {
            super.refreshStatusBarColor();
        } else {
            // Full screen uses a transparent status bar over the image instead of the base colour;
            // getStatusBarColor returns 0 for the same case.
            StatusBarUtil.setTransparentForWindow(this);
        }
    }

    @Override
    public final int getStatusBarColor() {
        if (audioStyle == AUDIO_STYLE_HALF_SCREEN) {
            return super.getStatusBarColor();
        }
        return 0;
    }

    protected boolean needLoadTopSkin() {
        return false;
    }

    /**
     * When the toggle is pressed with isFirst set and autoplay off, playback starts through
     * startPlay and the flags are flipped, so every later press toggles pause instead. The
     * collection button is disabled until a collection callback re-enables it, which blocks
     * duplicate requests. letmeSay opens the comment screen in full screen and the inline input
     * popup in half screen.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.letmeSaybtn) {
            intoComment();
        } else if (v.getId() == R.id.letmeSay) {
            if (isFullScreen()) {
                intoComment();
            } else {
                showInputComment();
            }
        } else if (v.getId() == R.id.collectionBtn) {
            collectionBtn.setEnabled(false);
            collectionAction();
        } else if (v.getId() == R.id.programBtn
                || v.getId() == R.id.vodRelevant) {
            openProgramList();
        } else if (v.getId() == R.id.togglePauseBtn) {
            if (isFirst && !isAutoPlay) {
                isAutoPlay = true;
                isFirst = false;
                isComplete = true;
                startPlay(url, articleItem, cdnEncrypt);
            } else {
                togglePauseAudio();
            }
        } else if (v.getId() == R.id.streamLineBtn) {
            showStreamLine();
        } else if (v.getId() == R.id.mBottom_shareBtn) {
            openShare();
        }
    }

    /**
     * 显示  已收藏或未收藏
     *
     * @param collected
     */
    protected void showCollectionBtnStatus(boolean collected) {
        // In full screen the collected icon is tinted with the palette colour (red before a
        // palette exists) and the uncollected icon white; half screen uses the raw drawables. The
        // same drawable serves as both normal and pressed image, so there is no press effect.
        if (collected) {


            Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.common_collected);
            Drawable bitmapDrawable = new BitmapDrawable(getResources(), bmp);
            if (isFullScreen()) {
                bitmapDrawable = tintDrawable(R.drawable.common_collected, getPaletteColor());
            }
            collectionBtn.normalImg = bitmapDrawable;
            collectionBtn.pressImg = bitmapDrawable;
        } else {
            Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.common_un_collect);
            Drawable bitmapDrawable = new BitmapDrawable(getResources(), bmp);
            if (isFullScreen()) {
                bitmapDrawable = tintDrawable(R.drawable.common_un_collect, Color.WHITE);
            }
            collectionBtn.normalImg = bitmapDrawable;
            collectionBtn.pressImg = bitmapDrawable;
        }
        collectionBtn.updateEffDrawable();

    }

    /**
     * mutate gives the drawable its own state before tinting, so the tint does not spread to other
     * drawables loaded from the same resource.
     */
    protected Drawable tintDrawable(int drawableId, @ColorInt int color) {
        Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), drawableId);
        Drawable bitmapDrawable = new BitmapDrawable(getResources(), bmp);
        return Utility.tintDrawable(color, bitmapDrawable.mutate());
    }

    /**
     * Uses the palette's vibrant colour, with red as the fallback when there is no palette or no
     * vibrant swatch.
     */
    protected int getPaletteColor() {
        return palette != null ? palette.getVibrantColor(Color.RED) : Color.RED;
    }


    /**
     * The shared grid data is changed in place on every open: the comment item is removed under
     * the same condition that hides the comment input, the collection label reflects the
     * controller's current state, and the likes item is removed. The result is pushed to the popup
     * before it is shown.
     */
    private void openShare() {
        if ("0".equals(articleItem.getIsComment())
                || AppFactoryGlobalConfig.getAppServerConfigInfo(this).getIs_member() <= 0) {
            shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
        }

        if (collectionController.isCollected()) {
            shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection,
                    ShareGridDataUtil.CancelCollection);
        } else {
            shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection,
                    ShareGridDataUtil.Collection);
        }

        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Likes);
        sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
        sharePopWindow.show(mRootView);
    }

    /**
     * Passes the whole article as the "data" extra to CommentActivity.
     */
    protected void intoComment() {//进入评论界面
        Intent intent = new Intent();
        intent.putExtra("data", articleItem);
        intent.setClass(this, CommentActivity.class);
        startActivity(intent);
    }

    /**
     * These hooks are package-private, unlike the protected and public abstract methods below.
     */
    abstract void openProgramList();

    abstract void showStreamLine();

    abstract void togglePauseAudio();

    /**
     * Picks one of four icons from isPlay and the style, and uses it for both the pressed and
     * normal states.
     */
    protected void updateToggleDrawable() {
        Drawable drawable1 = null;


        if (isPlay) {
            if (isFullScreen()) {
                drawable1 = getResources().getDrawable(R.drawable.audio_pausbtn);
            } else {
                drawable1 = getResources().getDrawable(R.drawable.audio_play_pause_btn);
            }
        } else {
            if (isFullScreen()) {
                drawable1 = getResources().getDrawable(R.drawable.audio_playbtn);
            } else {
                drawable1 = getResources().getDrawable(R.drawable.audio_play_btn);
            }
        }
        togglePauseBtn.pressImg = drawable1;
        togglePauseBtn.normalImg = drawable1;
        togglePauseBtn.updateEffDrawable();
    }

    // 发送显示浮窗的消息广播
    protected final void sendShowFloaWinMsg() {
        // The broadcast is sent after a 350 ms delay, posted on the root view. It uses the
        // application context, so it is not tied to this activity's lifetime. A local broadcast
        // reaches only receivers in this process.
        final Intent intent = new Intent();
        intent.setAction("ShowAction");
        intent.putExtra("data", articleItem);
        intent.putExtra("catalog", catalogItem);
        final Context context = getApplicationContext();
        // 延时发送广播
        mRootView.postDelayed(new Runnable() {

            @Override
            public void run() {
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }, 350);
    }

    // 发送隐藏浮窗的消息广播
    protected final void sendHideFloaWinMsg() {
        // Sent right away from onCreate, unlike the delayed show message.
        Intent intent = new Intent();
        intent.setAction("HideAction");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Cleanup is done in finish(), not in onDestroy, so these are released before the exit
        // transition. An activity destroyed without finish() skips the rest of it; onDestroy still
        // releases the EventBus registration and the network receiver.
        EventBus.getDefault().unregister(this);
        if (readStatusInvoker != null) {
            readStatusInvoker.destory();
        }
        readStatusInvoker = null;
        if (newsLikePresenter != null && newsLikePresenter.addLikeDataInvoke != null)
            newsLikePresenter.addLikeDataInvoke.destory();
        if (receiver != null && isRegistNet) {
            unregisterReceiver(receiver);
            receiver = null;
            isRegistNet = false;
        }

        if (commentDialogFram != null) {
            commentDialogFram.dismiss();
            commentDialogFram.destory();
        }

        // If nothing is playing and the device is not a pad, the "Audio" preferences are cleared,
        // so the next open does not set continuePlay. Otherwise they are cleared and AudioIDs
        // alone is written back. For example, finishing while AudioIDs is 42 makes a reopened
        // article 42 continue. apply writes asynchronously.
        boolean isPad = DeviceInfo.getDeviceInfo(this).isPad();
        if (!isPlay && !isPad) {
            AppSharePreference.clearShareData(Audio, this);
        } else {
            SharedPreferences mySharedPreferences = getSharedPreferences(
                    Audio, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mySharedPreferences.edit();
            editor.clear();
            editor.putLong(AudioID, AudioIDs);
            SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
        }
    }

    /**
     * finish may already have unregistered EventBus and the receiver, so both are checked first.
     * isRegistNet prevents a second unregisterReceiver, which would throw.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (receiver != null && isRegistNet) {
            unregisterReceiver(receiver);
            receiver = null;
            isRegistNet = false;
        }
        unbindService(audioServiceConnect);
        audioServiceConnect = null;
    }

    /**
     * A result with request code 12135 whose intent carries buyVip true re-checks whether the pay
     * view should show. Every result is then forwarded to SocialShareControl so the share flow can
     * finish.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 12135 && intent != null && intent.getBooleanExtra("buyVip", false)) {
            normalPayUtil.judgeShowPayView(articleItem);
        }
        SocialShareControl.onActivityResult(requestCode, resultCode, intent);
    }

    ReadStatusInvoker readStatusInvoker;

    /**
     * Reports a read for this article. Success passes the server's virtualIncrement to analytics,
     * and failure counts 1. Behavior reporting follows immediately, without waiting for the
     * result.
     */
    public void readStatus() {
        readStatusInvoker = new ReadStatusInvoker(new DataInvokeCallBack<ReadDataReciver>() {
            @Override
            public void success(ReadDataReciver data) {
                AnalysisUtils.readsAnalysis(getApplicationContext(), articleItem, data.virtualIncrement);
            }

            @Override
            public void fault(Object data) {
                AnalysisUtils.readsAnalysis(getApplicationContext(), articleItem, 1);
            }
        });
        readStatusInvoker.readStatistics("" + articleItem.getId(), 1);
        pushBehavior();
    }

    protected void pushBehavior() {
        BehaviorInvoker mBehaviorInvoker = new BehaviorInvoker(null);
        mBehaviorInvoker.readStatistics(BaseAudioActivity.this, articleItem.getId());
    }

    /**
     * The clicked position indexes shareGridDataUtil's data, which openShare has just set as the
     * popup's adaptor data, so the two stay aligned.
     */
    class ShareGirdItemListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            ShareGridClickUtil.ShareGridClickHandle(collectionController,
                    shareGridDataUtil, position, articleItem,
                    catalogItem, BaseAudioActivity.this, newsLikePresenter);

        }
    }

    protected NetChangeReceiver receiver;
    boolean isRegistNet = false;

    /**
     * The receiver listens for Wi-Fi state, network state and connectivity changes. isRegistNet
     * records the registration, so finish and onDestroy unregister only once.
     */
    protected void initNetStatusBroad() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        receiver = new BaseAudioActivity.NetChangeReceiver();
        registerReceiver(receiver, intentFilter);// 注册广播
        isRegistNet = true;
    }

    /**
     * 添加网络状态监听广播
     */
    protected class NetChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            checkNetType();
        }
    }

    /**
     * 检查网络
     */
    public void checkNetType() {
        // With no network or an unavailable one, playback is stopped and the no-network dialog
        // shown. Mobile data stops playback and asks before continuing. Wi-Fi resumes only when
        // isGetDeatils is true. Other network types change nothing.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isAvailable()) {
            netChangeStopPlay();
            showNoticeDialog(TYPE_NO_NETWORK);

        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            netChangeStopPlay();
            showNoticeDialog(TYPE_NOT_WIFI);

        } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            if (isGetDeatils) {
                netChangePlay();
            }

        }

    }

    /**
     * 当网络不可用
     */
    public void netChangeStopPlay() {
    }

    /**
     * 使用流量播放时的继续播放
     */
    public void netChangePlay() {
    }

    /**
     * 网络状态不正常时的提示函数
     *
     * @param noticType 提示类型
     */
    private void showNoticeDialog(int noticType) {
        // A new dialog is built only when there is none, the type changed, or the current one is
        // not showing. For example, two mobile-data broadcasts in a row show one dialog, while
        // mobile followed by no-network dismisses the first and builds the second.
        if (dialog == null || dialogType != noticType
                || !dialog.isShowing()) {
            dialogType = noticType;
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View contentView = inflater.inflate(R.layout.audio_notic, null);
            TextView title = (TextView) contentView.findViewById(R.id.audio_notice_title);
            Button btn1 = (Button) contentView.findViewById(R.id.audio_notice_btn1);
            Button btn2 = (Button) contentView.findViewById(R.id.audio_notice_btn2);
            dialog = null;
            dialog = new Dialog(this, R.style.loadingDialogStyle);
            dialog.setContentView(contentView);
            if (noticType == TYPE_NO_NETWORK) {
                title.setText(R.string.audio_notice_noNetWork);
                btn1.setText(R.string.audio_notice_Got_it);
                btn2.setText(R.string.audio_notice_Go_check);
                btn1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
                btn2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent;
                        // API levels above 10 open the wireless settings action; older ones target
                        // the settings component explicitly.
                        if (android.os.Build.VERSION.SDK_INT > 10) {
                            intent = new Intent(
                                    android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                        } else {
                            intent = new Intent();
                            ComponentName component = new ComponentName(
                                    "com.android.settings",
                                    "com.android.settings.WirelessSettings");
                            intent.setComponent(component);
                            intent.setAction("android.intent.action.VIEW");
                        }
                        startActivity(intent);
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }

                    }
                });
            } else if (noticType == TYPE_NOT_WIFI) {
                title.setText(R.string.audio_notice_isNotWifi);
                btn1.setText(R.string.audio_notice_goON);
                btn2.setText(R.string.audio_notice_close);
                btn1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Continuing on mobile data calls the same resume hook used when Wi-Fi
                        // returns.
                        netChangePlay();
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
                btn2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
            }

            dialog.show();
        }
    }

    private TextView tvNewTitle;
    protected TextView tvInfoTitle;

    @Override
    protected void renderTitleBarIconColor() {
        // In full screen the base class does not recolour the title icons, so the white tint from
        // initFullScreenView stays.
        if (!isFullScreen()) {
            super.renderTitleBarIconColor();
        }
    }


    /**
     * Any Boolean posted to the default EventBus reaches this method. It is delivered on the main
     * thread, so it can update the toggle icon directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void togglePlayStatus(Boolean value) {
        isPlay = value;// 是否正在播放，用来更新播放按钮状态
        updateToggleDrawable();
    }


    public abstract void startPlay(String url, ArticleItem articleItem, String cdnEncrypt);

    @Override
    public void onCollectionStatus(boolean isCollection) {
        // Every collection callback re-enables the button. Only the status and success callbacks
        // change the icon; an error leaves it as it was.
        collectionBtn.setEnabled(true);
        showCollectionBtnStatus(isCollection);
    }

    @Override
    public void onCollectionOk(boolean isCollection, String msg) {
        collectionBtn.setEnabled(true);
        showCollectionBtnStatus(isCollection);
    }

    @Override
    public void onCollectionErr(String msg) {
        collectionBtn.setEnabled(true);
    }


    /**
     * 付费音频
     */
    protected NormalPayUtil normalPayUtil;
    /**
     * One GradientDrawable instance backs both price views, so any change to it shows on both.
     * Full screen also gives it the colour 0x86715F and a white stroke.
     */
    private void intPayViews() {
        payAmount = (TextView) Utility.findViewById(mRootView, R.id.pay_how_much);
        tvVipPayHowmuch = (TextView) Utility.findViewById(mRootView, R.id.tv_vip_pay_how_much);
        GradientDrawable gradientDrawable = (GradientDrawable) tvVipPayHowmuch.getBackground();
        gradientDrawable.setCornerRadius(90);
        gradientDrawable.setGradientRadius(90);
        if (isFullScreen()) {
            gradientDrawable.setColor(0x86715F);
            gradientDrawable.setStroke((int) getResources().getDimension(R.dimen.dimen1), Color.WHITE);
        }
        payAmount.setBackground(gradientDrawable);
        tvVipPayHowmuch.setBackground(gradientDrawable);

        this.playPanelLayout = (RelativeLayout) Utility.findViewById(mRootView, R.id.playPanelLayout);


        // NormalPayUtil gets the price view, the VIP price view and a list of views tied to paid
        // content: playPanelLayout plus whatever getPaidViews returns. When paid content becomes
        // available, its audio source goes to onPaidAudio.
        normalPayUtil = new NormalPayUtil(this, catalogItem , new NormalPayUtil.Others() {
            @NotNull
            @Override
            public TextView getVipPayView() {
                return tvVipPayHowmuch;
            }

            @NotNull
            @Override
            public String operation() {
                return getString(R.string.pay_buy_audio);
            }

            @Override
            public List<View> payView() {
                List<View> payView = new ArrayList<>();
                payView.add(payAmount);
                return payView;
            }

            @Override
            public List<View> paidView() {
                List<View> paidView = new ArrayList<>();
                paidView.add(playPanelLayout);
                List<View> otherListPaidView = getPaidViews();
                if (otherListPaidView != null && otherListPaidView.size() != 0) {
                    paidView.addAll(otherListPaidView);
                }
                return paidView;
            }

            @NotNull
            @Override
            public TextView openView() {
                return payAmount;
            }
        }, new PaidContentListener() {
            @Override
            public void onPaidContent(@NotNull PaidMetas meta) {
                onPaidAudio(meta.getAudio());
            }
        },true);
    }

    /**
     * 付费内容可用时回调
     *
     * @param audio 应该播放的资源
     */
    protected abstract void onPaidAudio(String audio);

    /**
     * The implementation must bind with audioServiceConnect, because onDestroy unbinds it.
     */
    protected abstract void bindAudioService();

    /**
     * 子类可返回其他付费后才显示的视图
     */
    protected List<View> getPaidViews() {
        // A null or empty list adds nothing beyond playPanelLayout to the paid views.
        return null;
    }
}
