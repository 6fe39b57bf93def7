/*
 * Binds one HelperDataItem into a card that can show a navigation prompt, a nested list of
 * matching news items, or one of two empty-state views. The constructor looks up the child views
 * once, wires the nested RecyclerView to its own AsrSearchAdapter and installs two click
 * listeners. updateData stores the item as the tag of both clickable views and sets the
 * visibilities. The listeners read the item back from those tags at click time, so a click acts on
 * the item bound last.
 */
package com.pelrelia.asr

import android.content.Intent
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.pelrelia.asr.model.HelperDataItem
import com.dralania.activity.NeedToAskingPoliticsActivity
import com.ixnevex.model.utils.ViewUtils
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.NavigateActivity
import com.ixnevex.newsmodule.fragment.baoliao.activity.BaoLiaoActivity

class CardItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var navView: View
    var titleView: View
    var rleativeView: View
    var searchResultList: RecyclerView
    var searchEmptyView: View
    var recgonEmptyView: View
    var moreSearchView: View
    var openNavTitle: TextView
    var searchItemAdapter: AsrSearchAdapter
    var cardTitle: TextView

    var searchText: String?

    init {
        navView = itemView.findViewById(R.id.navView)
        titleView = itemView.findViewById(R.id.titleView)
        rleativeView = itemView.findViewById(R.id.rleativeView)
        searchResultList = itemView.findViewById(R.id.searchResultList)
        searchEmptyView = itemView.findViewById(R.id.searchEmptyView)
        recgonEmptyView = itemView.findViewById(R.id.recgonEmptyView)
        moreSearchView = itemView.findViewById(R.id.moreSearchView)
        openNavTitle = itemView.findViewById(R.id.openNavTitle)
        // The holder owns this nested adapter for its whole life; updateData only swaps its data,
        // so a recycled holder reuses the same instance.
        searchItemAdapter = AsrSearchAdapter(itemView.context)
        cardTitle = itemView.findViewById(R.id.cardTitle)
        searchText = ""
        searchResultList.layoutManager = ViewUtils.generateRecyclerLinearLayoutManager(itemView.context, true)
        searchResultList.adapter = searchItemAdapter
        moreSearchView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The tag stays null until updateData runs, and the is-check also guards the cast
                // below, so a click on an unbound card is ignored.
                if (moreSearchView.getTag() != null && moreSearchView.getTag() is HelperDataItem) {
                    val helperDataItem = moreSearchView.getTag() as HelperDataItem
                    var componentName = Intent();
                    // The target activity is named by a string; setClassName with a Context takes
                    // the package from that context.
                    componentName.setClassName(v!!.context, "com.ixnevex.appfactory.activity.search.SearchActivity");
                    // The search text travels as an extra keyed by the Intent.ACTION_ATTACH_DATA
                    // constant, so the receiving screen must read it under that same key.
                    componentName.putExtra(Intent.ACTION_ATTACH_DATA, helperDataItem.searchText);
                    v.context.startActivity(componentName);
                }
            }
        })
        openNavTitle.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (openNavTitle.getTag() != null && openNavTitle.getTag() is HelperDataItem) {
                    val helperDataItem = openNavTitle.getTag() as HelperDataItem
                    if (helperDataItem.navigate != null) {
                        //handle navigate task
                        var intent = Intent()
                        // Only three domains act: navigation builds an Intent with query
                        // parameters, wenzheng and baoliao launch through their own start helpers,
                        // and any other domain does nothing.
                        if (helperDataItem.navigate!!.domain == "navigation") {
                            intent.setClass(v!!.context, NavigateActivity::class.java)
                            val uriBuilder = Uri.Builder()
                            uriBuilder.appendQueryParameter("id", helperDataItem.navigate!!.intent)
                            uriBuilder.appendQueryParameter("showSecond", "true")

                            // The lookup key is domain followed by intent, e.g. domain
                            // "navigation" and intent "12" give "navigation12", read from the
                            // navigate object with an empty default; updateData builds the same
                            // key for the label.
                            var title = helperDataItem.navigate?.domain+helperDataItem.navigate?.intent?:""
                            uriBuilder.appendQueryParameter("title", helperDataItem.navigate?.`object`?.optString(title,"")?:"")
                            intent.setData(uriBuilder.build());
                        } else if (helperDataItem.navigate!!.domain == "wenzheng") {
                            NeedToAskingPoliticsActivity.Companion.startActivityWithObjectPolitics(v!!.context)
                        } else if (helperDataItem.navigate!!.domain == "baoliao") {
                            // Same domain-plus-intent key as above; the resolved title and the raw
                            // intent go to BaoLiaoActivity.
                            var title = helperDataItem.navigate?.domain+helperDataItem.navigate?.intent?:""
                            val contentTitle = helperDataItem?.navigate?.`object`?.optString(title,"")?:""
                            BaoLiaoActivity.startActivity(v!!.context, contentTitle, helperDataItem.navigate!!.intent)
                        }

                        // only the navigation branch sets a component to start
                        val className = intent.component?.className ?: return
                        if (className.isNotEmpty()) {
                            v!!.context.startActivity(intent)
                        }
                    }
                }
            }
        })
    }

    fun updateData(data: HelperDataItem) {
        // Both clickable views keep the bound item as their tag so the listeners from init act on
        // the current item after recycling.
        moreSearchView.setTag(data);
        openNavTitle.setTag(data)
        if (data.navigate != null) {
            navView.visibility = View.VISIBLE
            titleView.visibility = View.GONE
            var title = data.navigate?.domain+data.navigate?.intent?:""
            val text = data.navigate?.`object`?.optString(title,"") ?: ""
            openNavTitle.setText(itemView.resources.getString(R.string.asr_search_click_opennav_title, text))
        } else {
            navView.visibility = View.GONE
        }

        // Hidden by default and shown only when there are search results, so an empty card never
        // shows the more-search link.
        moreSearchView.visibility = View.GONE
        // Two tests give four layouts: results with navigate, results without navigate, no results
        // with navigate (search empty view), and no results without navigate (recognition empty
        // view with the no-result title).
        if (data.searchNewsItems != null && !data.searchNewsItems!!.isEmpty()) {
            cardTitle.setText(R.string.asr_search_result_title)
            //显示对应的results
            rleativeView.visibility = View.VISIBLE
            if (data.navigate == null) {
                titleView.visibility = View.VISIBLE
            } else {
                titleView.visibility = View.GONE
            }
            searchResultList.visibility = View.VISIBLE
            searchEmptyView.visibility = View.GONE
            // Each visibility in these branches is set explicitly because the holder may still
            // carry a previous item's state.
            searchItemAdapter.data = data.searchNewsItems
            searchItemAdapter.notifyDataSetChanged()
            recgonEmptyView.visibility = View.GONE
            moreSearchView.visibility = View.VISIBLE
        } else {
            //提示无法选择
            if (data.navigate != null) {
                //只显示searchResultList的emptyView
                rleativeView.visibility = View.VISIBLE
                titleView.visibility = View.GONE
                recgonEmptyView.visibility = View.GONE
                searchResultList.visibility = View.GONE
                searchEmptyView.visibility = View.VISIBLE
            } else {
                //显示对应的recognition emptyview
                titleView.visibility = View.VISIBLE
                cardTitle.setText(R.string.asr_search_noresult)
                rleativeView.visibility = View.GONE
                recgonEmptyView.visibility = View.VISIBLE
                searchResultList.visibility = View.GONE
                searchEmptyView.visibility = View.GONE
            }
        }
    }
}
