/*
 * Adapter for the list of givers: each row inflates given_money_peopleitem and hands its
 * GivenMoneyItem to GivenMoneyPeopleHolder, which loads the avatar.
 */
package com.ixnevex.newsmodule.pay

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapterX

class GivenMoneyPeopleListAdapter(context: Context) : BaseRecyclerAdapterX<GivenMoneyItem>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflate(R.layout.given_money_peopleitem, parent)
        return GivenMoneyPeopleHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is GivenMoneyPeopleHolder) {
            // The cast assumes every item in the base adapter's data is a GivenMoneyItem.
            val av = getItem(position) as GivenMoneyItem
            holder?.loadAV(av)
        }

    }
}
