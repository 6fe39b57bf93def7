/*
 * Lists author items that all share one list style. listStyle must be set before the first holder
 * is created. On rebind, any recycled holder whose style no longer matches is restyled.
 */
package com.dralania.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.dralania.model.PoliticsMediaNumberArticleListData
import com.dralania.model.filter.PoliticsAuthorItem
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.adaptor.PoliticsTypeListViewHolder
import com.ixnevex.newsmodule.adaptor.RecyclerWithHolderAdapter

class PoliticsMediaNumberRecyclerAdapter(context: Context) : RecyclerWithHolderAdapter<PoliticsAuthorItem>(context) {
    var listStyle: PoliticsMediaNumberArticleListData.PoliticsSpiderListStyle? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PoliticsTypeListViewHolder<PoliticsAuthorItem> {
        // Throws a NullPointerException if listStyle is still null when a holder is created.
        return PoliticsMediaNumberViewHolder(inflate(R.layout.politics_media_number_list_picitem, parent), listStyle!!)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The cast holds because onCreateViewHolder only creates this holder type. initView runs
        // only when the adapter's style has changed since the holder was last styled.
        if ((holder as PoliticsMediaNumberViewHolder).listStyle != listStyle)
            (holder as PoliticsMediaNumberViewHolder).initView(listStyle!!)
    }


}
