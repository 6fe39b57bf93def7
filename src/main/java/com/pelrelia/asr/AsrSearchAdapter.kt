/*
 * Shows search results as a list of article titles and opens whichever one is tapped. The click
 * listener set in init changes the tapped item in place: it sets the catalog id to empty, sets the
 * catalog name to the search string, and removes "tag" from the article's original data object
 * before saving it back as a string. Then it hands the item to NewsItemClickUtils. Every row uses
 * the same layout and the same AsrSearchItem holder.
 */
package com.pelrelia.asr

import android.content.Context
import android.os.Parcelable
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.ixnevex.newsmodule.model.SearchNewsItem
import com.ixnevex.newsmodule.utils.NewsItemClickUtils

class AsrSearchAdapter(context: Context) : BaseRecyclerAdapterX<SearchNewsItem>(context) {

    init {
        setItemClickListener(object : BaseRecyclerAdapter.ItemClickListener {
            override fun onItemClick(index: Int, isFromAdaptor: Boolean, adapter: BaseRecyclerAdapter<Any>?) {
                val searchNewsItem = getItem(index)
                if (searchNewsItem != null) {
                    // These edits change the item stored in the adapter, so they remain on it for
                    // later taps and rebinds.
                    searchNewsItem.catalogItem.catid = ""
                    searchNewsItem.catalogItem.catname = context.resources.getString(R.string.search)
                    // If stripping the tag fails, the error is only printed and the item still
                    // opens.
                    try {
                        searchNewsItem.articleItem.orginDataObject.remove("tag")
                        searchNewsItem.articleItem.orginData = searchNewsItem.articleItem.orginDataObject.toString()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Article types 4 and 1008611 go through the longer overload with the extra
                    // arguments 0, true, true; every other type uses the short form.
                    if (4 != searchNewsItem.articleItem.type && 1008611 != searchNewsItem.articleItem.type){
                        NewsItemClickUtils.OpenItemNewsHandle(context, searchNewsItem.articleItem.type, searchNewsItem.articleItem as Parcelable, searchNewsItem.catalogItem)
                    } else {
                        NewsItemClickUtils.OpenItemNewsHandle(context,searchNewsItem.articleItem.type,searchNewsItem.articleItem as Parcelable,searchNewsItem.catalogItem,0,true, true)
                    }
                }
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored, since there is only one row kind.
        val view = inflate(R.layout.asr_search_item, parent)
        return AsrSearchItem(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The cast always holds, because onCreateViewHolder only creates AsrSearchItem.
        val item = holder as AsrSearchItem
        item.setItemData(getItem(position)!!)
    }
}
