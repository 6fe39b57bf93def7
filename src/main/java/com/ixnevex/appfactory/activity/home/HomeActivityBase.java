/*
 * Runs a home screen whose bottom tab buttons share one fragment container. Each tab position
 * indexes a navigate entry in the server config; getSecondNavaigateFragment creates that tab's
 * fragment on demand, adds it to fragmentLayout and caches it in mSecondNavigateBuffer by
 * position. A tab switch goes through onPageSelected, which hides every cached fragment, sets the
 * status bar text mode from the entry, then shows the chosen fragment through initSingleFragment.
 * loadTabels builds the buttons from moduleItems and wires each one in setRadionBtnListener, and
 * chooseDefaultTable picks the first tab from intent extras. initChildren must have run before
 * either, since both use the views it finds.
 */
package com.ixnevex.appfactory.activity.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.pelrelia.nav2.fragment.HqySBFragmentKt;
import com.pelrelia.scroller.IListItemScroller;
import com.pelrelia.scroller.IScrollerRangeChangeListener;
import com.pelrelia.scroller.IScrollerRangeChangeObserver;
import com.jaeger.library.StatusBarUtil;
import com.dralania.activity.NeedToAskingPoliticsActivity;
import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.fragment.home.NewUserCenterHomeFragment;
import com.ixnevex.appfactory.view.HomeNavigateLinear;
import com.ixnevex.appfactory.view.HomeNavigateRadioBtn;
import com.ixnevex.appfactory.view.HomeNavigateRadioGroup;
import com.ixnevex.assembly.broadcast.NetStatusBroadcast;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.NetImageView;
import com.ixnevex.assembly.views.RadioButtonX;
import com.ixnevex.cloud.ijkplayersdk.video.MultiUtils;
import com.ixnevex.model.ModuleItem;
import com.ixnevex.model.fragment.INaviateState;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.utils.AppModuleUtils;
import com.ixnevex.newsmodule.fragment.baoliao.activity.BaoLiaoActivity;
import com.ixnevex.newsmodule.utils.LBSChooseListener;
import com.ixnevex.reslib.broadcast.GeneralBroadcast;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.Navigate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 导航按钮切换时，共用一个fragment容器的版本
 */
public abstract class HomeActivityBase extends AbstractHomeActivity
        implements GeneralBroadcast.BroadcastReciveHandle, ViewPager.OnPageChangeListener, NetStatusBroadcast.NetStatusHandle {


    /**
     * Tab models in button order; setRadionBtnListener uses the same position to index this list
     * and the server navigate list.
     */
    public ArrayList<ModuleItem> moduleItems = new ArrayList<>();
    // 底部tab按钮部分
    protected HomeNavigateRadioGroup homeTableGuideGroup;
    /**
     * Made visible by loadTabels only when the server config has a non-empty footer value.
     */
    protected NetImageView skinFooterImage;
    // 二级导航按钮对应的fragment
    protected FrameLayout fragmentLayout;
    // 导航板块：底部tab按钮部分，包括最底下的分割线
    protected View homeTableContainer;
    protected View homeBottomDivider;
    // 二级导航对应的缓存Fragment
    protected Map<Integer, Fragment> mSecondNavigateBuffer = new HashMap<Integer, Fragment>();
    protected View hinderView;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_home_base;
    }

    /**
     * initDefaultStyle and setListener run after initChildren, so subclass code in them can use
     * the views already found.
     */
    @Override
    protected void init() {
        // 初始化子布局
        initChildren();
        // 初始化中间区域和Title样式
        initDefaultStyle();
        // 设置listener
        setListener();
    }

    /**
     * All views except fragmentLayout are looked up inside mRootView; fragmentLayout is found
     * through the activity's own findViewById.
     */
    protected void initChildren() {
        homeTableGuideGroup = (HomeNavigateRadioGroup) Utility.findViewById(mRootView, R.id.homeTableGuideGroup);
        skinFooterImage = (NetImageView) Utility.findViewById(mRootView, R.id.skinFooterImage);

        fragmentLayout = (FrameLayout) findViewById(R.id.fragmentLayout);

        homeTableContainer = Utility.findViewById(mRootView, R.id.homeTableContainer);
        homeBottomDivider = Utility.findViewById(mRootView, R.id.homeBottomDivider);
        hinderView = Utility.findViewById(mRootView, R.id.hinderView);
    }

    /**
     * Empty hook that subclasses may override; it runs after the views and the default style are
     * set.
     */
    protected void setListener() {
    }

    protected abstract void initDefaultStyle();

    /**
     * Called by the tab buttons and by chooseDefaultTable with a navigate index, not only by a
     * ViewPager. With no navigate entries it returns before touching any fragment.
     */
    @Override
    public void onPageSelected(int position) {
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).getNavigates().size() == 0) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Iterator<Integer> iterator = mSecondNavigateBuffer.keySet().iterator();
        while (iterator.hasNext()) {
            Integer index = iterator.next();
            Fragment fragment = mSecondNavigateBuffer.get(index);
            if (fragment != null && fragment instanceof INaviateState) {
                ((INaviateState) fragment).unChosoed();
            }
            // Every cached fragment is hidden, so once this commits only the fragment shown below
            // is visible.
            transaction.hide(fragment);
        }
        transaction.commitAllowingStateLoss();

        if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).getNavigates().size() == 0) {
            return;
        }
        // May create, add and cache the fragment if the buffer has none for this position; it
        // returns null when no fragment is created for the position.
        Fragment fragment = getSecondNavaigateFragment(position);
        // The position must be below the navigate count, or get throws IndexOutOfBoundsException.
        Navigate navigate = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getNavigates().get(position);
        // A flag of 1 always ends in light mode; otherwise light mode is used only for
        // NewUserCenterHomeFragment and dark mode for every other fragment.
        if (navigate.getSystem_bar_text_color() == 1) {

            if (fragment instanceof NewUserCenterHomeFragment) {
                StatusBarUtil.setLightMode(this);
            }
            StatusBarUtil.setLightMode(this);
        } else {
            if (fragment instanceof NewUserCenterHomeFragment) {
                StatusBarUtil.setLightMode(this);

            } else {
                StatusBarUtil.setDarkMode(this);

            }


        }

        // A null fragment is ignored there, so all tabs then stay hidden.
        initSingleFragment(fragment);
    }

    @Override
    protected boolean getFitSystemWindow() {
        return false;
    }

    @Override
    public boolean getBarTextColorIsDefault() {
        return false;
    }


    @Override
    public int getStatusBarColor() {
        return 0;
    }

    /**
     * The scroll callbacks do nothing; only onPageSelected drives tab changes.
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    /**
     * 加载tab组件
     */
    protected void loadTabels() {
        // Old buttons are removed first, so a second call rebuilds the tabs instead of appending
        // to them.
        homeTableGuideGroup.removeAllViews();
        homeTableGuideGroup.setVisibility(View.VISIBLE);
        // The group returns the buttons it made from moduleItems, and the loop index becomes the
        // position each listener uses for both lists.
        List<HomeNavigateRadioBtn> homeTableRadios = homeTableGuideGroup.loadTabels(moduleItems);

        for (int i = 0; i < homeTableRadios.size(); i++) {
            setRadionBtnListener(homeTableRadios.get(i), i);
        }

        homeTableGuideGroup.invalidate();
        // The footer image is never hidden here, so once shown it stays visible even if a later
        // config has an empty footer.
        if (!TextUtils.isEmpty(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getFooter())) {
            skinFooterImage.setVisibility(View.VISIBLE);
            skinFooterImage.load(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getFooter());
        }
    }

    /**
     * Wires one tab button; the button must carry a String type tag, which picks launcher or
     * normal behaviour.
     */
    protected void setRadionBtnListener(RadioButtonX radioButton, int position) {

        final String type = (String) radioButton.getTag(R.id.tag_radio_ModuleItem_type);

        // Types 31, 40 and 43 act as launchers. The touch handler returns true for every event, so
        // the button never gets its click or check and the shared container does not switch; on
        // finger lift it starts BaoLiaoActivity with the tab's catalog id, or one of the
        // NeedToAskingPoliticsActivity entries.
        if (type.equals("31") || "40".equals(type) || "43".equals(type)) {
            radioButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Clears the selected state on every touch event, so a launcher tab never
                    // shows as selected.
                    radioButton.setSelected(false);

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (type.equals("31")) {
                            Intent intent = new Intent(HomeActivityBase.this, BaoLiaoActivity.class);
                            intent.putExtra("catalogId", AppFactoryGlobalConfig.getAppServerConfigInfo(HomeActivityBase.this).getNavigates().get(position).getId());
                            startActivity(intent);
                        } else if (type.equals("40")) {
                            Navigate barInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(HomeActivityBase.this).getNavigates().get(position);

                            NeedToAskingPoliticsActivity.Companion.startActivity(HomeActivityBase.this, barInfo.name, barInfo.name, barInfo.id);
                        } else if (type.equals("43")) {

                            NeedToAskingPoliticsActivity.Companion.startActivityWithObjectPolitics(HomeActivityBase.this);

                        }

                    }
                    return true;
                }
            });

        }

        // One listener is made per button and reused each time the tab is wired again for back to
        // top.
        IScrollerRangeChangeListener iScrollerRangeChangeObserver = new ScrollRangeChangeListener(radioButton);

        // A back-to-top tab that starts out checked gets no check-change event, so it is wired
        // here; post defers this to a later pass of the UI thread queue.
        if (moduleItems.get(position).navigate.getIs_back_top() && radioButton.isChecked()) {
            radioButton.post(new Runnable() {
                @Override
                public void run() {
                    initBottomNavScroll(radioButton, position, iScrollerRangeChangeObserver);
                }
            });
        }

        // Both checking and unchecking call getSecondNavaigateFragment, so the fragment for this
        // position is created and cached either way.
        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getSecondNavaigateFragment(position);
                if (isChecked) {
                    MultiUtils.sendClosePlayerBrode(HomeActivityBase.this);
                    onPageSelected(position);
                    if (moduleItems.get(position).navigate.getIs_back_top()) {
                        radioButton.post(new Runnable() {
                            @Override
                            public void run() {
                                initBottomNavScroll(radioButton, position, iScrollerRangeChangeObserver);
                            }
                        });
                    }
                } else {
                    // Dropping the click handler stops a tap on this unchecked tab from scrolling
                    // its list.
                    buttonView.setOnClickListener(null);
                }
            }

        });
    }

    /**
     * Sets up back to top for a checked tab: a click asks the tab fragment to scroll if it is an
     * IListItemScroller, and a fragment that reports scroll ranges gets the listener that slides
     * the bottom bar. The fragment is looked up once, so the click handler keeps that instance
     * even if the cache entry later changes.
     */
    public void initBottomNavScroll(RadioButtonX radioButton, final int position, IScrollerRangeChangeListener iScrollerRangeChangeObserver) {
        final Fragment fragment = getSecondNavaigateFragment(position);
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragment instanceof IListItemScroller) {
                    ((IListItemScroller) fragment).dispatchScroller();
                }
            }
        });
        if(fragment instanceof IScrollerRangeChangeObserver) {
            ((IScrollerRangeChangeObserver) fragment).registerScrollerRangeChangeListener(iScrollerRangeChangeObserver);
        }
    }

    /**
     * Returns an empty list whatever navigates holds; its only effect is to pick the first tab
     * through chooseDefaultTable.
     */
    protected List<Fragment> initTableFragment(List<Navigate> navigates) {
        List<Fragment> fragments = new ArrayList<Fragment>();
        chooseDefaultTable();
        return fragments;
    }


    /**
     * 获取对应导航板对应的 fragment<br>
     * 说明：本段代码做了三件事：<br>
     * 1、如果mSecondNavigateBuffer里面有缓存可取<br>
     * 2、如果mSecondNavigateBuffer里面没有，AppModuleUtils.getNavigateFragment 马上生成一个<br>
     * 3、被加入第二级tab导航板对应fragment的容器中<br>
     *
     * @param index 导航板标识
     * @return 导航板对应fragment
     */
    protected synchronized Fragment getSecondNavaigateFragment(int index) {
        // The title follows the requested tab even when the fragment comes from the cache; an
        // index out of range leaves the title as it is.
        if (index > -1 && index < AppFactoryGlobalConfig.getAppServerConfigInfo(this).getNavigates().size()) {
            setTitle(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getNavigates().get(index).getName());
        }
        Fragment fragment = null;
        // A key mapped to null counts as missing, so creation is tried again.
        if (mSecondNavigateBuffer.containsKey(index) && mSecondNavigateBuffer.get(index) != null) {
            fragment = mSecondNavigateBuffer.get(index);
        } else {
            List<Navigate> navigates = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getNavigates();
            // An index at or past the navigate count returns null and caches nothing; for example
            // index 5 with 5 entries.
            if (index >= navigates.size()) {
                return null;
            }

            // When this returns null nothing is cached, so null is returned and the next call
            // tries again.
            fragment = AppModuleUtils.getNavigateFragment(navigates.get(index), index, this);

            if (fragment != null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Pending transactions run first so that isAdded reflects earlier commits before
                // the add is decided.
                fragmentManager.executePendingTransactions();

                // Only an untagged fragment that is not yet added goes into fragmentLayout, tagged
                // with its toString, so an attached fragment is never added twice.
                if (TextUtils.isEmpty(fragment.getTag()) && !fragment.isAdded()) {
                    transaction.add(R.id.fragmentLayout, fragment, fragment.toString());
                }

                // commitAllowingStateLoss does not throw once the activity state has been saved,
                // but then the add may be lost if the state is restored.
                transaction.commitAllowingStateLoss();

                // Cached by position, so later calls for this tab reuse the same fragment.
                mSecondNavigateBuffer.put(index, fragment);

                fragment = mSecondNavigateBuffer.get(index);
            }
        }
        return fragment;
    }


    /**
     * Picks the first tab from launch intent extras. Without either flag extra, tab 0 is shown
     * directly; with one, the index extra (default 0) picks a button. For example index 2 with
     * five buttons checks button 2, whose check listener then calls onPageSelected(2).
     */
    protected void chooseDefaultTable() {
        boolean isFromSbBenXi = getIntent().getBooleanExtra("shabi_benxi", false);
        boolean isFrom_2ND_Service = getIntent().getBooleanExtra("HOME_ARGS_2RD", false);
        int tab = getIntent().getIntExtra("shabi_benxi_nav_index", 0);
        Log.w("SBBENXI", "isFromSbBenXi:" + isFromSbBenXi + " sbBenXiNavIndex:" + tab);
        if ((!isFromSbBenXi && !isFrom_2ND_Service)) {
            // 选中某按钮的时候手动设定数据
            onPageSelected(0);
        } else {
            // An index at or past the button count, or a group with no buttons, falls back to tab
            // 0.
            if (homeTableGuideGroup.getChildCount() > 0
                    && tab < homeTableGuideGroup.getChildCount()) {
                Checkable radioButton = (Checkable) homeTableGuideGroup
                        .getChildAt(tab);

                if (radioButton != null) {
                    // Checking a button that is already checked fires no change event, so
                    // onPageSelected is called directly.
                    if (radioButton.isChecked()) {
                        onPageSelected(tab);
                    } else {
                        radioButton.setChecked(true);
                    }
                }
            } else {
                onPageSelected(0);
            }
        }
    }


    /**
     * 显示fragment
     */
    protected void initSingleFragment(Fragment fragment) {
        // A null fragment leaves the container and its visibility as they are.
        if (fragment == null) {
            return;
        } else {
            fragmentLayout.setVisibility(View.VISIBLE);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Only a hidden fragment needs show; a fragment just added is already visible.
        if (fragment.isHidden()) {
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
        // choosed is called after the commit is queued, so the fragment may be told it is active
        // before the show has run.
        if (fragment instanceof INaviateState) {
            ((INaviateState) fragment).choosed();
        }
    }

    /**
     * 用选中的LBS栏目替换其所在导航板的fragment，并显示新的fragment
     *
     * @param mCurrentLbsItem          当前点击item
     * @param mCurrentFrameWorkCell    当前 fragment
     * @param shouldChangeRadionButton 为true时不做任何替换
     * @return 对应导航板下标
     */
    protected final int updateTableFrameStyleLBSItem(CatalogItem mCurrentLbsItem, Fragment mCurrentFrameWorkCell,
                                                     boolean shouldChangeRadionButton) {
        // Stays -1 when the buffer is empty; -1 is returned when no cached entry matches.
        int index = -1;
        // Finds the tab whose cached fragment is mCurrentFrameWorkCell, comparing by identity;
        // after the break, index and fragment hold that entry.
        boolean contains = false;
        Iterator<Map.Entry<Integer, Fragment>> mSecondNavigateBufferSet = mSecondNavigateBuffer.entrySet().iterator();
        Fragment fragment = null;
        while (mSecondNavigateBufferSet != null && mSecondNavigateBufferSet.hasNext()) {
            Map.Entry<Integer, Fragment> next = mSecondNavigateBufferSet.next();
            index = next.getKey();
            fragment = next.getValue();

            if (mCurrentFrameWorkCell == fragment) {
                contains = true;
                break;

            }
        }


        // When no cached fragment matches, -1 is returned and nothing changes, whatever the flag
        // is.
        if (!contains) {
            return -1;
        }

        // With the flag true the matching index is returned and no replacement is made.
        if (!shouldChangeRadionButton) {

            if (contains && fragment != null) {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                ((ViewGroup) (fragment.getView())).removeView(mCurrentFrameWorkCell.getView());
                // The old fragment is removed and pending transactions run at once, so it is
                // detached before a fresh one is made; dropping its cache entry makes
                // getSecondNavaigateFragment create the new one.
                transaction.remove(fragment);
                transaction.commitAllowingStateLoss();
                supportFragmentManager.executePendingTransactions();
                mSecondNavigateBuffer.remove(index);
            }

            // The tab's entry in the shared server config list is rewritten with the chosen
            // column, so later lookups of this position build the new column.
            Navigate navigate = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getNavigates().get(index);
            if (navigate == null) {
                navigate = new Navigate();
            }
            navigate.setLbsNavigateDataId(mCurrentLbsItem.getLbsNavigateDataId());
            navigate.setId(mCurrentLbsItem.getCatid());
            navigate.setCategory(mCurrentLbsItem.getCatalog_type());//三级栏目
            navigate.setName(mCurrentLbsItem.getCatname());
            navigate.setLbs_ide(mCurrentLbsItem.getLbs_ide());
            navigate.setLbsItem(mCurrentLbsItem.getLbsItem());//选中的地址数据
            navigate.setLbsItemList(mCurrentLbsItem.getLbsItemList());//地址列表
            navigate.setStyle(mCurrentLbsItem.getCatalogStyle());
            navigate.setStyleOther(mCurrentLbsItem.getStyleOther());
            navigate.setAfpAdCatalog(mCurrentLbsItem.getAfpAdCatalog());

            AppFactoryGlobalConfig.getAppServerConfigInfo(this).getNavigates().set(index, navigate);


            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            // Every remaining cached fragment is hidden before the new one is shown, as in
            // onPageSelected.
            for (Integer key : mSecondNavigateBuffer.keySet()) {
                transaction.hide(mSecondNavigateBuffer.get(key));
            }
            transaction.commitAllowingStateLoss();

            // Builds, adds and caches a fragment from the rewritten entry, which
            // initSingleFragment then shows.
            Fragment singleFragment = getSecondNavaigateFragment(index);

            initSingleFragment(singleFragment);
            LBSChooseListener.getInstance().hadHandle = true;

        }
        return index;
    }


    /**
     * Slides the bottom navigation bar in response to a fragment's scroll-range flags. The
     * button's parent is read once; if it is not a HomeNavigateLinear the field stays null and
     * every callback does nothing.
     */
    public class ScrollRangeChangeListener implements IScrollerRangeChangeListener {

        private HomeNavigateLinear homeNavigateLinear;

        public ScrollRangeChangeListener(RadioButtonX radioButton) {
            if (radioButton.getParent() instanceof HomeNavigateLinear) {
                homeNavigateLinear = (HomeNavigateLinear) radioButton.getParent();
            }
        }

        @Override
        public void onScrollRangeChange(int scrollRangeFlag) {
            // 标志1或0时复位导航栏，标志2时将导航栏滚出
            if (HqySBFragmentKt.hasFlag(scrollRangeFlag, 1)
                    || HqySBFragmentKt.hasFlag(scrollRangeFlag, 0)) {
                if (homeNavigateLinear != null) {
                    // Flags 1 and 0 are checked before 2, so a value for which hasFlag reports
                    // both resets the bar instead of hiding it.
                    homeNavigateLinear.smoothScrollTo(0, 0);
                }
            } else if (HqySBFragmentKt.hasFlag(scrollRangeFlag, 2)) {
                if (homeNavigateLinear != null) {
                    // Scrolling by the view's own height moves its content fully out of view.
                    homeNavigateLinear.smoothScrollTo(0, homeNavigateLinear.getHeight());
                }
            }
        }
    }
}
