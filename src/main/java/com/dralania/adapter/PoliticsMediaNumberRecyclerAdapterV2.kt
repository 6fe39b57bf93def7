/*
 * Inflates one layout per author. On bind it fills in the name and description and sets a click
 * listener that passes the bound position and author to the adapter's itemClickListener. Holder is
 * inner so it can reach that field. The field is read at tap time, so a listener set after binding
 * still gets taps.
 */
package com.dralania.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.base.BaseAdapter
import com.dralania.model.filter.PoliticsAuthorItem
import com.ixnevex.newsmodule.R

/** Rows of the author picker: an author's name and description; a tap goes to the click listener. */
class PoliticsMediaNumberRecyclerAdapterV2(context: Context) : BaseAdapter<PoliticsAuthorItem>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAdapter.BaseViewHolder<PoliticsAuthorItem> {
        return Holder(inflate(R.layout.politics_media_number_item, parent))
    }

    inner class Holder(view: android.view.View) : BaseAdapter.BaseViewHolder<PoliticsAuthorItem>(view) {
        override fun onBindViewHolder(position: Int, data: PoliticsAuthorItem, adapter: BaseAdapter<PoliticsAuthorItem>) {
            super.onBindViewHolder(position, data, adapter)
            itemView.findViewById<TextView>(R.id.tv_title).text = data.userName
            itemView.findViewById<TextView>(R.id.tv_description).text = data.description
            itemView.setOnClickListener { itemClickListener?.onItemClick(it, position, data, adapter) }
        }
    }
}
