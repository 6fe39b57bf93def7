/*
 * Lists reply entries, building each row from the reply item layout with a holder created with the
 * flag false. It passes each item to the holder unchanged.
 */
package com.dralania.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.dralania.holder.detailreplyTime.PoliticsReplyItemHolder
import com.dralania.model.IPoliticsReplyContent
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapterX

class PoliticsSubReplyDetailAdapter : BaseRecyclerAdapterX<IPoliticsReplyContent> {

    constructor(context: Context) : super(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflate(R.layout.politics_replyitem, parent)
        return PoliticsReplyItemHolder(view, false)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is PoliticsReplyItemHolder) {
            // The item is passed straight from getItem with no cast or null check here.
            holder.updateData(getItem(position))
        }
    }
}
