/*
 * Shows a list whose row layout is chosen by each item's own contentType, and opens the detail
 * screen of the tapped item. Holders for type 2 and the default layout receive fromUserCenter when
 * they are created. Binding is handed to any holder that implements IPoliticsItemHolder.
 */
package com.dralania.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.dralania.activity.PoliticsItemDetailActivity
import com.dralania.holder.list.PoliticsListItemEmptySearchHolder
import com.dralania.holder.list.PoliticsListItemHolderBase
import com.dralania.holder.list.PoliticsListItemTopSearchNavHolder
import com.dralania.holder.list.PoliticsListRichMediaHolder
import com.dralania.model.IPoliticsItemHolder
import com.dralania.model.IPoliticsListItem
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapterX

class PoliticsListAdapter(context: Context) : BaseRecyclerAdapterX<IPoliticsListItem>(context) {
    /**
     * Read only when a holder is created or a row is clicked, so set it before the list fills if
     * it should affect every row.
     */
    var fromUserCenter: Boolean = false
    var authorId: String? = ""


    // View types: 2 rich media, 3 search top nav, 4 empty search result, others base item
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        if (viewType == 2)
            return PoliticsListRichMediaHolder(inflate(R.layout.politics_list_picitem, parent), fromUserCenter)
        else if (viewType == 3) {
            return PoliticsListItemTopSearchNavHolder.newInstance(parent)
        } else if (viewType == 4)
            return PoliticsListItemEmptySearchHolder.newInstance(parent)
        else
            return PoliticsListItemHolderBase(inflate(R.layout.politics_list_baseitem, parent), fromUserCenter)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is IPoliticsItemHolder)
            holder.updateData(getItem(position))
    }

    override fun getItemViewType(position: Int): Int {

        // contentType is used directly as the view type, so any value other than 2, 3 and 4 gets
        // the base item layout.
        return getItem(position).contentType
    }

    override fun onClick(v: View) {
        super.onClick(v)
        // The position comes from the recyclerItemTag on the clicked view. A missing tag falls
        // back to 0, which opens the first item.
        val pos: Int = (v.getTag(R.id.recyclerItemTag) as Int?) ?: 0
        val bean = getItem(pos)
        // The adapter's authorId and fromUserCenter are forwarded unchanged to the detail screen,
        // together with the item's id and share URL.
        PoliticsItemDetailActivity.startActivity(bean.id, context, fromUserCenter,bean.shareUrl,authorId)
    }


}
