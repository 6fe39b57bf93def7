/*
 * Binds progress entries into rows whose holder is told whether it sits first or last in the list.
 */
package com.dralania.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.dralania.holder.detail.PoliticsProgressItemHolder
import com.dralania.model.IPoliticsProgress
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapterX

class PoliticsProgressAdapter(context: Context) : BaseRecyclerAdapterX<IPoliticsProgress>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflate(R.layout.politics_progressitem, parent)
        return PoliticsProgressItemHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is PoliticsProgressItemHolder) {
            // Position 0 is first; a position is last when position + 1 reaches itemCount. With 3
            // items, position 2 gives 3 >= 3, so it is last. A single item is both first and last.
            holder.updateData(getItem(position) as IPoliticsProgress, position == 0, position + 1 >= itemCount)
        }
    }
}
