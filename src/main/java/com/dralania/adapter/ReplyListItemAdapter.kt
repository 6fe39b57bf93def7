/*
 * Builds each holder from a layout whose root is used as a TextView. Each item is bound into the
 * politics_sub_reply format string with its nickname and text.
 */
package com.dralania.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.TextView
import com.dralania.model.IPoliticsReplyContent
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapterX

/** The answers under a reply, one line each: "name: text". A tap goes to the item click listener. */
class ReplyListItemAdapter(context: Context) : BaseRecyclerAdapterX<IPoliticsReplyContent>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return object : RecyclerView.ViewHolder(inflate(R.layout.politics_sub_reply_item, parent)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // getString formats a null nickName or content as the text null.
        val item = getItem(position)
        (holder.itemView as TextView).text = context.getString(R.string.politics_sub_reply, item.nickName, item.content)
    }
}
