/*
 * Renders a detail page as a mixed list. getItemViewType maps each item's model interface to a
 * number, and onCreateViewHolder inflates the matching layout for that number. onBindViewHolder
 * pushes the item into the holder after checking both the holder class and the item type. The
 * first row is always handled as the title. Progress rows learn from their neighbours whether they
 * open or close a run of progress items.
 */
package com.dralania.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.dralania.holder.detail.PoliticDetailTitleHolder
import com.dralania.holder.detail.PoliticsDetailTypeHeader
import com.dralania.holder.detail.PoliticsProgressItemHolder
import com.dralania.holder.detail.PoliticsRaiseHolder
import com.dralania.holder.detailreplyTime.PoliticsReplyItemHolder
import com.dralania.model.IPoliticsDetail
import com.dralania.model.IPoliticsListItem
import com.dralania.model.IPoliticsProgress
import com.dralania.model.IPoliticsProgressHeader
import com.dralania.model.IPoliticsReplyContent
import com.dralania.model.IPoliticsReplyHeader
import com.dralania.model.PoliticsAppRaise
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapterX

class PoliticsDetailAdapter(context: Context) : BaseRecyclerAdapterX<IPoliticsDetail>(context) {
    var currentPoliticsPublishUserId: String? = ""//此条内容的发布人的id

    // View types: 1 title, 2 progress header, 3 progress item, 4 reply header, 5 reply item, 6 appraise
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 1 is only returned for position 0, so the title layout is only used for the first
        // row.
        if (viewType == 1) {
            return PoliticDetailTitleHolder(inflate(R.layout.politics_detail_headtitle, parent))
        } else if (viewType == 4 || viewType == 2)
            // Both header types share one holder class, and only the title string differs: the
            // reply text for type 4 and the progress text for type 2.
            return PoliticsDetailTypeHeader(inflate(R.layout.politics_detail_type_header, parent),
                    if (viewType == 4) context.resources.getString(R.string.politics_reply_headtitle) else context.resources.getString(R.string.politics_progress_headtitle))
        else if (viewType == 5)
            return PoliticsReplyItemHolder(inflate(R.layout.politics_replyitem, parent), true)
        else if (viewType == 3)
            return PoliticsProgressItemHolder(inflate(R.layout.politics_progressitem, parent))

        else if (viewType == 6)
            return PoliticsRaiseHolder(inflate(R.layout.politics_raise, parent))
        else
            return object : RecyclerView.ViewHolder(View(context)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Because the item type is checked, a title row whose item is not an IPoliticsListItem is
        // left unbound rather than throwing.
        if (holder is PoliticDetailTitleHolder && getItem(position) is IPoliticsListItem)
            holder.updateData(getItem(position) as IPoliticsListItem)
        else if (holder is PoliticsReplyItemHolder && getItem(position) is IPoliticsReplyContent) {
            // Assigned before updateData, so the publisher id is already in place when the reply
            // is bound.
            holder.currentPoliticsPublishUserId = currentPoliticsPublishUserId
            holder.updateData(getItem(position) as IPoliticsReplyContent)
        } else if (holder is PoliticsProgressItemHolder && getItem(position) is IPoliticsProgress) {
            // The two flags mark the start and end of a run of consecutive progress items.
            // Example: with [title, progress header, P, P, reply header], position 2 gets
            // start=true (its previous item is a header) and end=false. Position 3 gets
            // start=false and end=true.
            holder.updateData(getItem(position) as IPoliticsProgress, if (position == 0) true else (getItem(position - 1) !is IPoliticsProgress), if (position + 1 >= itemCount) true else (getItem(position + 1) !is IPoliticsProgress))
        } else if (holder is PoliticsRaiseHolder)
            holder.updateData(getItem(position) as PoliticsAppRaise)
    }

    override fun getItemViewType(position: Int): Int {
        // Position 0 is typed as the title before its item is inspected, so whatever model sits
        // there is shown with the title layout.
        if (position == 0)
            return 1
        else if (getItem(position) is IPoliticsReplyHeader)
            return 4
        else if (getItem(position) is IPoliticsReplyContent)
            return 5
        else if (getItem(position) is IPoliticsProgressHeader)
            return 2
        else if (getItem(position) is IPoliticsProgress)
            return 3
        else if (getItem(position) is PoliticsAppRaise)
            return 6
        // Items matching none of the checks fall through to the base adapter's type, which
        // onCreateViewHolder turns into an empty row.
        return super.getItemViewType(position)
    }

}
