/*
 * Binds each channel article's title into a row and colours it by comparing the row's position
 * with selectedIndex. Subclasses change the row layout by overriding itemLayout, which
 * onCreateViewHolder reads for each new row. Any such layout must contain a TextView with id
 * navLiveChannelName.
 */
package com.ixnevex.newsmodule.fragment.navlive

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixnevex.model.news.ArticleItem
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapterX

/** The live tab's channels as tabs; the selected one in the selected colour. */
open class NavLiveChannelTableAdapter(context: Context?) : BaseRecyclerAdapterX<ArticleItem>(context) {

    /**
     * Setting it redraws every row, so both the old and the new selection repaint; row 0 is
     * selected at first.
     */
    var selectedIndex = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    open val itemLayout: Int
        get() = R.layout.navlive_channel_item

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return object : RecyclerView.ViewHolder(inflate(itemLayout, parent)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val name = holder.itemView.findViewById<TextView>(R.id.navLiveChannelName)
        // When there is no item the title shows as empty rather than failing.
        name.text = getItem(position)?.title
        name.setTextColor(ContextCompat.getColor(holder.itemView.context,
                if (position == selectedIndex) R.color.navprogam_channelselected else R.color.navprogam_channel))
    }
}
