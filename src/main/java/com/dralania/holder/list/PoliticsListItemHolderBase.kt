/*
 * Binds one politics list item to a RecyclerView row: title, content, counts, dates, the first
 * target's name, a status label and a status icon. The constructor looks up every view and tints
 * the top-flag drawable. It also parses two JSON maps, status label and status icon name, from
 * string resources, and picks the user-center or the normal sub-layout. updateData uses the item's
 * operation status, as a string, as the key into those two maps and into the server style map.
 * When that style is a "#" colour, it tints both the status text and the icon.
 */
package com.dralania.holder.list

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.support.annotation.CallSuper
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dralania.model.IPoliticsItemHolder
import com.dralania.model.IPoliticsListItem
import com.ixnevex.assembly.util.Utility
import com.ixnevex.model.utils.DefaultBgUtil
import com.ixnevex.newsmodule.R
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig

import org.json.JSONObject

/**
 * fromUserCenter is read only in init, so setting it after construction does not switch the
 * visible sub-layout.
 */
open class PoliticsListItemHolderBase(itemView: View, var fromUserCenter: Boolean = false) : RecyclerView.ViewHolder(itemView), IPoliticsItemHolder {

    var title: TextView = itemView.findViewById<TextView>(R.id.title)
    var status_icon: ImageView = itemView.findViewById<ImageView>(R.id.status_icon)
    var content: TextView = itemView.findViewById<TextView>(R.id.content)
    var status: TextView = itemView.findViewById<TextView>(R.id.status)
    var view_count: TextView = itemView.findViewById<TextView>(R.id.view_count)
    var comment_count: TextView = itemView.findViewById<TextView>(R.id.comment_count)
    var publish_date: TextView = itemView.findViewById<TextView>(R.id.publish_date)
    var mypolitics_publish_date: TextView = itemView.findViewById<TextView>(R.id.mypolitics_publish_date)

    var normal_politicslist: View = itemView.findViewById<View>(R.id.normal_politicslist)
    var user_politicslist: View = itemView.findViewById<View>(R.id.user_politicslist)
    var politics_object: TextView = itemView.findViewById<TextView>(R.id.politics_object)
    /**
     * Maps an operation-status key to its label text; stays null if its resource fails to parse.
     */
    var politics_status: JSONObject? = null
    //标记状态
    var politics_status_icon: JSONObject? = null

    /**
     * Tinted once per holder; its bounds are set again on every pinned bind.
     */
    var politics_top_flag: Drawable

    init {
        politics_top_flag = Utility.tintDrawable(DefaultBgUtil.getTintColor(itemView.context), ContextCompat.getDrawable(itemView.context, R.drawable.politics_top_flag))

        // A parse failure is caught, so one or both maps stay null and later lookups through ?.
        // yield null.
        try {
            politics_status = JSONObject(itemView.context.resources.getString(R.string.politics_status))

            politics_status_icon = JSONObject(itemView.context.resources.getString(R.string.politics_status_icon))

        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (fromUserCenter) {
            user_politicslist.visibility = View.VISIBLE
            normal_politicslist.visibility = View.GONE
        } else {
            user_politicslist.visibility = View.GONE
            normal_politicslist.visibility = View.VISIBLE
        }
    }

    @CallSuper
    override fun updateData(data: IPoliticsListItem) {
        //非置顶时不显示置顶标志
        if (data.getTopFlag() == "0") {
            title.setText(data.getTitle())
        } else {
            //带置顶标志
            var titleStrBuilder = SpannableStringBuilder("\t\t" + data.getTitle())
            // ImageSpan draws the drawable at its bounds, so they must be set before the span is
            // built.
            politics_top_flag.setBounds(0, 0, itemView.context.resources.getDimensionPixelSize(R.dimen.dimen42), itemView.context.resources.getDimensionPixelSize(R.dimen.dimen21))
            var imageSpan = ImageSpan(politics_top_flag)
            // Only the first of the two leading tabs is replaced by the flag, and the second stays
            // as a gap. For example, "Road repair" becomes "\t\tRoad repair", drawn as flag, tab,
            // text.
            titleStrBuilder.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            title.setText(titleStrBuilder)
        }

        //标记状态颜色取自app工厂配置
        var statusResName: String? = null
        // Placeholder value, only applied when haveColor becomes true.
        var statusColor = Integer.MAX_VALUE
        var haveColor = false
        try {
            var politics_list_status_style = AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.context).politics_list_status_style

            // Status 3 is looked up under key "3"; a missing key gives "".
            var style = politics_list_status_style?.optString(data.operationStatus.toString(),"")
            // A missing server style map makes style null here, so it is normalised to "" and
            // fails the "#" test.
            style = style ?:""
            //得到颜色代码
            if (style!!.startsWith("#"))
            {
                // A malformed value such as "#zz" throws and is caught, leaving haveColor false.
                statusColor = Color.parseColor(style)
                haveColor = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        content.setText(data.getContent())

        view_count.setText(data.getHitCount_format())
        comment_count.setText(data.getCommentCount_format())
        // A missing key or null map leaves the status text empty.
        status.setText(politics_status?.optString(data.getOperationStatus().toString(), ""))
        if (haveColor) {
            status.setTextColor(statusColor)
        }

        // The normal layout shows the modify time, while the user-center layout shows the creation
        // time.
        publish_date.setText(data.getModifyTime_format())
        mypolitics_publish_date.setText(data.getCreateTime_format())

        //诉求对象
        var list = data.getPoliticstaskDtoList()
        // Only the first target's nickName is shown; an empty list or empty name hides the row.
        if (list != null && !list.isEmpty()) {
            if (list[0].nickName != null && list[0].nickName?.length!! > 0) {
                politics_object.setText(itemView.resources.getString(R.string.politics_object, list[0].nickName))
                politics_object.visibility = View.VISIBLE
            } else {
                politics_object.visibility = View.GONE
            }
        } else {
            politics_object.visibility = View.GONE
        }

        //状态icon
        statusResName = politics_status_icon?.optString(data.getOperationStatus().toString(), "")

        // A non-positive id counts as not found. The icon is always set, so a recycled row never
        // keeps the previous item's icon.
        if (TextUtils.isEmpty(statusResName) || Utility.getResId(itemView.context, statusResName, "drawable") <= 0) {
            status_icon.setImageResource(R.drawable.trans)
        } else {
            if (!haveColor) {
                status_icon.setImageResource(Utility.getResId(itemView.context, statusResName, "drawable"))
            } else {
                // The resource id is resolved again here, and the drawable is tinted with the same
                // colour as the status text.
                status_icon.setImageDrawable(Utility.tintDrawable(statusColor, ContextCompat.getDrawable(itemView.context, Utility.getResId(itemView.context, statusResName, "drawable"))))
            }
        }
    }
}
