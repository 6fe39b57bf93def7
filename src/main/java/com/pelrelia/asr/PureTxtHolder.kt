/*
 * Holds the one TextView that VoiceItemAdapter fills with an item's text for plain-text rows.
 */
package com.pelrelia.asr

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.ixnevex.newsmodule.R

class PureTxtHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var sayWord: TextView

    init {
        sayWord = itemView.findViewById(R.id.sayWord)
    }
}
