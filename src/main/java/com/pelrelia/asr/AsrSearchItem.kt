/*
 * Holds the one TextView of a search result row, which is looked up once when the holder is built,
 * and fills it with the bound item's article title.
 */
package com.pelrelia.asr

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.model.SearchNewsItem

class AsrSearchItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var itemText: TextView = itemView.findViewById<View>(R.id.itemText) as TextView

    fun setItemData(item: SearchNewsItem) {
        val articleItem = item.articleItem
        val title = articleItem.title
        itemText.text = title
    }
}
