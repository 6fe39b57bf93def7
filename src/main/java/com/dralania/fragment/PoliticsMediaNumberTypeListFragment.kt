/*
 * Shows a searchable list of author entries that can be narrowed by a tag group chosen on a wheel
 * picker in a bottom panel. initView builds the search header and the hidden panel, and initOther
 * starts the base content refresh and loads the tag groups. When the base list result reaches
 * success() with a list style, doSearch fetches authors and replaces the adapter data.
 * searchString and selectPoliticsMediaNumberTypeGroupItem hold the two active filters, and each
 * search sends both. The wheel's listener records selectedWheelIndex, and the panel's confirm
 * button reads it to pick a tag.
 */
package com.dralania.fragment

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView

import com.pelrelia.app.user.utils.RxUtils
import com.dralania.activity.NeedToAskingPoliticsActivity
import com.dralania.adapter.PoliticsMediaNumberRecyclerAdapter
import com.dralania.model.PoliticsMediaNumberArticleListData
import com.dralania.model.PoliticsMediaNumberTypeGroupListData
import com.dralania.model.filter.AuthorListResult
import com.dralania.model.filter.PoliticsAuthorItem
import com.dralania.model.filter.PoliticsMediaNumberTypeGroupItem
import com.ixnevex.appfactory.view.WheelView
import com.ixnevex.model.utils.ViewUtils
import com.ixnevex.model.view.floatwin.FloatButtonGroup
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter
import com.ixnevex.newsmodule.fragment.baoliao.TransUtils
import com.ixnevex.newsmodule.fragment.nav2.RecyclerListFragmentDataFromContentList
import com.ixnevex.reslib.util.DataInvokeUtil
import com.utils.OnSearchViewEventListener
import com.utils.SearchViewUtils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.ArrayList
import java.util.HashMap

/**
 * Acts as its own adapter click listener, so tapping a row opens the asking screen for that
 * author.
 */
class PoliticsMediaNumberTypeListFragment : RecyclerListFragmentDataFromContentList<PoliticsMediaNumberArticleListData, PoliticsMediaNumberRecyclerAdapter>(), BaseRecyclerAdapter.ItemClickListener {

    private var searchSuspensionView: View? = null
    var searchViewUtils: SearchViewUtils? = null
    var showAnimation: Animation? = null
    var hideAnimation: Animation? = null
    private var classifyView: View? = null
    private var wheelView: WheelView? = null
    private var wheelContent: View? = null

    /**
     * Passed to the wheel as its offset and subtracted from every index the wheel reports, so a
     * reported index of 3 becomes list index 1.
     */
    private val offset = 2
    /**
     * Holds the wheel's display names, in the same order as politicsMediaNumberTypeGroupItemList,
     * because both lists are appended together; index i in one matches index i in the other.
     */
    private var bannerData: ArrayList<String> = ArrayList()
    private var politicsMediaNumberTypeGroupItemList: ArrayList<PoliticsMediaNumberTypeGroupItem> = ArrayList()
    /**
     * A null value or an empty authorTagId means doSearch sends no tag filter.
     */
    private var selectPoliticsMediaNumberTypeGroupItem: PoliticsMediaNumberTypeGroupItem? = null
    private var searchString: String = ""
    /**
     * Set from the page's component items in success(); while true, an empty author result closes
     * the state view instead of showing the no-content view.
     */
    private var hasComponent = false

    override fun onItemClick(index: Int, isFromAdaptor: Boolean, adapter: BaseRecyclerAdapter<*>?) {
        // Assumes every adapter item is a PoliticsAuthorItem; authorId is passed for two of the
        // activity's arguments.
        val item = adapter!!.data[index] as PoliticsAuthorItem

        NeedToAskingPoliticsActivity.startActivity(this.context!!,item.userName,item.authorId,item.authorId,false)
    }

    override fun createReceiver(): PoliticsMediaNumberArticleListData {
        return PoliticsMediaNumberArticleListData()
    }

    override fun needAd(): Boolean {
        return false
    }

    override fun initView() {
        super.initView()
        recyclerView.isNestedScrollingEnabled=true

        refreshLayout.setEnableLoadMore(false)
        // Showing the loading state before initSearchView is possible only because the loading
        // branch of showStateView never touches searchViewUtils.
        showStateView(TYPE_LOADING,false)
        initSearchView()
        initClassifyView()
        recyclerAdapter.setItemClickListener(this@PoliticsMediaNumberTypeListFragment)

    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The suspension view is attached to the activity's decor view, not to this fragment's
        // layout, so it has to be removed by hand or it stays on screen after the fragment view is
        // gone.
        searchSuspensionView = searchViewUtils?.searchSuspensionView
        if(searchSuspensionView != null){
            (activity!!.window.decorView as ViewGroup).removeView(this.searchSuspensionView)

        }
    }

    /**
     * Loading covers the area from the top with margin 0, while every other state is pushed down
     * by the search bar's height (for a 120 px bar, a 120 px top margin). Non-loading calls
     * therefore require initSearchView to have run.
     */
    override fun showStateView(type: String?, forceDefault: Boolean) {
        if (type == TYPE_LOADING) {
            val lp = loadingView.layoutParams as RelativeLayout.LayoutParams
            lp.topMargin=0
            loadingView.layoutParams = lp
        } else {
            val lp = loadingView.layoutParams as RelativeLayout.LayoutParams
            lp.topMargin=searchViewUtils?.searchView!!.layoutParams.height
            loadingView.layoutParams = lp
        }
        super.showStateView(type, forceDefault)
    }

    private fun initSearchView() {

        val searchViewBuilder = SearchViewUtils.SearchViewBuilder(context!!)

        searchViewUtils = searchViewBuilder
                .setSearchParent(headerViewContainer)
                .setSearchViewEventListener(object : OnSearchViewEventListener{
                    // Opens the tag panel, and cancels and resets the show animation so it replays
                    // from its start even if it was mid-run.
                    override fun onStartImageClick() {
                        classifyView?.visibility = View.VISIBLE
                        showAnimation?.cancel()
                        showAnimation?.reset()
                        wheelContent?.startAnimation(showAnimation)
                    }

                    override fun onCloseImageClick() {
                    }

                    // The current tag selection is kept, so a text search and a tag filter combine
                    // in one request.
                    override fun onSearch(searchText: String) {
                        searchString = searchText
                        doSearch()
                    }

                    override fun onShowSearchRelativeView() {
                    }

                    override fun onCloseSearchRelativeView() {
                    }

                    override fun onTextChange(text: String) {

                    }

                })
                .needSuspensionView(activity!!,true)
                .build()

        searchViewUtils?.searchEdit?.setHint("融媒号搜索")

        // Index 0 puts the search bar before any other header views.
        headerViewContainer?.addView(searchViewUtils!!.searchView, 0)

        val layoutParams = searchViewUtils!!.searchView!!.layoutParams
        // Forces the bar to the full screen width in pixels.
        layoutParams.width = resources.displayMetrics.widthPixels
        searchViewUtils?.searchView?.layoutParams = layoutParams
    }

    private fun initClassifyView() {

        // Inflated without attaching so the layout params come from realyContentView, then added
        // by hand; it starts GONE until the start image is tapped.
        classifyView = layoutInflater.inflate(R.layout.suggestion_bottomview, realyContentView, false)
        classifyView?.visibility = View.GONE
        realyContentView?.addView(classifyView)

        wheelContent = classifyView?.findViewById(R.id.wheelContent)

        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.bottom_share_hide)
        hideAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {
            }

            // Hiding waits for the slide-out to finish before making the panel GONE, so it does
            // not vanish mid-animation.
            override fun onAnimationEnd(animation: Animation) {
                classifyView?.visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animation) {
            }

        })

        showAnimation = AnimationUtils.loadAnimation(context, R.anim.bottom_share_show)

        wheelView = findViewById(R.id.wheelView)
        wheelView?.drawLine(true)

        wheelView?.setOnWheelViewListener(object : WheelView.OnWheelViewListener() {
            override fun onSelected(selectedIndex: Int, item: String) {
                super.onSelected(selectedIndex, item)
                Log.d(TAG, "selectedIndex: $selectedIndex, item: $item")
                // Converts the wheel's index to a list index; the first real entry, "全部", sits at
                // reported index 2.
                selectedWheelIndex = selectedIndex - offset
            }
        })

        // getDimension returns pixels while textSize takes scaled units, so dividing by density
        // restores the size; 16dp at density 3 is 48 px, and 48 / 3 gives 16.
        val density = context!!.resources.displayMetrics.density

        val tv_cancel = classifyView?.findViewById<TextView>(R.id.tv_cancel)
        // Cancel only slides the panel away and leaves the current selection unchanged.
        tv_cancel?.setOnClickListener { _ ->
            hideAnimation?.cancel()
            hideAnimation?.reset()
            wheelContent?.startAnimation(hideAnimation)
        }
        tv_cancel?.setBackgroundColor(Color.TRANSPARENT)
        tv_cancel?.setTextColor(Color.parseColor("#999999"))
        tv_cancel?.textSize = context!!.resources.getDimension(R.dimen.size_16) / density

        val tv_sure = classifyView?.findViewById<TextView>(R.id.tv_sure)
        tv_sure?.setBackgroundColor(Color.TRANSPARENT)
        tv_sure?.setTextColor(Color.parseColor("#EA5655"))
        tv_sure?.text = context!!.resources.getString(R.string.complete)
        tv_sure?.textSize = context!!.resources.getDimension(R.dimen.size_16) / density
        // Confirm hides the panel, then applies the wheel choice and searches.
        tv_sure?.setOnClickListener({
            hideAnimation?.cancel()
            hideAnimation?.reset()
            wheelContent?.startAnimation(hideAnimation)

            // If selectedWheelIndex falls outside the list, the exception is caught and printed,
            // the previous selection stays, and no search runs.
            try{
                selectPoliticsMediaNumberTypeGroupItem = politicsMediaNumberTypeGroupItemList[selectedWheelIndex]

                Log.d(TAG, "selectedIndex: selectPoliticsMediaNumberTypeGroupItem  ${selectPoliticsMediaNumberTypeGroupItem!!.authorTagName}")
                doSearch()
                }catch (e:Exception){
                    e.printStackTrace()
                }

        })
        // Tapping the panel's backdrop closes it the same way as cancel.
        classifyView?.setOnClickListener { _ ->
            hideAnimation?.cancel()
            hideAnimation?.reset()
            wheelContent?.startAnimation(hideAnimation)
        }

        classifyView?.findViewById<View>(R.id.view_divider)?.visibility=View.GONE

    }

    /**
     * Order matters only loosely: the base refresh leads to success(), which starts the author
     * search, while the tag list loads independently.
     */
    override fun initOther() {
        super.initOther()
        refreshLayout.autoRefresh()
        getClassifyData()
    }


    /**
     * Blank filters are left out. With text "abc" and "全部" selected, only username_by_like is
     * sent; picking a fetched tag adds its tag_id as well.
     */
    fun doSearch(){
        showStateView(TYPE_LOADING,false)
        val param = HashMap<String, String>()
        if(searchString.isNotEmpty()){
            param.put("username_by_like",searchString)
        }
        if(selectPoliticsMediaNumberTypeGroupItem != null && selectPoliticsMediaNumberTypeGroupItem!!.authorTagId.isNotEmpty())
            param.put("tag_id",selectPoliticsMediaNumberTypeGroupItem!!.authorTagId)

        DataInvokeUtil.getLanmeLorApi().getPoliticsAuthorList(param).compose(TransUtils.fastJSonTransform(AuthorListResult::class.java))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(object : Observer<AuthorListResult> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: AuthorListResult) {
                        // A true state replaces the whole adapter data; a false state or a network
                        // error shows the matching state view and keeps the old rows.
                        if(t.isState){
                            recyclerAdapter.setData(t.data.meta)

                            if (recyclerAdapter.data.isEmpty() && !hasComponent) {
                                showStateView(TYPE_NO_CONTENT, false)
                            } else {
                                closeStateView()
                            }
                            recyclerView.notifyDataSetChanged()
                        }else{
                            showStateView(TYPE_NO_CONTENT, false)
                        }
                    }

                    override fun onError(e: Throwable) {
                        showStateView(TYPE_NET_NOT_GIVE_FORCE, false)
                    }

                })
    }

    /**
     * Seeds a "全部" entry with an empty tag id at the front and makes it the current selection, so
     * choosing it removes the tag filter.
     */
    private fun getClassifyData() {

        bannerData.clear()

        selectPoliticsMediaNumberTypeGroupItem = PoliticsMediaNumberTypeGroupItem()

        selectPoliticsMediaNumberTypeGroupItem?.authorTagName = "全部"
        selectPoliticsMediaNumberTypeGroupItem?.authorTagId = ""
        bannerData.add(selectPoliticsMediaNumberTypeGroupItem!!.authorTagName)
        politicsMediaNumberTypeGroupItemList.add(selectPoliticsMediaNumberTypeGroupItem!!)

        DataInvokeUtil.getLanmeLorApi().getPoliticsMediaNumberTypeGroup()
                .compose(TransUtils.fastJSonTransform(PoliticsMediaNumberTypeGroupListData::class.java))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(Consumer {
                    // Fetched tags are appended after "全部", and the wheel offset and index are set
                    // only when at least one tag arrives.
                    if (it.isState && !it.data.meta.isEmpty()) {
                        for (item in it.data.meta) {
                            bannerData.add(item.authorTagName)
                            politicsMediaNumberTypeGroupItemList.add(item)
                        }
                        wheelView?.offset=offset
                        selectedWheelIndex = 0
                    }
                    // The wheel receives items either way, so after an empty reply it still shows
                    // "全部".
                    wheelView?.setItems(bannerData)
                },Consumer {
                    Log.d(TAG, "result " + it)
                    wheelView?.setItems(bannerData)
                })
    }



    /**
     * Holds a list index, not a wheel index; it starts at 0, which points at "全部".
     */
    private var selectedWheelIndex: Int = 0

    override fun getRecyclerAdapter(): PoliticsMediaNumberRecyclerAdapter {
        return PoliticsMediaNumberRecyclerAdapter(context!!)
    }

    override fun getLayoutResID(): Int = R.layout.fragment_politics_media_number_recycler_list

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return ViewUtils.generateRecyclerLinearLayoutManager(activity, true)!!
    }


    /**
     * The author search starts only when the base data carries politics_spider_list_style, which
     * is handed to the adapter first so rows render in that style.
     */
    override fun success(data: PoliticsMediaNumberArticleListData?) {
        if (data is PoliticsMediaNumberArticleListData && data.politics_spider_list_style != null) {
            recyclerAdapter.listStyle = data.politics_spider_list_style
            doSearch()
        }

        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        // Float buttons and components are handled for the first page only; the "data" object of
        // the raw JSON decides whether the float window is built or hidden.
        if (pageIndex == 1) {
            val floatData = data!!.orginData.optJSONObject("data")
            if (FloatButtonGroup.haveFloatField(floatData)) {
                initFloatWin(floatData)
            } else {
                hideFloatWin()
            }
            try {
                // hasComponent is updated here, and the author search reads it whenever its reply
                // arrives.
                hasComponent = (data.componentItems != null && data.componentItems.isNotEmpty())
                addComponent(data.componentItems)

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

}
