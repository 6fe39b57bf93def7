/*
 * Shows the days of a programme week as a list of date cells, one per NavDateItem, and highlights
 * the cell whose position equals selectedIndex. Changing the selection rebinds every visible row,
 * so the old highlight is cleared and the new one is drawn.
 */
package com.ixnevex.newsmodule.fragment.navlive

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapterX

class NavLiveProgramDateAdapter(context: Context?) : BaseRecyclerAdapterX<NavDateItem>(context) {
    /**
     * Starts at 0, so the first date is highlighted; a value outside the item range highlights
     * nothing.
     */
    var selectedIndex = 0
        set(value) {
            field = value
            // A full refresh is used because both the old row and the new row must change their
            // background.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val progHolder = LayoutInflater.from(context).inflate(R.layout.navprogram_dateitem, parent, false)
        return ProgramDateHolder(progHolder)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is ProgramDateHolder) {
            val isSelected = position == selectedIndex
            val item = getItem(position) as NavDateItem
            holder.update(isSelected, item)
        }
    }

    class ProgramDateHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val navDayTxt: TextView = itemView.findViewById<TextView>(R.id.navDayTxt)
        val navDateTxt: TextView = itemView.findViewById<TextView>(R.id.navDateTxt)

        fun update(isSelected: Boolean, dateItem: NavDateItem) {
            // Recycled views keep their old background, so both branches set it explicitly.
            if (isSelected)
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.navprogam_dateselected))
            else
                itemView.setBackgroundColor(Color.WHITE)

            navDateTxt.setText(dateItem.summary)
            navDayTxt.setText(dateItem.title)
        }
    }
}
