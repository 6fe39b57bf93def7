/*
 * Sets up the row's picGrid as a three-column grid once. On each update it gives the album adapter
 * a new list copied from albumUrls and redraws it.
 */
package com.dralania.holder.list

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.dralania.adapter.PoliticsMediaAlbumAdapter
import com.dralania.model.IPoliticsMedia
import com.ixnevex.newsmodule.R

/** The picture and video tiles of a question or reply (three a row) in the row's picGrid. */
class PoliticsMediaTypeHolder(itemView: View, fromReply: Boolean) {
    val picGrid: View = itemView.findViewById(R.id.picGrid)
    val adapter = PoliticsMediaAlbumAdapter(itemView.context, fromReply)

    init {
        (picGrid as RecyclerView).layoutManager = GridLayoutManager(itemView.context, 3)
        picGrid.adapter = adapter
    }

    fun updateData(media: IPoliticsMedia) {
        adapter.setData(ArrayList(media.albumUrls))
        adapter.notifyDataSetChanged()
    }
}
