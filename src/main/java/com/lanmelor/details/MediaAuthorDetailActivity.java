/*
 * Shows a self-media author's profile page: a collapsing header with avatar, name, counts and
 * introduction, a follow button both in the header and in the title bar, and a share popup with an
 * extra report entry. onCreate takes the author id from a deep-link query or an intent extra,
 * binds the views, builds the share grid and report dialog, installs the app bar listener and
 * requests the author info. The follow state is kept as a Boolean tag on both follow buttons.
 * getNumberInfo and onSuccess write that tag, onClick reads it to choose follow or unfollow, and
 * the buttons stay disabled while a request is pending. The inherited articleItem is filled with
 * the author's homepage URL, image, name and description, so the share handlers share the profile.
 */
package com.lanmelor.details;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrelia.app.user.controller.BaseController;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.app.user.utils.RxUtils;
import com.pelrelia.live.component.utils.GlideUtils;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.ImageButtonX;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.HandleDataCollectActivity;
import com.ixnevex.newsmodule.fragment.baoliao.TransUtils;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.ixnevex.newsmodule.utils.SBShareUtils;
import com.ixnevex.newsmodule.utils.ShareGridClickUtil;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.umeng_social_sdk_res_lib.model.ShareGridItem;
import com.ixnevex.umeng_social_sdk_res_lib.utils.ShareGridDataUtil;
import com.ixnevex.umeng_social_sdk_res_lib.view.SharePopGridWindow;
import com.lanmelor.controler.LanmeLorJuBaoController;
import com.lanmelor.details.been.info.SelfMediaInfoMeta;
import com.lanmelor.details.been.info.SelfMediaInfoMode;
import com.lanmelor.utils.SelfMediaAttentionController;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MediaAuthorDetailActivity extends HandleDataCollectActivity implements View.OnClickListener, SelfMediaAttentionController.AttentionStatusListener, AdapterView.OnItemClickListener {

    protected ViewPager viewPager;
    protected MagicIndicator mTabLayout;
    /**
     * Overwritten in onCreate by the deep-link "id" parameter or the "author_id" extra.
     */
    protected String author_id = "1038256696226754560";
    protected List<Fragment> frags = new ArrayList<>();
    /**
     * Tab titles read by MyAdapter.getPageTitle at the same position as frags, so each entry in
     * frags needs a title here.
     */
    private String[] title = {"文章", "组图", "视频",};
    private Toolbar toolbar;
    private MyAdapter adapter;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private ImageView mainIco;
    private ImageView titleIco;
    private TextView mainName;
    private TextView titleName;
    private ImageView mainAttention;
    private ImageView titleAttention;
    private AppBarLayout barLayout;
    private TextView publishNumb;
    private TextView fansNumb;
    private RelativeLayout authorLayout;
    private TextView mIntroduction;
    private View underViewLine;
    private ViewGroup titleLayout;

    private TextView mTvAttentionNumber;

    private TextView mTvZanNumber;
    private SelfMediaAttentionController selfMediaAttentionController;
    private boolean isLoginEnter;
    private Drawable attentionCancelDrawable;
    private Drawable attentionDrawable;
    private ShareGridDataUtil shareGridDataUtil;
    private SharePopGridWindow sharePopWindow;
    /**
     * Null until getNumberInfo receives a successful response; onClick checks it before reading
     * the nickname.
     */
    protected SelfMediaInfoMeta numberInfo;

    private LanmeLorJuBaoController juBaoController;

    private ReportDialogFragment mReportDialogFragment;

    /**
     * Emptied in finish before the activity closes.
     */
    protected ArrayMap<View, PopupWindow> popMenuMap = new ArrayMap<>();


    @Override
    public int getLayoutResID() {
        return R.layout.media_author_detail_layout;
    }

    @Override
    protected String getContent_show_top_color() {
        return super.getContent_show_top_color();
    }

    /**
     * Tints the close, back and more icons and the title texts black; the catch keeps a missing
     * view from crashing the title bar setup.
     */
    @Override
    public void renderTitleBarIconColor() {

        int color = Color.BLACK;
        try {
            ImageButtonX theMenuIcon = (ImageButtonX) Utility.findViewById(mRootView, com.ixnevex.model.R.id.nTopCloseBtn);
            if (theMenuIcon != null) {
                theMenuIcon.setTint(color, color);
            }
            mTop_back.setTint(color, color);
            mTitlebar_More.setTint(color, color);
            mMoreText.setTextColor(color);
            mBackText.setTextColor(color);
            titleName.setTextColor(color);
            mTitlebar_name.setTextColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the share grid as trimmed in initViews, including the appended report entry, anchored
     * to the root view.
     */
    @Override
    protected void moreClicked() {
        sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
        sharePopWindow.show(mRootView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A deep-link URI takes priority over the extra; start() uses the extra path.
        if (getIntent().getData() != null) {
            author_id = getIntent().getData().getQueryParameter("id");
        } else {
            author_id = getIntent().getStringExtra("author_id");
        }
        // Order matters: views must exist before initViews disables the follow buttons, and
        // getNumberInfo fills the articleItem that initViews creates and uses author_id, which is
        // set above.
        findViewByIds();
        initViews();
        getReportList();
        setOnOffsetChangedListener();
        getNumberInfo();
        onPageStart();
    }

    public static void start(Context context, String author_id) {
        Log.d("start", "MediaAuthorDetailActivity author_id :: " + author_id);
        Intent intent = new Intent();
        intent.setClass(context, MediaAuthorDetailActivity.class);
        intent.putExtra("author_id", author_id);
        context.startActivity(intent);
    }

    private void initViews() {
        // Empty until getNumberInfo fills it with the author's profile data for sharing.
        articleItem = new ArticleItem();
        juBaoController = new LanmeLorJuBaoController();
        int mainColor = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor();
        mReportDialogFragment = ReportDialogFragment.newInstance(mainColor);
        mReportDialogFragment.setJuBaoController(juBaoController);
        // The dialog receives the id now, which is why author_id is resolved before initViews
        // runs.
        mReportDialogFragment.setAuthorId(author_id);

        isLoginEnter = UserInfo.isLogin(this);
        mTitlebar_MoreContainer.setVisibility(View.VISIBLE);
        selfMediaAttentionController = new SelfMediaAttentionController(this, this);
        shareGridDataUtil = new SBShareUtils();
        shareGridDataUtil.initBaseShareGridData(this);
        // Only the share targets remain after removing the comment, collection, copy-link and like
        // entries.
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Collection);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.CopyLink);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Likes);

        // onItemClick matches this label to open the report dialog instead of sharing.
        ShareGridItem reportGridItem = new ShareGridItem("举报", R.drawable.report_ico, "举报");
        shareGridDataUtil.BaseShareGridData.add(reportGridItem);

        sharePopWindow = new SharePopGridWindow(this);
        sharePopWindow.setShareGirdListener(this);
        // Both follow buttons stay disabled until the author info or a follow-status callback
        // re-enables them.
        mainAttention.setEnabled(false);
        titleAttention.setEnabled(false);
    }

    private void getReportList() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the same BaseShareGridData list that moreClicked hands to the
        // popup, so it always refers to the tapped entry.
        String label = shareGridDataUtil.BaseShareGridData.get(position).label;
        if ("举报".equals(label)) {
            mReportDialogFragment.show(getSupportFragmentManager(), ReportDialogFragment.class.getName());
        } else {
            // Any other entry is passed to the shared click handler with the author-filled
            // articleItem and an empty catalog.
            ShareGridClickUtil.ShareGridClickHandle(null, shareGridDataUtil, position, articleItem, new CatalogItem(), this, null, this);
        }
    }

    @Override
    public void onSuccess(boolean isAttention) {
        mainAttention.setTag(isAttention);
        titleAttention.setTag(isAttention);
        mainAttention.setEnabled(true);
        titleAttention.setEnabled(true);
        if (isAttention) {
            mainAttention.setBackgroundResource(R.drawable.un_attention);
            titleAttention.setBackgroundResource(R.drawable.un_attention);
        } else {
            mainAttention.setBackgroundResource(R.drawable.attention);
            titleAttention.setBackgroundResource(R.drawable.attention);
        }
    }

    @Override
    public void onFail(String msg) {
        // A failed request only re-enables the buttons when a follow state is already known,
        // leaving the previous tag and image in place.
        boolean hasTag = mainAttention.getTag() != null;
        mainAttention.setEnabled(hasTag);
        titleAttention.setEnabled(hasTag);
    }

    /**
     * Creates one fragment each for types 1, 2 and 5, in the same order as the title array; with
     * three pages, an offscreen limit of 2 keeps all of them alive from any page.
     */
    private void initViewPager() {
        frags.add(SelfMediaDetailFragment.newInstance(author_id, 1));
        frags.add(SelfMediaDetailFragment.newInstance(author_id, 2));
        frags.add(SelfMediaDetailFragment.newInstance(author_id, 5));
        adapter = new MyAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(2);

    }

    private void findViewByIds() {
        underViewLine = findViewById(R.id.underView_line);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mCollapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.mCollapsingToolbarLayout);
        mainIco = (ImageView) findViewById(R.id.media_author_ico_main);
        titleIco = (ImageView) findViewById(R.id.media_author_ico_title);
        mainName = (TextView) findViewById(R.id.media_author_name_main);
        titleName = (TextView) findViewById(R.id.mTitlebar_name);
        mainAttention = (ImageView) findViewById(R.id.media_author_attention_main);
        titleAttention = (ImageView) findViewById(R.id.media_author_attention_title);
        publishNumb = (TextView) findViewById(R.id.media_publish_numb);
        fansNumb = (TextView) findViewById(R.id.media_fans_numb);
        mTvAttentionNumber = (TextView) findViewById(R.id.media_attention_numb);
        mTvZanNumber = (TextView) findViewById(R.id.media_zan_numb);
        mIntroduction = (TextView) findViewById(R.id.media_author_introduction);
        authorLayout = (RelativeLayout) findViewById(R.id.media_author_layout);
        barLayout = (AppBarLayout) findViewById(R.id.appbar);
        mTabLayout = (MagicIndicator) findViewById(R.id.mCatalogItemContainer);
        titleLayout = (ViewGroup) findViewById(R.id.titleLayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        mainAttention.setOnClickListener(this);
        titleAttention.setOnClickListener(this);
    }

    private void setTheme() {
        AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor();
    }


    /**
     * Logged-out users send an empty token. The response is converted to SelfMediaInfoMode with
     * fastjson and delivered on the schedulers from RxUtils.
     */
    private void getNumberInfo() {
        String access_token = "";
        if (UserInfo.isLogin(this)) {
            access_token = UserInfo.getUserInfo(this).getCmsAccessToken();
        }
        DataInvokeUtil.getLanmeLorApi().getSelfMediaNumberInfo(author_id, access_token)
                .compose(TransUtils.<SelfMediaInfoMode>fastJSonTransform(SelfMediaInfoMode.class))
                .compose(RxUtils.<SelfMediaInfoMode>schedulersTransformer())
                .subscribe(Objects.requireNonNull(new BaseController()).new BaseObserver<SelfMediaInfoMode>() {
                    @Override
                    public void onNext(SelfMediaInfoMode selfMediaInfoMode) {
                        // Responses that arrive after the activity has finished, or that carry a
                        // false state, are dropped, and the follow buttons stay disabled in that
                        // case.
                        if (isFinish || !selfMediaInfoMode.isState()) return;
                        mainAttention.setEnabled(true);
                        titleAttention.setEnabled(true);
                        numberInfo = selfMediaInfoMode.getData().getMeta();
                        articleItem.setUrl(numberInfo.getPersonHomePageUrl());
                        articleItem.setLogo(numberInfo.getUserImage());
                        articleItem.setTitle(numberInfo.getUserName());
                        articleItem.setSummary(numberInfo.getDescription());
                        mainName.setText(numberInfo.getUserName());
                        titleName.setText(numberInfo.getUserName());
                        GlideUtils.loadUrl(numberInfo.getUserImage(), mainIco);
                        GlideUtils.loadUrl(numberInfo.getUserImage(), titleIco);
                        setTitle(numberInfo.getUserName());


                        // String concatenation turns the counts into text before they are set.
                        publishNumb.setText(numberInfo.getDynamicNumber() + "");
                        fansNumb.setText(numberInfo.getFansNumber() + "");
                        mIntroduction.setText(numberInfo.getDescription());
                        // This tag is the follow state that onClick reads to decide between follow
                        // and unfollow.
                        titleAttention.setTag(numberInfo.isHasAttention());
                        mainAttention.setTag(numberInfo.isHasAttention());
                        if (numberInfo.isHasAttention()) {
                            mainAttention.setBackgroundResource(R.drawable.un_attention);
                            titleAttention.setBackgroundResource(R.drawable.un_attention);
                        } else {
                            mainAttention.setBackgroundResource(R.drawable.attention);
                            titleAttention.setBackgroundResource(R.drawable.attention);
                        }

                        // The author menu is requested only after a successful info load.
                        AuthorMenuUtilsKt.getAuthorMenu(MediaAuthorDetailActivity.this);

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                });
    }


    /**
     * The title-bar follow button is enabled only when fully collapsed and a follow state is
     * known; mid-scroll it is disabled, and expanding leaves it unchanged.
     */
    private void setOnOffsetChangedListener() {
        barLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state != State.EXPANDED) {
                    if (state == State.COLLAPSED) {
                        titleAttention.setEnabled(titleAttention.getTag() != null);
                    } else {
                        titleAttention.setEnabled(false);
                    }
                }
            }
        });
    }

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Turns the app bar's raw offset into three states and calls onStateChanged only when the
     * state changes. For example, with a total scroll range of 500, offset 0 is EXPANDED, an
     * absolute offset of 400 or more is COLLAPSED, and anything between is IDLE.
     */
    public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
        private State mCurrentState = State.IDLE;

        @Override
        public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
            System.out.println("===========i: " + i);
            if (i == 0) {
                if (mCurrentState != State.EXPANDED) {
                    onStateChanged(appBarLayout, State.EXPANDED);
                }
                mCurrentState = State.EXPANDED;
            } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange() - 100) {
                if (mCurrentState != State.COLLAPSED) {
                    onStateChanged(appBarLayout, State.COLLAPSED);
                }
                mCurrentState = State.COLLAPSED;
            } else {
                if (mCurrentState != State.IDLE) {
                    onStateChanged(appBarLayout, State.IDLE);
                }
                mCurrentState = State.IDLE;
            }

            // The header fades linearly with scrolling; with a range of 500 and offset -250, alpha
            // is 1 - 250/500 = 0.5.
            float alpha = 1.0f - (Math.abs(i) * 1.0f) / appBarLayout.getTotalScrollRange();
            mainIco.setAlpha(alpha);
            mainName.setAlpha(alpha);
            mainAttention.setAlpha(alpha);
            publishNumb.setAlpha(alpha);
            underViewLine.setAlpha(alpha);
            fansNumb.setAlpha(alpha);
            mIntroduction.setAlpha(alpha);
            if (Math.abs(i) >= appBarLayout.getTotalScrollRange() - 100) {
                // The title-bar icon and button fade in over the last 100 pixels; with a range of
                // 500 and an absolute offset of 450, alpha2 = 1 - 50/100 = 0.5, and it reaches 1
                // when fully collapsed.
                float alpha2 = 1.0f - ((appBarLayout.getTotalScrollRange() - Math.abs(i)) * 1.0f) / 100;
                titleIco.setAlpha(alpha2);
                titleAttention.setAlpha(alpha2);
            }
            // Below the last 100 pixels they are forced fully transparent; at exactly range - 100
            // both blocks run, and alpha2 is already 0.
            if (Math.abs(i) <= appBarLayout.getTotalScrollRange() - 100) {
                if (titleIco.getAlpha() != 0.0f) {
                    titleIco.setAlpha(0);
                    titleAttention.setAlpha(0);
                }
            }
        }

        public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
    }


    @Override
    public void onClick(View v) {
        if (v == mainAttention || v == titleAttention) {
            // Both buttons are disabled until the controller reports onSuccess or onFail, which
            // prevents double taps while a request is running.
            if (UserInfo.isLogin(this)) {
                mainAttention.setEnabled(false);
                titleAttention.setEnabled(false);
                // The tag holds the state before the tap: a followed author is unfollowed, and
                // collectAttention records the action taken (true for a follow).
                if ((Boolean) mainAttention.getTag()) {
                    selfMediaAttentionController.unAttention(author_id);
                } else {
                    selfMediaAttentionController.attention(author_id);
                }
                // numberInfo is null until the author info has loaded, so no nickname is passed
                // before then.
                collectAttention(!(Boolean) mainAttention.getTag(), author_id, numberInfo == null ? null : numberInfo.getUserNickName());
            } else {
                // Users who are not logged in are sent to login; onResume then queries the follow
                // status once they return logged in.
                LoginUtils.invokeLogin(this);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (UserInfo.isLogin(this)) {
            mainAttention.setEnabled(false);
            titleAttention.setEnabled(false);
            selfMediaAttentionController.getAttentionStatus(author_id);
        }
    }

    /**
     * Serves frags and title by the same position, so both lists must stay the same length.
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return frags.get(position);
        }

        @Override
        public int getCount() {
            return frags.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }
    }

    // 状态栏颜色设为白色
    @Override
    public int getStatusBarColor() {
        AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor();
        return Color.WHITE;
    }

    @Override
    public void finish() {
        popMenuMap.clear();
        super.finish();
    }
}
