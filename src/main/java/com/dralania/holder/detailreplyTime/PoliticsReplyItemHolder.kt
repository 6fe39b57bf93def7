/*
 * Shows one reply in a politics thread: avatar, nickname, formatted time, text, a preview of its
 * nested replies and an image grid. The constructor wires click handling once, and updateData
 * fills the views for each bound item. A later click reads the bound item back from the view tag
 * and uses currentPoliticsPublishUserId to open the reply screen.
 */
package com.dralania.holder.detailreplyTime

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.pelrelia.app.user.model.UserInfo
import com.dralania.activity.PoliticsReplyActivity
import com.dralania.adapter.ReplyListItemAdapter
import com.dralania.holder.list.PoliticsMediaTypeHolder
import com.dralania.model.IPoliticsReplyContent
import com.pelrelia.live.component.utils.GlideUtils
import com.ixnevex.model.utils.ViewUtils
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig

/**
 * fromDetail is read in init to decide whether clicks are wired, so changing it after construction
 * only affects the sub-reply preview in updateData.
 */
class PoliticsReplyItemHolder(itemView: View, var fromDetail: Boolean = false) :
        RecyclerView.ViewHolder(itemView) {

    var rennaoke: ImageView = itemView.findViewById(R.id.rennaoke)
    var accountName: TextView = itemView.findViewById(R.id.accountName)
    var replyTime: TextView = itemView.findViewById(R.id.replyTime)
    var replyTitle: TextView = itemView.findViewById(R.id.replyTitle)
    var replyList: RecyclerView = itemView.findViewById(R.id.replyList)
    var subReply: View = itemView.findViewById(R.id.subReply)
    var viewAll: View = itemView.findViewById(R.id.viewAll)
    var replyListItemAdapter: ReplyListItemAdapter = ReplyListItemAdapter(itemView.context)
    var richMediaHolder: PoliticsMediaTypeHolder = PoliticsMediaTypeHolder(itemView, true)
    /**
     * Compared with the signed-in user's userid at click time, so it must be set before a tap for
     * politicsPublishByOneSelf to be right.
     */
    var currentPoliticsPublishUserId: String? = ""

    init {
        replyList.layoutManager = ViewUtils.generateRecyclerLinearLayoutManager(itemView.context, true)
        replyList.adapter = replyListItemAdapter
        // Keeps the nested list from taking focus from the surrounding item.
        replyList.isFocusableInTouchMode = false
        replyList.isFocusable = false
        if (fromDetail) {
            // One listener serves the item, the view-all link and every nested row. It reads the
            // IPoliticsReplyContent stored in the item view's tag under recyclerItemData and does
            // nothing when that tag is missing or of another type.
            val onClickListener = View.OnClickListener {
                (itemView.getTag(R.id.recyclerItemData) as? IPoliticsReplyContent)?.let { item ->

                    PoliticsReplyActivity.startActivity(itemView.context,
                            id = item.id,
                            replyCommentId = item.replyedId,
                            interactionId = item.interactionId,
                            politicsPublishByOneSelf = UserInfo.getUserInfo(itemView.context).userid == currentPoliticsPublishUserId,
                            hintNickName = item.nickName
                    )
                }


            }
            itemView.setOnClickListener(onClickListener)
            viewAll.setOnClickListener(onClickListener)
            replyListItemAdapter.setItemClickListener(object : BaseRecyclerAdapter.ItemClickListener {
                override fun onItemClick(adapterPosition: Int, isFromAdapter: Boolean, adapter: BaseRecyclerAdapter<Any>?) {
                    // The tapped row's position is ignored, so any nested reply opens the same
                    // screen as its parent reply.
                    onClickListener.onClick(itemView)
                }
            })
        }

    }

    fun updateData(data: IPoliticsReplyContent) {
        GlideUtils.loadUrl(data.avatar, rennaoke, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
        accountName.text = data.nickName
        replyTime.text = data.createTime_format
        replyTitle.text = data.content

        if (data.replyList.isNullOrEmpty()) {
            subReply.visibility = View.GONE
        } else {
            subReply.visibility = View.VISIBLE
            if (fromDetail) {
                viewAll.visibility = View.VISIBLE
            }
            // Only detail mode trims the preview. With 5 replies it shows the first 3 and keeps
            // view-all visible. With 3 or fewer, or outside detail mode, every reply is shown and
            // view-all is hidden.
            if (fromDetail && data.replyList.size > 3) {
                //大于3才显示查看更多
                viewAll.visibility = View.VISIBLE
                replyListItemAdapter.setData(data.replyList.subList(0, 3))
            } else {
                viewAll.visibility = View.GONE
                replyListItemAdapter.setData(data.replyList)
            }
            replyListItemAdapter.notifyDataSetChanged()
        }
        if (data.replyImage.mediaCount > 0) {
            richMediaHolder.picGrid.visibility = View.VISIBLE
            richMediaHolder.updateData(data.replyImage)
        } else {
            // Clearing the grid adapter stops a reused holder from keeping the previous reply's
            // images when this reply has none.
            richMediaHolder.adapter.data.clear()
            richMediaHolder.adapter.notifyDataSetChanged()
            richMediaHolder.picGrid.visibility = View.GONE
        }

    }


}
