/*
 * Placeholder row for a search with no results: newInstance inflates its layout without attaching
 * it to the parent, and updateData sizes the row from the item's height and swallows taps.
 */
package com.dralania.holder.list

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dralania.fragment.PoliticsListFragment
import com.dralania.model.IPoliticsItemHolder
import com.dralania.model.IPoliticsListItem
import com.ixnevex.newsmodule.R

class PoliticsListItemEmptySearchHolder(itemView: View) : RecyclerView.ViewHolder(itemView), IPoliticsItemHolder {

    companion object {
        fun newInstance(parent: ViewGroup): PoliticsListItemEmptySearchHolder {
            return PoliticsListItemEmptySearchHolder(LayoutInflater.from(parent.context).inflate(R.layout.politics_list_picitem_empty_search, parent, false))
        }
    }


    override fun updateData(data: IPoliticsListItem) {
        // An empty listener makes the row clickable, so taps on it are consumed and do nothing.
        this.itemView.setOnClickListener {

        }
        // Other item types keep the inflated height. Reassigning layoutParams makes the view
        // request a new layout with the new height.
        if (data is PoliticsListFragment.EmptySearchItemData) {
            itemView.layoutParams.apply {
                height = data.height
            }.let {
                itemView.layoutParams = it
            }
        }

    }
}
