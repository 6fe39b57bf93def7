/*
 * Holds one amount cell and shows a goods item's Android price with a ￥ prefix.
 */
package com.ixnevex.newsmodule.pay

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.ixnevex.newsmodule.R

class MoneyItemHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {
    var moneyNum: TextView = itemview.findViewById<TextView>(R.id.moneyNum)
    public fun update(data: VipGoods.VipGood) {
        try {
            moneyNum.text = "￥" + data.goods_attr_info.price.android
        } catch (e: Exception) {
            // Any failure reading the nested price, such as a missing field, shows ￥1 instead.
            moneyNum.text = "￥1"
            e.printStackTrace()
        }
    }
}
