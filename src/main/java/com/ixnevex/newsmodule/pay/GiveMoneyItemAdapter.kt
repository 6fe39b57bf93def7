/*
 * Lists payment amounts as single-choice cells. A tap stores the tapped position and rebinds all
 * rows, and binding marks only that row's amount view as selected.
 */
package com.ixnevex.newsmodule.pay

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapterX

class GiveMoneyItemAdapter(context: Context) : BaseRecyclerAdapterX<VipGoods.VipGood>(context) {

    /**
     * -1 means no amount is chosen until the first tap.
     */
    var selectIndex = -1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflate(R.layout.give_money_item, parent)
        return MoneyItemHolder(view)
    }

    override fun onClick(v: View) {
        super.onClick(v)
        // The position is read back from the tag stored on the clicked view under recyclerItemTag.
        val position = v.getTag(R.id.recyclerItemTag) as Int
        selectIndex = position
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is MoneyItemHolder) {
            val data = getItem(position) as VipGoods.VipGood
            holder.update(data)
            holder.moneyNum.setSelected(selectIndex == position)
        }
    }
}
