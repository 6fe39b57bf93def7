/*
 * Shows a paged politics list in a RecyclerView with pull-to-refresh and load-more, fetched by a
 * controller that answers through the PoliticsListListener callbacks on this fragment. When
 * success() runs it sets up page-1 float buttons and components, then calls refresh(), which sends
 * pageIndex, the filter condition, sort field, user id, catalog id and search text to the
 * controller. getPoliticListResult or getPoliticListError then fills or resets the adapter and
 * closes the refresh layout. Outside an author host and user-center mode, page 1 begins with a
 * search-bar row carrying its own tab bar and filter button, plus a blank placeholder row when the
 * list has no items. Tab clicks, filter results and searches set the shared request fields before
 * starting a new refresh.
 */
package com.dralania.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import com.pelrelia.app.user.model.UserInfo
import com.dralania.activity.NeedToAskingPoliticsActivity
import com.dralania.activity.PoliticsFilterActivity
import com.dralania.activity.PoliticsListActivity
import com.dralania.adapter.PoliticsListAdapter
import com.dralania.controller.IPoliticListController
import com.dralania.controller.PoliticsListController
import com.dralania.controller.PoliticsListListener
import com.dralania.model.IPoliticsListItem
import com.dralania.model.list.PoliticListListResult
import com.dralania.model.list.PoliticsListItem
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.ixnevex.model.news.ArticleListDataWithAdv
import com.ixnevex.model.utils.ViewUtils
import com.ixnevex.model.view.floatwin.FloatButtonGroup
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.fragment.nav2.RecyclerListFragmentDataFromContentList
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig
import com.ixnevex.reslib.util.setTextViewFont
import com.lanmelor.details.MediaAuthorDetailActivity

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.abs.IPagerNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class PoliticsListFragment : RecyclerListFragmentDataFromContentList<ArticleListDataWithAdv, PoliticsListAdapter>(), PoliticsListListener {

    /**
     * True when hosted by MediaAuthorDetailActivity, or by PoliticsListActivity when not opened
     * from the user center. It reads fromeUserCenter, so that flag must already be set when this
     * is called.
     */
    fun isInMediaAuthorActivity(): Boolean {
        return activity != null && (activity is MediaAuthorDetailActivity ||(!fromeUserCenter&&activity is PoliticsListActivity))
    }

    /**
     * Set in success() on page 1; decides whether an empty first page shows the no-content view or
     * keeps the components visible.
     */
    private var haveComponent = false

    var table: MagicIndicator? = null

    var politicsFilter: View? = null

    var fromeUserCenter = false
    var userId: String? = null

    var controller: IPoliticListController? = null
    /**
     * Tab index chosen in the search-bar row; re-applied when that row is bound again so the
     * highlight survives a rebind.
     */
    var topSearchItemDataSelectIndex = 0
    /**
     * Pixel height for the blank placeholder row, computed in TopSearchItemData.initEvent; it
     * stays 0 until that row has been bound.
     */
    var emptySearchItemHeight = 0
    var mediaAuthorId:String? = null
    /**
     * Moves the indicator's highlight to the tapped tab; it is replaced whenever a tab bar is
     * built.
     */
    var helper: FragmentContainerHelper? = null
    override fun createReceiver(): ArticleListDataWithAdv {
        return ArticleListDataWithAdv()
    }

    /**
     * Page 1 replaces the adapter contents and later pages append. The search-bar row counts as an
     * item, so in normal mode meta holds at least one entry whenever data is non-null.
     */
    override fun getPoliticListResult(result: PoliticListListResult) {
        if(pageIndex==1&&!isInMediaAuthorActivity()&&!fromeUserCenter){
            // 第一页顶部插入搜索栏
            if (result.data != null && result.data!!.meta == null) {
                // This runs only when data is non-null; the add below is skipped if data itself
                // is null.
                result.data!!.meta = mutableListOf<IPoliticsListItem>()
            }
            result.data?.meta?.add(0, TopSearchItemData())
        }
        // With a null data, meta?.isEmpty() gives null, so only a false isState enters this
        // branch. On pages after the first, the code falls through to the steps below.
        if (!result.isState || result.data?.meta?.isEmpty() == true) {
            refreshLayout.finishRefresh()
            refreshLayout.finishLoadMore()
            recyclerView.notifyDataSetChanged()

            if (pageIndex == 1) {
                if (!haveComponent) {
                    showStateView(TYPE_NO_CONTENT, false)
                    return
                } else {
                    closeStateView()
                    refreshLayout.finishLoadMoreWithNoMoreData()
                    return
                }
            }
        }
        // 只有搜索栏时补一个空白占位项
        if (result.data?.meta?.size == 1 && pageIndex == 1) {
            if(!isInMediaAuthorActivity()&&!fromeUserCenter){
                if (result.data != null && result.data!!.meta == null) {
                    result.data!!.meta = mutableListOf<IPoliticsListItem>()
                }
                val emptySearchItemData = EmptySearchItemData()
                emptySearchItemData.height = emptySearchItemHeight
                // A size of 1 above already means data and meta are non-null, so this !! does not
                // throw.
                result.data!!.meta.add(emptySearchItemData)
            }
            refreshLayout.isEnableLoadMore = false
        }
        result.data?.meta?.let {
            if (pageIndex == 1) {
                // Page 1 replaces the adapter's list, so stale rows from an earlier sort, filter
                // or search do not remain.
                recyclerAdapter.setData(it as MutableList<IPoliticsListItem>?)
                if (recyclerAdapter?.data?.isEmpty() == true) {
                    showStateView(TYPE_NO_CONTENT, false)
                } else {
                    closeStateView()
                }
                recyclerView?.notifyDataSetChanged()
            } else {
                // Later pages are appended to the list already shown.
                recyclerAdapter.data.addAll(it)
                recyclerView?.notifyDataSetChanged()
            }
        }

        // With paging info, the refresh always finishes, and load-more is closed for good when the
        // pages match, e.g. currentPage 3 of lastPage 3.
        result.data?.paging?.let {
            refreshLayout.finishRefresh()
            if (it.lastPage == it.currentPage) {
                refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                refreshLayout.finishLoadMore()
            }
        }
        // Without paging info, only the action matching the current page is finished.
        if (result.data?.paging == null) {
            if (pageIndex == 1) {
                refreshLayout.finishRefresh()
            } else {
                refreshLayout.finishLoadMore()
            }
        }
    }

    override fun getPoliticListError(msg: String) {
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()

        // In normal mode a page-1 error still shows the search bar plus a placeholder, so
        // searching and filtering remain usable. Refresh and load-more are disabled here and
        // turned back on by a tab click in the search-bar row.
        if (pageIndex == 1&&!isInMediaAuthorActivity()&&!fromeUserCenter) {
            val list = ArrayList<IPoliticsListItem>()
            val topSearchItemData = TopSearchItemData()
            list.add(topSearchItemData)
            val emptySearchItemData = EmptySearchItemData()
            emptySearchItemData.height = emptySearchItemHeight
            list.add(emptySearchItemData)
            recyclerAdapter.data.clear()
            recyclerAdapter.data.addAll(list)
            recyclerView.notifyDataSetChanged()
            refreshLayout.isEnableLoadMore = false
            refreshLayout.setEnableRefresh(false)
        } else {
            // An empty list after an error shows the network state view; otherwise the existing
            // list stays visible.
            if (recyclerAdapter?.data?.isEmpty() == true) {
                showStateView(TYPE_NET_NOT_GIVE_FORCE, false)
            } else {
                closeStateView()
            }
            // Rolls back the page a failed load-more advanced: if page 3 fails, pageIndex returns
            // to 2 and the next onLoadMore asks for page 3 again.
            if (pageIndex > 1) {
                pageIndex -= 1
            }
        }
    }

    override fun getLayoutResID(): Int {
        // Depends on fromeUserCenter, which onCreate reads from the arguments.
        return if (isInMediaAuthorActivity()) {
            R.layout.author_fragment_politics_list
        } else {
            R.layout.fragment_politics_list
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read here, before later steps call isInMediaAuthorActivity.
        fromeUserCenter = fragmentArguments.getBoolean(FROM_USER_CENTER, false)
        fragmentArguments.getString(MEDIA_AUTHOR_NAME, "")?.let { authorName = it }
    }

    override fun initOther() {
        super.initOther()
        // Uses the controller passed to newInstance when there is one; otherwise a default
        // PoliticsListController.
        val ctrl = fragmentArguments.getParcelable<Parcelable>(CONTROLLER) as IPoliticListController?
        if (ctrl == null) {
            controller = PoliticsListController()
        } else {
            controller = ctrl
        }
        // Same key newInstance writes; refresh() uses this id as userId in the author host.
        mediaAuthorId = fragmentArguments.getString("CURRENT_AUTHORID", null);
        recyclerAdapter.fromUserCenter = fromeUserCenter
        // Starts the first load; results arrive through the listener callbacks.
        refreshLayout.autoRefresh()
    }

    override fun initView() {
        super.initView()
        recyclerView.setNestedScrollingEnabled(true)
        loadingView= findViewById(R.id.mLoadingView)
        initStateView()
        // Shows the loading state, then hides loadingView; loadingImage taps retry by going to the
        // loading state and calling onRefresh.
        showStateView(TYPE_LOADING, false)
        loadingView?.visibility = View.GONE
        loadingImage.setOnClickListener {
            if (currentState != TYPE_LOADING) {
                showStateView(TYPE_LOADING, false)
                onRefresh(refreshLayout)
            }
        }
        // The indicator exists only in layouts that contain R.id.table; without it, the tab bar
        // and filter button are skipped.
        table = mRootView.findViewById<MagicIndicator>(R.id.table)
        table?.let {
            politicsFilter = mRootView.findViewById<View>(R.id.politicsFilter)
            politicsFilter?.setOnClickListener {
                // Request code 28 is the one onActivityResult handles; the last argument is false
                // only when hosted by MediaAuthorDetailActivity.
                PoliticsFilterActivity.startActivityForResult(this@PoliticsListFragment, 28, currentCondition, userId, activity !is MediaAuthorDetailActivity)
            }
            val commonNavigator = CommonNavigator(activity)
            helper = FragmentContainerHelper(it)

            commonNavigator.isAdjustMode = true
            // 每项格式为 "标题|排序字段"，作者页保留最后一项作为提问入口
            val politics_table_names = activity!!.resources.getStringArray(R.array.politics_table_names).toMutableList()
            // With names A, B, C, the normal host keeps A and B and the author host keeps A and C,
            // so the author's last tab is the asking entry.
            if (!isInMediaAuthorActivity()) {
                politics_table_names.removeAt(politics_table_names.size - 1)
            } else {
               politics_table_names.removeAt(politics_table_names.size - 2)
            }
            commonNavigator.adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return politics_table_names.size
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val appServerConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(this@PoliticsListFragment.context)
                    val simplePagerTitleView = ColorTransitionPagerTitleView(context)
                    simplePagerTitleView.setTextViewFont()
                    simplePagerTitleView.selectedColor = appServerConfigInfo.mainColor
                    simplePagerTitleView.normalColor = 0xFF666666.toInt()
                    if (politics_table_names.isEmpty()) {
                        return simplePagerTitleView
                    }
                    // Each entry must contain "|"; the click handler below reads index 1 of the
                    // split, which throws for an entry without it.
                    simplePagerTitleView.text =politics_table_names[index].split("|")[0]
                    simplePagerTitleView.setOnClickListener {
                        // The last tab in the author host opens the asking screen instead of
                        // changing the sort; every other tab sets orderField and reloads from the
                        // top.
                        if(isInMediaAuthorActivity()&&(index+1)==politics_table_names.size){
                            NeedToAskingPoliticsActivity.startActivity(activity!!,authorName,authorName,mediaAuthorId.toString(),false)
                        }else {
                            helper?.handlePageSelected(index)
                            orderField = politics_table_names[index].split("|")[1]
                            recyclerView.scrollToPosition(0)
                            refreshLayout.autoRefresh() }
                    }
                    return simplePagerTitleView
                }

                override fun getIndicator(context: Context): IPagerIndicator {
                    val indicator = LinePagerIndicator(context)
                    indicator.mode = LinePagerIndicator.MODE_EXACTLY
                    indicator.lineHeight = context.resources.getDimensionPixelOffset(R.dimen.dimen1).toFloat()
                    indicator.lineWidth = context.resources.getDimensionPixelOffset(R.dimen.dimen44).toFloat()
                    indicator.roundRadius = context.resources.getDimensionPixelOffset(R.dimen.dimen3).toFloat()
                    indicator.startInterpolator = AccelerateInterpolator()
                    indicator.endInterpolator = DecelerateInterpolator(2f)
                    val appServerConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(context)
                    indicator.setColors(appServerConfigInfo.mainColor)
                    return indicator
                }
            }
            table?.navigator = commonNavigator as IPagerNavigator
        }
        loadingView?.visibility = View.GONE
        loadingImage.setOnClickListener {
            if (currentState != TYPE_LOADING) {
                showStateView(TYPE_LOADING, false)
                onRefresh(refreshLayout)
            }
        }
    }

    /**
     * Load-more is re-enabled because an earlier page may have turned it off. The author host
     * resets to page 1 and asks the controller directly.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshLayout.isEnableLoadMore = true
        if(isInMediaAuthorActivity()){
            pageIndex = 1
            refresh()
        }else{
            super.onRefresh(refreshLayout)
        }
    }
    /**
     * The page is advanced before the request; getPoliticListError steps it back on failure.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pageIndex += 1
        refresh()
    }
    var authorName = ""
    /**
     * "-1" means no condition; refresh() sends an empty string for it.
     */
    var currentCondition = "-1"
    var orderField = "pushTime"
    /**
     * Set by TopSearchItemData.doSearch and sent with every request.
     */
    var currentSearchTitle: String? = null

    override fun onDestroy() {
        super.onDestroy()
        // Releases the controller with the fragment.
        controller?.destory()
    }

    override fun success(data: ArticleListDataWithAdv?) {
        // Skips all work once the fragment has lost its activity.
        if (activity == null || isDetached()) {
            return
        }
        if (pageIndex == 1) {
            val optJSONObject = data?.orginData?.optJSONObject("data")
            if (FloatButtonGroup.haveFloatField(optJSONObject)) {
                initFloatWin(optJSONObject)
            } else {
                hideFloatWin()
            }
            // A null componentItems gives null != 0, which is true, so haveComponent is true in
            // that case too.
            haveComponent = data?.componentItems?.size != 0
            try {
                addComponent(data?.componentItems)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The list request is sent only after the component data has been handled.
        refresh()
    }

    fun refresh() {
        val operationStatus = if (currentCondition == "-1") {
            ""
        } else {
            currentCondition
        }
        // User-center mode always uses the logged-in user's id and the author host uses
        // mediaAuthorId; otherwise userId keeps any value set by the filter result.
        if (fromeUserCenter) {
            userId = UserInfo.getUserInfo(activity!!).userid
        } else if (isInMediaAuthorActivity()) {
            userId=mediaAuthorId
            recyclerAdapter.authorId = mediaAuthorId
        }
        // The controller reports back through getPoliticListResult or getPoliticListError on this
        // fragment.
        controller?.getPoliticList(
            operationStatus, pageIndex, orderField, userId, this@PoliticsListFragment, catalogItem?.catid,
            currentSearchTitle
        )
    }

    override fun getRecyclerAdapter(): PoliticsListAdapter {
        return PoliticsListAdapter(activity!!)
    }

    override  fun getLayoutManager(): RecyclerView.LayoutManager {
        return ViewUtils.generateRecyclerLinearLayoutManager(activity, true)!!
    }

    companion object {

        const val FROM_USER_CENTER = "FROM_USER_CENTER"
        const val MEDIA_AUTHOR_NAME = "MEDIA_AUTHOR_NAME"
        const val CONTROLLER = "CONTROLLER"

        @JvmStatic
        @JvmOverloads
        fun newInstance(mediaAuthorId: String? = null,mediaAuthorName:String?=null, fromUserCenter: Boolean = false, controller: IPoliticListController? = null): PoliticsListFragment {
            val fragment = PoliticsListFragment()
            val args = Bundle()
            args.putString("CURRENT_AUTHORID", mediaAuthorId)
            args.putString(MEDIA_AUTHOR_NAME, mediaAuthorName)
            args.putBoolean(FROM_USER_CENTER, fromUserCenter)
            args.putParcelable(CONTROLLER, controller as Parcelable?)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Result from the filter screen started with request code 28; it applies the chosen
            // condition and author id and reloads from the top.
            28 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    currentCondition = data.getStringExtra("POLITICS_FILTER_CONDITION")
                    userId =data.getStringExtra("CURRENT_AUTHORID")
                    recyclerView?.scrollToPosition(0)
                    refreshLayout.autoRefresh()
                }

            }
        }
    }


    /**
     * Blank row that fills the space under the search bar; as an inner class it reads the
     * fragment's emptySearchItemHeight when created.
     */
    inner class EmptySearchItemData : PoliticsListItem() {

        var height = 0
        override fun getContentType(): Int {
            return 4
        }


    }

    /**
     * Search-bar row placed first on page 1 in normal mode; its methods write the fragment's
     * fields directly.
     */
    inner class TopSearchItemData : PoliticsListItem() {

        override fun getContentType(): Int {
            return 3
        }

        /**
         * Builds the same tab bar as initView inside this row's view, with fixed colours, and
         * replaces table, politicsFilter and helper with this row's views.
         */
        fun initEvent(rootView: View) {
            table = rootView.findViewById<MagicIndicator>(R.id.table)
            table?.let {
                politicsFilter = rootView.findViewById<View>(R.id.politicsFilter)
                politicsFilter?.setOnClickListener {
                    // The last argument is always true here, unlike the host-dependent value in
                    // initView.
                    PoliticsFilterActivity.startActivityForResult(this@PoliticsListFragment, 28, currentCondition, userId, true)
                }
                val commonNavigator = CommonNavigator(activity)
                helper = FragmentContainerHelper(table)
                commonNavigator.isAdjustMode = true
                val politics_table_names = activity!!.resources.getStringArray(R.array.politics_table_names).toMutableList()
                if (!isInMediaAuthorActivity()) {
                    politics_table_names.removeAt(politics_table_names.size - 1)
                } else {
                    politics_table_names.removeAt(politics_table_names.size - 2)
                }
                commonNavigator.adapter = object : CommonNavigatorAdapter() {
                    override fun getCount(): Int {
                        return politics_table_names.size
                    }

                    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                        val simplePagerTitleView = ColorTransitionPagerTitleView(context)
                        simplePagerTitleView.setTextViewFont()
                        simplePagerTitleView.selectedColor = 0xFFEA413C.toInt()
                        simplePagerTitleView.normalColor = 0xFF666666.toInt()
                        if (politics_table_names.isEmpty()) {
                            return simplePagerTitleView
                        }
                        simplePagerTitleView.text = politics_table_names[index].split("|")[0]
                        simplePagerTitleView.setOnClickListener {
                            if(isInMediaAuthorActivity()&&(index+1)==politics_table_names.size){
                                NeedToAskingPoliticsActivity.startActivity(activity!!,authorName,authorName,mediaAuthorId.toString(),false)
                            }else {
                                helper?.handlePageSelected(index)
                                orderField = politics_table_names[index].split("|")[1]
                                recyclerView.scrollToPosition(0)
                                // Turns refresh and load-more back on after a page-1 error
                                // disabled them.
                                refreshLayout.isEnableLoadMore = true
                                refreshLayout.isEnableRefresh = true

                                refreshLayout.autoRefresh()
                                topSearchItemDataSelectIndex = index
                            }
                        }
                        return simplePagerTitleView
                    }

                    override fun getIndicator(context: Context): IPagerIndicator {
                        val indicator = LinePagerIndicator(context)
                        indicator.mode = LinePagerIndicator.MODE_EXACTLY
                        indicator.lineHeight = context.resources.getDimensionPixelOffset(R.dimen.dimen1).toFloat()
                        indicator.lineWidth = context.resources.getDimensionPixelOffset(R.dimen.dimen44).toFloat()
                        indicator.roundRadius = context.resources.getDimensionPixelOffset(R.dimen.dimen3).toFloat()
                        indicator.startInterpolator = AccelerateInterpolator()
                        indicator.endInterpolator = DecelerateInterpolator(2f)
                        indicator.setColors(0xFFEA413C.toInt())
                        return indicator
                    }
                }
                table?.navigator = commonNavigator as IPagerNavigator
            }
            // Restores the saved tab highlight after each bind.
            table?.navigator?.onPageSelected(topSearchItemDataSelectIndex)
            // 空白占位项高度 = 列表高度 - 搜索栏高度
            emptySearchItemHeight = recyclerView.height - rootView.height
        }

        /**
         * Stores the search text, which refresh() sends, then reloads through onRefresh.
         */
        fun doSearch(searchText: String) {
            currentSearchTitle = searchText
            onRefresh(refreshLayout)
        }

    }
}
