/*
 * Holds the pinned search row at the top of the politics list. init builds a search bar inside
 * frame_content, hides its start image, sets a hint, and clears the start margin of
 * linear_search_area on a white background. Of the listener callbacks, only onSearch acts: it
 * forwards the text to the item data stored by updateData, and searches before such data arrives
 * are dropped. updateData absorbs row taps and wires TopSearchItemData through initEvent.
 */
package com.dralania.holder.list

import android.app.Activity
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.dralania.fragment.PoliticsListFragment
import com.dralania.model.IPoliticsItemHolder
import com.dralania.model.IPoliticsListItem
import com.ixnevex.newsmodule.R
import com.utils.OnSearchViewEventListener
import com.utils.SearchViewUtils

/**
 * 置顶 对支持搜索的导航图布局处理
 */
class PoliticsListItemTopSearchNavHolder(itemView: View) : RecyclerView.ViewHolder(itemView), IPoliticsItemHolder {


    //需要搜索才设置
    private var topSearchItemData: PoliticsListFragment.TopSearchItemData? = null
    //搜索控件
    private var searchViewUtils: SearchViewUtils? = null

    init {
        // Container that the built search view is added into.
        val searchContent = itemView.findViewById<FrameLayout>(R.id.frame_content)
        //初始化标题栏搜索控制器
        searchViewUtils = SearchViewUtils.SearchViewBuilder(itemView.context)
                .setSearchParent(searchContent)
                .setSearchViewEventListener(object : OnSearchViewEventListener {
                    // This and the other empty callbacks below ignore their events; only onSearch
                    // reacts.
                    override fun onShowSearchRelativeView() {

                    }

                    override fun onCloseSearchRelativeView() {

                    }

                    override fun onTextChange(text: String) {

                    }

                    override fun onCloseImageClick() {

                    }

                    override fun onStartImageClick() {

                    }

                    override fun onSearch(searchText: String) {
                        // The run block skips the search while no TopSearchItemData has been
                        // bound.
                        topSearchItemData ?. run {
                            topSearchItemData?.doSearch(searchText)
                        }
                    }

                })
                .needSuspensionView(itemView.context as Activity, true)
                .build()
        //搜索提示
        searchViewUtils?.searchEdit?.run {
            searchViewUtils?.searchEdit?.setHint(itemView.resources.getString(R.string.input_keyword_search))
        }
        //隐藏第一个图标
        searchViewUtils?.imageStart?.run {
            searchViewUtils?.imageStart?.visibility = View.GONE
        }
        // The search view is attached here, so linear_search_area below must be found inside it or
        // elsewhere in the row.
        searchContent.addView(searchViewUtils?.searchView)
        //左边距等都设置为0
        //设置margin
        var searchLinear = itemView.findViewById<View>(R.id.linear_search_area) as View
        // The cast requires linear_search_area to sit in a LinearLayout; any other parent throws
        // ClassCastException.
        val layoutParams: LinearLayout.LayoutParams =  searchLinear.layoutParams as LinearLayout.LayoutParams
        layoutParams.marginStart = 0
        searchLinear.layoutParams = layoutParams
        searchLinear.setBackgroundColor(Color.WHITE)
    }

    override fun updateData(data: IPoliticsListItem) {
        //拦截点击，不做处理
        itemView.setOnClickListener {

        }
        // Any other item type only gets the click interception and leaves the stored search data
        // unchanged.
        if (data is PoliticsListFragment.TopSearchItemData) {
            //需要设置搜索监听
            data.initEvent(itemView)
            topSearchItemData = data
        }
    }

    companion object {

        fun newInstance(parent: ViewGroup): PoliticsListItemTopSearchNavHolder {
            // attachToRoot is false because RecyclerView attaches the row itself; parent only
            // supplies layout params.
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.politics_list_picitem_top_search_nav, parent, false)
            return PoliticsListItemTopSearchNavHolder(itemView)
        }
    }

}
