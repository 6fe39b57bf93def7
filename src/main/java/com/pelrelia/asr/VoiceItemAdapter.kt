/*
 * Shows HelperDataItem entries in two row kinds: items whose helperType is HelperType.TxtItem get
 * view type 1 and a PureTxtHolder showing only their text, while every other item takes the base
 * class's view type and gets a CardItemHolder bound through updateData.
 */
package com.pelrelia.asr

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.pelrelia.asr.model.HelperDataItem
import com.pelrelia.asr.model.HelperType
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapterX

class VoiceItemAdapter : BaseRecyclerAdapterX<HelperDataItem> {
    constructor(context: Context?) : super(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder
        // Any view type other than 1 is treated as a card, so any other type the base class
        // returns also inflates the card layout.
        if (viewType == 1) {
            val inflate = inflate(R.layout.asr_say_words, parent)
            viewHolder = PureTxtHolder(inflate)
        } else {
            val inflate = inflate(R.layout.asr_voice_card_item, parent)
            viewHolder = CardItemHolder(inflate)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is PureTxtHolder) {
            holder.sayWord.setText(getItem(position).text)
        } else if (holder is CardItemHolder) {
            holder.updateData(getItem(position))
        }
    }

    override fun getItemViewType(position: Int): Int {
        var viewType = getItem(position).helperType
        return if (viewType == HelperType.TxtItem) 1 else super.getItemViewType(position)
    }
}
