/*
 * Builds a second-level tab bar under a top-level navigation entry and fills a ViewPager with one
 * content fragment per catalog item. Tab data comes from preprocessed edit data, from fragment
 * arguments or the activity intent, or from a network request whose success or fault callback
 * feeds success(). Either path ends in gogogo(), which builds the tab layout, the MagicIndicator
 * titles, the editable channel panel and the pager adapter. After that, selection, hidden state,
 * refresh and scroll-to-top calls are forwarded only to the page currently shown. Scroll handling
 * goes to the current page first and falls back to the base class.
 */
package com.pelrelia.fbnavsk

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Parcelable
import android.support.annotation.CallSuper
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.pelrelia.nav2.fragment.HqySBFragment
import com.pelrelia.nav2.interfaces.ISecondFragment
import com.pelrelia.scroller.IListItemScroller
import com.pelrelia.scroller.IListItemScrollerParent
import com.pelrelia.scroller.IScrollerRangeChangeListener
import com.pelrelia.scroller.IScrollerRangeChangeObserver
import com.pelrelia.view.XSecondContainer
import com.pelrelia.view.XViewPager
import com.ixnevex.assembly.adapter.CatalogContentFragmentAdapter
import com.ixnevex.assembly.adapter.IAdapterTitle
import com.pelrelia.live.component.utils.GlideUtils
import com.ixnevex.assembly.util.Utility
import com.ixnevex.assembly.views.EditColumnView
import com.ixnevex.model.fragment.INaviateState
import com.ixnevex.model.interfaces.DataInvokeCallBack
import com.ixnevex.model.news.CatalogItem
import com.ixnevex.model.utils.AppModuleUtils
import com.ixnevex.model.utils.ViewUtils
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.NavigateActivity
import com.ixnevex.newsmodule.fragment.navigate.IHammerNavigate4LBS
import com.ixnevex.newsmodule.model.NavigateListReciver
import com.ixnevex.newsmodule.utils.LBSChooseListener
import com.ixnevex.newsmodule.utils.NavigateDataInvoker
import com.ixnevex.newsmodule.utils.getTabLayoutStateColor
import com.ixnevex.newsmodule.utils.getTableIndicatorGap
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig
import com.ixnevex.reslib.enums.Navigate
import com.ixnevex.reslib.enums.ToolBarActionF5OrTop
import com.ixnevex.reslib.enums.haveSecondNavigate
import com.ixnevex.reslib.enums.secondNavOnToolBar
import com.ixnevex.reslib.interfaces.ICatalogNav
import com.ixnevex.reslib.model.NavBarBackground

import java.util.ArrayList

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * 大导航下的二级导航
 * 二级导航数据放在 NavigateListReciver 的 catalogs 里面
 * @see mShowMenuData 当前显示的二级导航数据
 * @see navigateItems 外部传入或接口获取的导航数据
 * @see isChoosed 懒加载下的选中状态
 */
open class SecondNav : HqySBFragment(), ISecondFragment,DataInvokeCallBack<NavigateListReciver>,ViewPager.OnPageChangeListener, EditColumnView.OnChangeListener, EditColumnView.OnChannelSelectLisener, View.OnClickListener, ToolBarActionF5OrTop, IListItemScrollerParent,IScrollerRangeChangeListener {

    /**
     * Called by the page that choosedIndexNavigate registered, so only the currently selected page
     * reports its scroll range here; the flag is handed on unchanged.
     */
    override fun onScrollRangeChange(scrollFlag: Int) {
        setScrollerFlag(scrollFlag)
    }
    /**外层通过注册监听 收到滑动范围变化回调*/
    override fun registerScrollerRangeChangeListener(listener: IScrollerRangeChangeListener?) {
        super.registerScrollerRangeChangeListener(listener)
    }

    override fun unregisterScrollerRangeChangeListener(listener: IScrollerRangeChangeListener?) {
        super.unregisterScrollerRangeChangeListener(listener)
    }

    /**
     * With onInterceptScroller() false, the current page gets the first chance to handle the
     * scroll. Only when it cannot, or is not an IListItemScroller, does the base class handle it.
     */
    override fun dispatchScroller(): Boolean {
        return if (onInterceptScroller()) {
            handleScroller()
        } else {
            var deal = false
            val mContentFragmentAdapter = this.contentFragmentAdapter
            mContentFragmentAdapter?.let {
                val pagerAdapter = this.viewPager
                // The current index is checked against the adapter count before getItem, so a
                // pager whose index has gone past a shrunk adapter does not ask for a missing
                // page.
                if (pagerAdapter != null && it.count > 0) {
                    val currentItem = pagerAdapter.currentItem
                    if (currentItem < it.count) {
                        val item = this.contentFragmentAdapter?.getItem(pagerAdapter.currentItem)
                        if (item != null && item is IListItemScroller) {
                            deal = item.dispatchScroller()
                        }
                    }
                }
            }
            if (!deal) {
                deal = super.dispatchScroller()
            }
            deal
        }
    }

    /**是否拦截处理自己滑动*/
    override fun onInterceptScroller(): Boolean {
        // Subclasses return true to make dispatchScroller call handleScroller() and skip the child
        // pages entirely.
        return false
    }

    /**这里单列出 一组初始化*/
    override fun initOther() {
        super.initOther()
        // The invoker calls back success() or fault() on this fragment, so each request path ends
        // in gogogo().
        this.navigateDatInvoker = NavigateDataInvoker(this)
        //优先 绑定二级导航 如果存在
        val nav = navigate
        if (nav != null) {
            //判断是否有 预处理 有直接读预处理
            dataItem = SecondNavEditData.getInstance().getNavigatePreHandleItem(nav)
            // Preprocessed data wins only when its showData is non-empty. Then isPreHandlerMode is
            // set, the network request is skipped, and setTabLayoutData and initTableView read
            // from the preprocessed item.
            if (dataItem != null) {
                val showData = dataItem!!.showData
                if (showData != null && !showData.isEmpty()) {
                    isPreHandlerMode = true
                    navigateItems = dataItem?.showData
                    Log.w("FUCK","取到已经预处理过的导航数据 直接开干")
                    gogogo()
                    return
                }
            }
            //是否有 二级导航
            if (nav.haveSecondNavigate()) {
                // Items already supplied by arguments or the intent (see getArgs) skip the
                // request, and success(null) builds the tabs from them directly.
                if (navigateItems==null || navigateItems!!.size<=0) {
                    //请求二级导航内容
                    navigateDatInvoker?.invokeChildNavigate(nav.id, activity as Context?)
                }else{
                   success(null)
                }
            } else {
                success(null)
            }
        }
    }
    /**
     * 二级导航请求到的数据
     **/
    override fun success(data: NavigateListReciver?) {
        //获取大导航下传数据
        val nav = navigate
        // The top-level navigate's own catalog item, when present, is inserted at index 0 so it
        // becomes the first tab ahead of the child catalogs.
        val inData = AppModuleUtils.getNavigateArgs<CatalogItem>(nav as ICatalogNav?)
        if (inData!=null){//给navigate
            inData.setNavigate(navigate)
        }

        //替换 navigateItems
        if (data != null && data.catalogs != null) {//先确定 接口返回是否正常 有数据
            if (inData != null) {
                //没有标题给赋值一个标题以免为空
                if (!TextUtils.isEmpty(inData.navigate.sname)) {
                    inData.catname = inData.navigate.sname
                }
                data.catalogs.add(0, inData)
            }
            // The response list itself becomes navigateItems, with the inserted first item
            // included.
            navigateItems = data.catalogs
        } else {//接口返回异常 走常规 默认逻辑 保证有个状态处理
            // On a null or empty response, the existing items are kept and only the first item is
            // prepended. A null navigateItems gets nothing added, and gogogo() still runs.
            if (navigateItems != null) {
                if (inData != null) {
                    if (!TextUtils.isEmpty(inData.navigate.sname)) {
                        inData.catname = inData.navigate.sname
                    }
                    navigateItems?.add(0, inData)
                }
            }
        }
        gogogo()
    }

    /**
     * Toolbar mode uses the tab views already in the layout. Otherwise the stub is inflated and
     * isStubTabLayout is set, which later controls margins, the white background and the reported
     * tab height.
     */
    private fun gogogo() {
        val nav = navigate
        if (nav != null && nav.secondNavOnToolBar()) {
            initTabLayout()
        } else {//二级导航不在 toolbar 时 使用占位布局
            isStubTabLayout = true
            tabLayoutStub?.inflate()
            initTabLayout()
        }
    }

    /**
     * 返回二级导航的实际高度 没有即为0
     */
    fun getTableLayoutHeight(): Int {
        // Returns a non-zero height only when the tab layout is visible and inflated from the
        // stub. A layout hidden because there is a single page, or the toolbar mode, both give 0.
        mRootView?.let {
            val table_layout = it.findViewById<View>(R.id.table_layout)
            if (table_layout != null && table_layout.visibility!=View.GONE) {//用可见 判断是否有二级导航
                if (isStubTabLayout) {//二级导航 在bar下
                    return table_layout.context.resources.getDimensionPixelOffset(R.dimen.second_tablelayout_height)
                }
            }
        }
        return 0
    }

    //设置 二级导航底部分割线
    fun setTableBottomDivideVisible(visible: Boolean) {
        // Style 2 hides the divider whatever value is passed in.
        val homeBottomDivider = mRootView.findViewById<View>(R.id.homeBottomDivider)
        //风格2 不显示分割线
        if(navigate != null && navigate!!.second_navigate != null && navigate!!.second_navigate.style == 2){
            homeBottomDivider?.visibility = View.GONE
        }else if (visible) {
            homeBottomDivider?.visibility = View.VISIBLE
        } else {
            homeBottomDivider?.visibility = View.GONE
        }
    }

    /**
     * 初始化二级导航 并按导航配置设置颜色
     */
    private fun initTabLayout() {
        Log.w("FUCK","initTabLayout start")
        // initTableView must run first: it finds mShowEdit and mEditColumnView and loads their
        // data, and setTabLayoutData reads both to choose its data source.
        initTableView()
        setTabLayoutData()
        val have_seondnav = navigate != null && navigate!!.second_navigate != null &&
                navigate!!.second_navigate.style == 2
        // stateColor.second is the colour used to tint the close icon and the "+" button. Style 2
        // skips the tinting.
        val stateColor = getTabLayoutStateColor(activity!!, navigate?.second_navigate)
        if(!have_seondnav){//非风格2 修正下颜色设置
            mEditColumnView?.updateCloseDrawableColor(stateColor.second!!)
            if (isStubTabLayout){
                //设置+
                this.expand_Btn?.setImageDrawable(Utility.tintDrawable(stateColor.second!!,ContextCompat.getDrawable(activity!!,R.drawable.taps_add_norm)))
            }
        }

        Log.w("FUCK","initTabLayout end")
    }

    /**
     * A failed request is treated like an empty response, so the tabs are still built from
     * whatever items are already present.
     */
    override fun fault(data: Any?) {
        Log.w("FUCK", "get second navigate error")
        success(null)
    }

    //以下 为个性化频道 部分
    var expand_Btn: ImageView? = null
    var mEditColumnView: EditColumnView? = null
    var mShowEdit: RelativeLayout? = null
    /**
     * The list actually shown as tabs. It is rebuilt by setTabLayoutData and onChange, and its
     * indices line up with the adapter's titles.
     */
    protected var mShowMenuData: ArrayList<CatalogItem>? = null


    override fun onClick(v: View?) {
        val idCurr = v?.id ?: -1
        when (idCurr) {
            // The expand button toggles the edit panel. Opening it resets its scroll to the top,
            // hands it the current tab list and page, and plays the show animation; a second tap
            // runs closeProcess().
            R.id.expand_container_taps -> {
                mEditColumnView?.let {
                    if (!it.isShown) {//显示出来
                        it.bringToFront()
                        //纠正滚动位置
                        it.scroll_view?.scrollTo(0, 0)
                        it.visibility = View.VISIBLE
                        it.setCurrShowData(mShowMenuData as MutableList<CatalogItem>?)
                        it.currPage(viewPager?.currentItem ?: 0)
                        val hyperspaceJumpAnimation = AnimationUtils.loadAnimation(activity, R.anim.edit_nav_show)// 加载动画
                        it.startAnimation(hyperspaceJumpAnimation)// 启动动画
                        it.show()
                    } else {//消失
                        it.closeProcess()
                    }
                }
            }
        }
    }

    /**
     * Called when a channel is picked in the edit panel; the pager scrolls to it with animation,
     * and any exception from the pager is only printed.
     */
    override fun onSelect(ps: Int) {
        lastSelectIndex = ps
        try {
            viewPager?.setCurrentItem(lastSelectIndex, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called when the user edits the channel list. All content fragments are recreated from the
     * new order and the adapter is replaced. A null list is ignored.
     */
    override fun onChange(catalogItems: List<CatalogItem>?) {
        if (catalogItems == null) return
        mShowMenuData?.clear()
        list.clear()
        mShowMenuData?.addAll(catalogItems)
        val mDataList = ArrayList<IAdapterTitle>()
        mShowMenuData?.let {
            for (catalogItems1 in it) {
                val fragment = getViewContentFragment(catalogItems1)
                if (fragment != null) {
                    list.add(fragment)
                }
            }
            mDataList.addAll(it)

            // The adapter is replaced here, which resets lastSelectIndex to 0; the page shown
            // before the call is kept and put back after it, so the pager returns to it.
            val selectIndex = viewPager?.currentItem ?: lastSelectIndex
            setCatalogItemContentList(getChildFragmentManager(), list)
            lastSelectIndex = selectIndex
            //重设标题列表
            contentFragmentAdapter?.titleList = mDataList

            // The old position may no longer exist. For example, if page 4 was shown and the list
            // shrinks from 5 to 3 items, 4 >= 3 sends the pager back to page 0.
            if (lastSelectIndex >= it.size) {//超出尺寸 回到第一项
                lastSelectIndex = 0
                viewPager?.setCurrentItem(lastSelectIndex)
            } else {
                viewPager?.setCurrentItem(lastSelectIndex)
            }
            // The indicator is told about the selection directly so its highlight matches the page
            // set above.
            mCatalogItemContainer?.onPageSelected(lastSelectIndex)
            this.mDataList = mDataList
            commonNavigator?.notifyDataSetChanged()
            resetIndicatorPadding()
        }
    }

    /**
     * The title divider is a transparent bitmap one pixel high that only adds horizontal space
     * between titles. Its width is the configured gap minus twice dimen1, unless the gap is not
     * larger than that. For example, a gap of 30 px with dimen1 of 4 px gives 22 px, while a gap
     * of 6 px stays 6. Bitmap.createBitmap rejects a zero width, so the gap must be positive.
     */
    private fun resetIndicatorPadding() {
        val titleContainer = commonNavigator.titleContainer
        titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        var width = getTableIndicatorGap(activity!!, navigate?.second_navigate)
        val padding_text =  resources.getDimension(R.dimen.dimen1).toInt()*2
        if(width>padding_text){
            width -= padding_text
        }
        // Style 2 keeps the divider mode set above but installs no spacing drawable.
        if(navigate !=null && navigate?.second_navigate !=null && navigate?.second_navigate?.style == 2) {
            return
        }
        titleContainer.dividerDrawable = BitmapDrawable(activity!!.resources, Bitmap.createBitmap(width, 1, Bitmap.Config.ALPHA_8))
    }
    //以下部分为 ViewPager 基本逻辑
    /**
     * 标题数据
     */
    lateinit var mDataList: ArrayList<IAdapterTitle>

    /**用MagicIndicator 做二级导航指示器*/
    internal var mCatalogItemContainer: MagicIndicator? = null
    /**
     * 上次选中的位置
     */
    var lastSelectIndex = -1
    /**
     * 内容Fragment 组
     */
    internal var list: MutableList<Fragment> = ArrayList()// 子栏目内容列表
    /**
     * Recreated by every setCatalogItemContentList call. Most forwarding methods check it for null
     * and do nothing before the first build.
     */
    private var contentFragmentAdapter: CatalogContentFragmentAdapter? = null

    var viewPager: XViewPager? = null

    /**
     * 大导航 公共跳转进入 信息存放
     */
    protected var mNavigate: Navigate? = null

    /**
     * 是否被选中的标记 因为是懒加载 这里给予状态 供外部组装
     */
    protected var isChoosed = false

    override fun getLayoutResID(): Int {
        return R.layout._newfs2rdnavbk
    }
    /****************************************state view*********************************************************/

    override fun initView() {
        // The loading view doubles as a retry button: a click outside the loading state requests
        // the child navigation again and shows loading until success or fault.
        this.loadingView = findViewById(R.id.loadingLayout)
        loadingView?.setBackgroundColor(0)
        initStateView()
        loadingView.setOnClickListener {
            if (currentState != TYPE_LOADING) {
                //点击时候 重新走下自己获取新navigate
                val nav = navigate
                if(nav != null ){
                    navigateDatInvoker?.invokeChildNavigate(nav.id, activity as Context?)
                }
                showStateView(TYPE_LOADING, false)
            }
        }
        viewPager = Utility.findViewById(mRootView, R.id.mContentViewPager) as XViewPager?
        tabLayoutStub = mRootView.findViewById<ViewStub>(R.id.tabLayoutStub)
        // getArgs runs here so navigateItems and fromNavigateActivity are filled from arguments or
        // the intent before the data flow starts in initOther.
        getArgs()
        setListener()
    }


    /**
     * Only the stub tab layout under a visible toolbar is shifted. Its top margin is the status
     * bar height plus the toolbar height, for example 72 + 168 = 240 px.
     */
    override fun setRelayContentViewPadding() {
        if (this.showToolBar && isStubTabLayout){
            val tabLayoutStub = mRootView.findViewById<View>(R.id.table_layout)
            tabLayoutStub?.let {
                val layoutParams = it.layoutParams
                val mlp = layoutParams as? ViewGroup.MarginLayoutParams
                //顶部间距为 状态栏高度 + toolBar高度
                val actionBarHeight = this.toolbarLayoutHeight
                mlp?.topMargin = ViewUtils.getStatusBarHeight(it.context.resources) + actionBarHeight
                Log.d(TAG, "actionBarHeight :$actionBarHeight  topMargin： ${mlp?.topMargin}")
                it.requestLayout()
            }
        }
        Log.w(TAG, "不重写 交给真实的去设置")

    }

    /**设置二级导航数据源*/
    private var navigateItems: MutableList<CatalogItem>? = null//大导航给予的数据表

    /**
     * 二级导航 数据设定
     * 预处理模式或编辑入口隐藏时 用 navigateItems
     * 否则用编辑控件中的显示数据
     */
    protected fun setTabLayoutData() {
        // In preprocessed mode, or when the edit entry is hidden, the raw navigateItems are shown.
        // Otherwise the edit panel's showData, which may be reordered by the user, decides the
        // tabs, and an empty list is used if it is not loaded yet.
        val data: List<CatalogItem> = if (isPreHandlerMode || (mShowEdit != null && mShowEdit!!.visibility == View.GONE)) {
            navigateItems!!
        } else {
            if (mEditColumnView != null && mEditColumnView!!.showData != null) {//防止数据没请求完就调取
                mEditColumnView!!.showData
            } else {
                ArrayList()
            }
        }
        mShowMenuData = ArrayList()
        //结合navigate 表二级的数量 限制下显示数量
        mShowMenuData?.let {
            //二级新样式下 限制显示数量
            if (navigate != null && navigate?.second_navigate != null && navigate!!.second_navigate.style == 2) {
                // Style 2 caps the tab count at navigate_num. With 8 items, a navigate_num of 5
                // shows the first 5, while 0 or 10 shows all 8.
                val totalShow = if (navigate == null || navigate!!.second_navigate == null) 0 else navigate!!.second_navigate.navigate_num
                if (totalShow > 0 && totalShow <= data.size ) {
                    it.addAll(data.subList(0,totalShow))
                    Log.w("FUCK","最大显示$totalShow 个导航")
                }else{
                    it.addAll(data)
                }
            }else{
                it.addAll(data)
            }

            //修正 栏目用的Navigate 的相关链接 内容
            for (i in it.indices) {
                val item = it[i]
                // Each tab gets its own clone of the top-level navigate, carrying over the item's
                // non-empty quanguodangmei_tag and map_lng_lat, and its special_effect (0 when the
                // item has no navigate). Items opened from the navigate page keep their navigate
                // unchanged.
                if (navigate != null && !fromNavigateActivity) {//从导航页进入时 不需要修改
                    //取clone 不直接 引用 防止设置时出现冲突
                    val newNav = navigate?.clone() as Navigate?
                    if (item.navigate!=null ){
                        if (item.navigate.quanguodangmei_tag!=null && item.navigate.quanguodangmei_tag.length>0){
                            newNav?.quanguodangmei_tag = item.navigate.quanguodangmei_tag
                        }
                    }
                    if (item.navigate!=null ){
                        if (item.navigate.map_lng_lat!=null && item.navigate.map_lng_lat.length>0){
                            newNav?.map_lng_lat = item.navigate.map_lng_lat
                        }
                    }
                    newNav?.special_effect = if (item!=null && item.navigate!=null) item.navigate.special_effect else 0

                    item.setNavigate(newNav)
                }

                // navigateIndex is the tab's position in mShowMenuData. Items for which no
                // fragment is produced are left out of the pager list.
                val fragment = getViewContentFragment(item)
                if (fragment != null) {
                    if (fragment is HqySBFragment) {//给子fragment 默认赋值
                        fragment.navigateIndex = i
                    }
                    list.add(fragment)
                }
            }
            try {
                // With no fragments, the adapter and indicator are not created. Exceptions from
                // the build are logged, and the state view is still closed afterwards.
                if (list.size > 0) {
                    setCatalogItemContentList(getChildFragmentManager(), list)
                    val mDataList = ArrayList<IAdapterTitle>()
                    mDataList.addAll(it)
                    //重设标题列表
                    contentFragmentAdapter?.titleList = mDataList
                    this.mDataList = mDataList
                    initIndicator()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e(TAG, e.message + "")
            }
        }
        closeStateView()
    }
    /**===================== tab start   ============================*/
    private var tabLayoutStub: ViewStub? = null
    /**
     * The edit panel is enabled only when the server config has navigate_edit > 0, the host is not
     * NavigateActivity and the style is not 2. In every other case its entry stays hidden, which
     * makes setTabLayoutData use navigateItems.
     */
    protected fun initTableView() {
        mCatalogItemContainer = mRootView.findViewById<MagicIndicator>(R.id.mCatalogItemContainer)
        mEditColumnView = findViewById(R.id.editcolumnview) as EditColumnView?
        mShowEdit = findViewById(R.id.expand_container_taps) as RelativeLayout?
        //风格2 不需要 编辑栏目 展示
        var isFuck2Style = false
        if (this.navigate != null && navigate!!.second_navigate != null && this.navigate!!.second_navigate.style == 2) {
            isFuck2Style = true
        }
        val isShowEdit = (if (AppFactoryGlobalConfig.getAppServerConfigInfo(this.activity as Context?).getOtherFunction() != null)
            AppFactoryGlobalConfig.getAppServerConfigInfo(this.activity as Context?).getOtherFunction().navigate_edit > 0
        else
            false) && this.activity !is NavigateActivity
        if (isShowEdit && !isFuck2Style) {
            if (mNavigate != null && mEditColumnView != null) {
                mEditColumnView!!.setCataLogId(mNavigate!!.id)
            }
            //预处理模式下 用预处理过的数据
            if (!isPreHandlerMode){
                mEditColumnView?.setData(navigateItems)
            }else{
                mEditColumnView?.dataItem = dataItem
                mEditColumnView?.mCatalogItems = dataItem?.mCatalogItems
                mEditColumnView?.updateData(false)
            }
            mEditColumnView?.setOnChangeListener(this)
            mEditColumnView?.setOnChannelSelectLisener(this)
            mShowEdit?.visibility = View.VISIBLE
            mShowEdit?.setOnClickListener(this)
            expand_Btn = Utility.findViewById(mRootView, R.id.expand_Btn) as ImageView?
        } else {
            mShowEdit?.visibility = View.GONE
        }
    }

    /**从外部传Fragment 数据 获取*/
    protected fun getArgs() {
         // Fragment arguments take priority over the activity intent. When no list is found, a
         // single "catalog" parcelable is wrapped into a one-item list. Any exception is caught
         // and logged, leaving whatever was assigned before it.
         try {
             if (fragmentArguments != null) {
                 navigateItems = fragmentArguments.getParcelableArrayList(catatlogs)
                 fromNavigateActivity = fragmentArguments.getBoolean(Intent.ACTION_INSERT,false)
             } else if (activity != null) {
                 navigateItems = activity!!.intent.getParcelableArrayListExtra(catatlogs)
                 fromNavigateActivity =  activity!!.intent.getBooleanExtra(Intent.ACTION_INSERT,false)
             }
             if (navigateItems == null) {
                 navigateItems = ArrayList()
                 if (fragmentArguments != null) {
                     val `object`: Parcelable = fragmentArguments.getParcelable("catalog")
                     navigateItems!!.add(`object` as CatalogItem)
                 } else if (activity != null) {
                     val `object`: Parcelable = activity!!.intent.getParcelableExtra("catalog")
                     navigateItems!!.add(`object` as CatalogItem)
                 }
             }

             if (mNavigate == null) {
                 mNavigate = fragmentArguments.getParcelable<Navigate>("navigate")
                 Log.i("test", "mNavigate:${mNavigate!!}")
             }
         }catch (e:Exception){
             e.printStackTrace()
             Log.e(TAG,e.message)
         }
    }

    protected fun setListener() {
        viewPager?.addOnPageChangeListener(this)
    }

    /**
     * Before the first adapter exists, page selection is ignored.
     */
    override fun onPageSelected(index: Int) {
        if (contentFragmentAdapter != null) {
            choosedIndexNavigate(index)
        }
    }
    /**
     * 通知选中的子Fragment 其余的取消选中
     */
    protected fun choosedIndexNavigate(index: Int) {
        // Nothing is propagated while this fragment itself is not selected. Otherwise the chosen
        // page gets choosed(), every other page gets unChosoed() and stops reporting scroll
        // ranges, and only the chosen page is registered for scroll-range callbacks.
        if (!isChoosed || contentFragmentAdapter == null) return
        val fragment = contentFragmentAdapter?.getItem(index)
        if (fragment != null && fragment is INaviateState) {
            (fragment as INaviateState).choosed()
            contentFragmentAdapter?.list?.forEach { t->
                if (t !=null && t is INaviateState && t!==fragment){
                    (t as INaviateState).unChosoed()
                }
                if (t is IScrollerRangeChangeObserver && t!==fragment)  t.unregisterScrollerRangeChangeListener(this)
            }
            if (fragment is IScrollerRangeChangeObserver)  fragment.registerScrollerRangeChangeListener(this)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(arg0: Int) {}

    /**
     * Navigate data 一对 fragment  桥梁
     *
     * @see AppModuleUtils#getViewContentFragment
     */
    fun getViewContentFragment(catalogItem: CatalogItem): Fragment? {
        // Maps a catalog item to its content fragment; a null result means the item gets no page.
        return AppModuleUtils.getViewContentFragment(activity!!, catalogItem)
    }

    @CallSuper
    protected open fun setCatalogItemContentList(manager: FragmentManager, list: List<Fragment>) {
        // A single page hides the tab bar entirely, which also makes getTableLayoutHeight return
        // 0.
        if (list.size == 1) {//当只有一个导航时 自动隐藏二级导航
            val viewById = mRootView.findViewById<View>(R.id.table_layout)
            viewById?.visibility = View.GONE
        } else {
            val activeView = mRootView.findViewById<View>(R.id.table_layout)
            if (activeView != null) {
                activeView.visibility = View.VISIBLE
                // In stub mode the bar gets a white background, and the "+" button is tinted and
                // then given the more_navigate_logo image. In toolbar mode the edit panel is moved
                // to the root view with a top margin of the status bar height so it can cover the
                // screen.
                if (isStubTabLayout) {
                    //表层用白底
                    activeView.setBackgroundColor(Color.WHITE)
                    val have_seondnav = navigate != null && navigate!!.second_navigate != null &&
                            navigate!!.second_navigate.style == 2
                    val stateColor = getTabLayoutStateColor(activity!!, navigate?.second_navigate)
                    if (!have_seondnav && isStubTabLayout) {
                        //设置+
                        expand_Btn?.setImageDrawable(Utility.tintDrawable(stateColor.second!!, ContextCompat.getDrawable(activity!!, R.drawable.taps_add_norm)))
                    }
                    GlideUtils.loadUrl(navigate?.more_navigate_logo, expand_Btn)
                } else {
                    val parent = mEditColumnView?.parent as ViewGroup
                    parent.removeView(mEditColumnView)//从原位置移除
                    mRootView.addView(mEditColumnView)//添加到新的位置
                    val lp = mEditColumnView?.layoutParams
                    val mlp = lp as? ViewGroup.MarginLayoutParams
                    mlp?.topMargin = ViewUtils.getStatusBarHeight(mRootView.context.resources)
                    mEditColumnView?.requestLayout()
                }
            }

            //toolbar 高度未知时 等绘制前再设置一遍位置
            if (toolbarLayoutHeight == 0) {
                this.toolbar?.viewTreeObserver?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        setRelayContentViewPadding()
                        resetTopBackGroundHeight()
                        this@SecondNav.toolbar?.viewTreeObserver?.removeOnPreDrawListener(this)
                        return true
                    }
                })
            } else {
                setRelayContentViewPadding()
                resetTopBackGroundHeight()
            }
        }

        // needDestory = false keeps child fragments from rebuilding their data. Selecting page 0
        // right after installing the adapter gives the first page its choosed() call and its
        // scroll listener registration.
        contentFragmentAdapter = CatalogContentFragmentAdapter(manager, list)
        contentFragmentAdapter?.needDestory = false//禁止子fragment 数据重建
        lastSelectIndex = 0
        viewPager?.adapter = contentFragmentAdapter
        viewPager?.offscreenPageLimit = 1
        onPageSelected(0)
    }

    /**
     * 设置加载视图的顶部间距
     */
    override fun setTopBackground(navBarBackground: NavBarBackground, view: View) {
        super.setTopBackground(navBarBackground, view)
        val lp = loadingView?.layoutParams
        val mlp = lp as? ViewGroup.MarginLayoutParams
        val actionBarHeight = this.toolbarLayoutHeight
        mlp?.topMargin = ViewUtils.getStatusBarHeight(view.context.resources) + actionBarHeight
        loadingView?.requestLayout()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (navigateItems != null) {
            navigateItems!!.clear()
        }
    }


    /**
     * A copy of the current items is saved under the "catalogs" key, the same key getArgs reads.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val tableList = ArrayList<CatalogItem>()
        if (navigateItems != null) {
            tableList.addAll(navigateItems!!)
            outState.putParcelableArrayList(catatlogs, tableList)
        }
        super.onSaveInstanceState(outState)
    }

    /**替换子导航的内容 Fragment*/
    override fun updateChildItemFragment(catalogItem: CatalogItem, oldFragment: Fragment, sameId: Boolean) {
        if (contentFragmentAdapter != null && contentFragmentAdapter?.list?.contains(oldFragment) == true) {
            val index = contentFragmentAdapter?.list?.indexOf(oldFragment) ?: -1
            contentFragmentAdapter?.titleList?.let {
                if (index > -1 && index < it.size) {
                    it.set(index, catalogItem)
                    mShowMenuData?.let { showData ->
                        if (index < showData.size && showData[index] != null) {
                            showData[index].catname = catalogItem.catname
                            commonNavigator?.notifyDataSetChanged()
                            val titleContainer = commonNavigator.titleContainer
                            titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                            // Unlike resetIndicatorPadding, the gap here is read without the
                            // second_navigate config, and the style-2 exception is not applied.
                            var width = getTableIndicatorGap(activity!!)
                            val padding_text = resources.getDimension(R.dimen.dimen1).toInt()*2
                            if(width>padding_text){
                                width -= padding_text
                            }
                            titleContainer.dividerDrawable = BitmapDrawable(activity!!.resources, Bitmap.createBitmap(width, 1, Bitmap.Config.ALPHA_8))
                            mEditColumnView?.updateChannelItem(catalogItem, index)
                            mCatalogItemContainer?.onPageScrolled(index, 0f, 0)
                        }
                    }
                }
            }
            // The fragment itself is swapped only when the id changed. The LBSChooseListener flag
            // lets just the first handler that sees it unset do the swap.
            if (!sameId && !LBSChooseListener.getInstance().hadHandle) {
                LBSChooseListener.getInstance().hadHandle = true
                val fragment = AppModuleUtils.getViewContentFragment(activity!!, catalogItem)
                if (fragment != null) {
                    if (fragment is HqySBFragment) {
                        fragment.navigateIndex = index
                    }
                    contentFragmentAdapter?.setItem(index, fragment)
                    viewPager?.updateItemFragment(index, fragment)
                }
            }
            return
        }
        // A page that is not one of these tabs but sits inside an IHammerNavigate4LBS parent is
        // replaced through that parent instead.
        if (oldFragment.parentFragment is IHammerNavigate4LBS && !sameId && !LBSChooseListener.getInstance().hadHandle) {
            LBSChooseListener.getInstance().hadHandle = true
            val fragment = AppModuleUtils.getViewContentFragment(activity!!, catalogItem)
            if (fragment != null) {
                (oldFragment.parentFragment as IHammerNavigate4LBS).replaceLBSFragment(catalogItem, oldFragment, fragment)
            }
        }
    }

    /**用透明指示器 实现二级导航*/
    fun initIndicator() {
        // Style 2 uses the rect adapter with clipping enabled on the container; all other styles
        // use the old-style adapter. Binding to the pager keeps indicator and page scroll in step.
        val have_seondnav = navigate != null && navigate!!.second_navigate != null &&
                navigate!!.second_navigate.style == 2
        commonNavigator = SecondNavIndicatorNavigator(this,have_seondnav,activity!!)
        commonNavigator.isSkimOver = true
        if(have_seondnav){//设置下测量模式
            (mCatalogItemContainer as XSecondContainer?)?.setNeedClip(true)
            initRectStyleIndicator()
        }else{
            initOldStyleIndicator()
        }
        mCatalogItemContainer?.navigator = commonNavigator
        resetIndicatorPadding()
        ViewPagerHelper.bind(mCatalogItemContainer, viewPager)
    }

    lateinit var commonNavigator: CommonNavigator
    private fun initRectStyleIndicator() {
        commonNavigator.adapter = SecondNavRectStyleAdapter(this)
    }

    private fun initOldStyleIndicator() {
        commonNavigator.adapter = SecondNavOldStyleAdapter(this)
    }

    /** 以下是 个性化频道的 逻辑 */
    var fromNavigateActivity = false
    var isStubTabLayout = false
    var navigateDatInvoker: NavigateDataInvoker? = null
    //<editor-fold 个性化频道变量部分 >
    var dataItem: SecondNavEditData.DataItem? = null//预处理过的数据源 如存在
    var isPreHandlerMode = false //控制好此标志位 不是必须不轻易修改
    //</editor-fold>

    fun getIsStubTabLayout(): Boolean {
        return isStubTabLayout
    }

    var hadChooseZero = false
    var isRectTabStyle = false

    /**
     * f5 (refresh) and gun (scroll to top) are forwarded only to the page currently shown, and
     * only when it implements ToolBarActionF5OrTop.
     */
    override fun f5() {
        if (contentFragmentAdapter != null && viewPager != null && contentFragmentAdapter!!.count > 0
                && viewPager!!.currentItem < contentFragmentAdapter!!.count) {
            val fragment = contentFragmentAdapter?.getItem(viewPager!!.currentItem)
            if (fragment != null && fragment is ToolBarActionF5OrTop) {
                (fragment as ToolBarActionF5OrTop).f5()
            }
        }
    }

    override fun gun() {
        if (contentFragmentAdapter != null && viewPager != null && contentFragmentAdapter!!.count > 0
                && viewPager!!.currentItem < contentFragmentAdapter!!.count) {
            val fragment = contentFragmentAdapter?.getItem(viewPager!!.currentItem)
            if (fragment != null && fragment is ToolBarActionF5OrTop) {
                (fragment as ToolBarActionF5OrTop).gun()
            }
        }
    }

    /**
     * isChoosed is updated even when there are no pages yet, so a later choosedIndexNavigate call
     * sees the right state.
     */
    override fun unChosoed() {
        isChoosed = false
        if (contentFragmentAdapter != null && viewPager != null && contentFragmentAdapter!!.count > 0
                && viewPager!!.currentItem < contentFragmentAdapter!!.count) {
            val fragment = contentFragmentAdapter!!.getItem(viewPager!!.currentItem)
            if (fragment != null && fragment is INaviateState) {
                (fragment as INaviateState).unChosoed()
            }
        }
    }

    override fun choosed() {
        isChoosed = true
        if (contentFragmentAdapter != null && viewPager != null && contentFragmentAdapter!!.count > 0
                && viewPager!!.currentItem < contentFragmentAdapter!!.count) {
            val fragment = contentFragmentAdapter!!.getItem(viewPager!!.currentItem)
            if (fragment != null && fragment is INaviateState) {
                (fragment as INaviateState).choosed()
            }
        }
    }

    /**状态控制向下传递 显示时只有当前页收到显示回调*/
    override fun onHiddenChanged(hidden: Boolean) {
        // Hiding passes true to every page. Showing passes false only to the current page, and the
        // others receive true so they stay hidden. For example, with 3 pages and page 1 current,
        // pages 0 and 2 get true and page 1 gets false.
        super.onHiddenChanged(hidden)
        if (contentFragmentAdapter == null || contentFragmentAdapter!!.list == null) return
        for ((index, fragment) in contentFragmentAdapter!!.list.withIndex()) {
            if (fragment != null) {
                if (hidden) {
                    fragment.onHiddenChanged(hidden)
                } else {
                    if (viewPager != null && index == viewPager!!.currentItem) {
                        fragment.onHiddenChanged(hidden)//通知其 改变已有状态
                    } else {
                        fragment.onHiddenChanged(!hidden)//通知 不改变其已有状态
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Key for the catalog list in arguments, intents and saved state.
         */
        private val Catatlogs = "catalogs"

        val catatlogs: String
            get() = Catatlogs
    }

    /**
     * Reports 0 when no pager has been found yet.
     */
    val currentItemIndex: Int
        get() = if (viewPager != null) viewPager!!.currentItem else 0

}
