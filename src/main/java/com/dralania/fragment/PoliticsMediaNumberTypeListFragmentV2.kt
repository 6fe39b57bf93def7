/*
 * Shows a vertical list of authors, filtered by a row of tag tabs and a search box, and hands the
 * tapped author back to the calling activity as its result. On start the presenter fetches the tag
 * categories. Their names become the tab titles, and the first tag drives the first list refresh.
 * Tab taps and searches both write tagId and searchString into the presenter and then call
 * refresh. The response replaces the whole list. Load-more is switched off, so each refresh yields
 * a single page.
 */
package com.dralania.fragment

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.base.BaseAdapter
import com.base.BaseRefreshContract
import com.base.BaseRefreshFragment
import com.dralania.adapter.PoliticsMediaNumberRecyclerAdapterV2
import com.dralania.model.PoliticsMediaNumberTypeGroupListData
import com.dralania.model.filter.AuthorListResult
import com.dralania.model.filter.PoliticsAuthorItem
import com.dralania.view.AppFactoryMagicIndicator
import com.ixnevex.newsmodule.R
import com.utils.OnSearchViewEventListener
import com.utils.SearchViewUtils
import net.lucode.hackware.magicindicator.FragmentContainerHelper

class PoliticsMediaNumberTypeListFragmentV2 : BaseRefreshFragment<Presenter, AuthorListResult, PoliticsAuthorItem>(), RefreshView {

    companion object {
        /**
         * Intent extra key under which the chosen author is returned through setResult.
         */
        val SELECT_MEDIA_TYPE = "select_media_type"
    }

    private var appFactoryMagicIndicator: AppFactoryMagicIndicator? = null

    /**
     * Stored by onGetClassifySuccess so that tab positions can be mapped to tag ids. It stays null
     * until the categories arrive, and until then tab taps do nothing.
     */
    private var classifyData: PoliticsMediaNumberTypeGroupListData? = null

    override fun setPresenter(presenter: BaseRefreshContract.BaseRefreshPresenter) {}

    override fun getAdapter(): PoliticsMediaNumberRecyclerAdapterV2 = PoliticsMediaNumberRecyclerAdapterV2(this.context ?: throw NullPointerException())

    override fun getLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)

    override fun getPresenter(): Presenter = Presenter(this)

    override fun getLayoutResID(): Int = R.layout.fragment_politics_media_number_type

    /**
     * Copies data.data.meta into a new list and gives it to the adapter, replacing the current
     * items rather than appending to them. It then ends the pull-to-refresh animation and hides
     * the state view.
     */
    override fun onRefreshSuccess(data: AuthorListResult) {
        val resultList = ArrayList<PoliticsAuthorItem>()
        resultList.addAll(data.data.meta)
        baseAdapter?.setListData(resultList)
        smartRefreshLayout?.finishRefresh()
        closeStateView()
    }

    /**
     * Reached both when the response's state flag is false and on a network error; either way the
     * no-content view is shown.
     */
    override fun onRefreshFailed(data: Any?) {
        smartRefreshLayout?.finishRefresh()
        showStateView(BaseRefreshFragment.TYPE_NO_CONTENT, false)
    }

    override fun onLoadMoreSuccess(data: AuthorListResult) { }

    override fun onLoadMoreFailed(data: Any?) { }

    override fun initView() {
        super.initView()

        baseAdapter?.setItemClickListener(object : BaseAdapter.OnItemClickListener<PoliticsAuthorItem> {
            override fun onItemClick(clickView: View, position: Int, data: PoliticsAuthorItem?, adapter: BaseAdapter<PoliticsAuthorItem>) {
                val intent = Intent()
                // data is the tapped item and may be null. It is put into the intent under
                // SELECT_MEDIA_TYPE before the host activity finishes with RESULT_OK.
                intent.putExtra(SELECT_MEDIA_TYPE, data)
                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.finish()
            }
        })

        appFactoryMagicIndicator = findViewById(R.id.table)

        appFactoryMagicIndicator?.setOnTitleClickListener(object : AppFactoryMagicIndicator.OnTitleClickListener {
            override fun onTitleClick(position: Int, titleName: String) {
                classifyData?.run {
                    helper?.handlePageSelected(position)
                    // Switching tabs clears the search text in both the box and the presenter, so
                    // the new list is filtered by tag only. For example, tapping tab 2 sets tagId
                    // to meta[2].authorTagId with no name filter.
                    p?.tagId = data.meta[position].authorTagId
                    searchViewUtils?.searchEdit?.setText("")
                    p?.searchString = ""
                    p?.refresh()
                }
            }
        })

        // The helper is created after the title listener is registered, but the listener reads it
        // only on later taps, so it exists by then.
        helper = FragmentContainerHelper(appFactoryMagicIndicator)

        // The loading view stays until a refresh or category callback replaces it.
        showStateView(BaseRefreshFragment.TYPE_LOADING, false)
        smartRefreshLayout?.setEnableLoadMore(false)

        initSearch()
    }

    private var helper: FragmentContainerHelper? = null

    private var searchViewUtils: SearchViewUtils? = null
    private fun initSearch() {
        val frameLayout = findViewById<FrameLayout>(R.id.frame_content)
        searchViewUtils = SearchViewUtils
                .SearchViewBuilder(this.context ?: throw NullPointerException())
                .setSearchParent(frameLayout)
                .setSearchViewEventListener(object : OnSearchViewEventListener {
                    override fun onStartImageClick() { }

                    override fun onCloseImageClick() { }

                    override fun onSearch(searchText: String) {
                        p?.searchString = searchText
                        p?.refresh()
                    }

                    override fun onShowSearchRelativeView() { }

                    override fun onCloseSearchRelativeView() { }

                    override fun onTextChange(text: String) { }
                })
                .needSuspensionView(this.activity ?: throw NullPointerException(), true)
                .build()

        // Removes the search area's start margin and hides the start icon so the box sits flush at
        // the start edge.
        val searchView = searchViewUtils?.searchView ?: throw NullPointerException()
        val searchLinear = searchView.findViewById<View>(R.id.linear_search_area)
        val params = searchLinear.layoutParams as LinearLayout.LayoutParams
        params.marginStart = 0
        searchLinear.layoutParams = params
        searchViewUtils?.searchEdit?.hint = "融媒号搜索"
        searchViewUtils?.imageStart?.visibility = View.GONE
        // Index 0 places the search view beneath the container's other children.
        frameLayout.addView(searchViewUtils?.searchView ?: throw NullPointerException(), 0)

        // Stretch the search bar across the full screen width
        val searchLayoutParams = searchViewUtils?.searchView?.layoutParams ?: throw NullPointerException()
        searchLayoutParams.width = this.resources.displayMetrics.widthPixels
        searchViewUtils?.searchView?.layoutParams = searchLayoutParams
    }

    /**
     * Titles follow the order of data.meta, so tab position n matches meta[n] in the title
     * listener. start() calls this only with a non-empty list, so meta[0] exists. The first tag is
     * then loaded with whatever search string the presenter holds, which is empty at first.
     */
    override fun onGetClassifySuccess(classifyData: PoliticsMediaNumberTypeGroupListData) {
        this.classifyData = classifyData
        val titles = ArrayList<String>()
        classifyData.data.meta.map {
            titles += it.authorTagName
        }
        appFactoryMagicIndicator?.setTitles(titles)
        p?.tagId = classifyData.data.meta[0].authorTagId
        p?.refresh()
    }

    override fun onGetClassifyFailed(data: Any?) {
        showStateView(BaseRefreshFragment.TYPE_NO_CONTENT, false)
    }

    /**
     * Starts the category request; the list's first refresh waits for its success callback.
     */
    override fun initOther() {
        super.initOther()
        p?.start()
    }

}
