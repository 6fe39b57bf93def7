/*
 * ViewHolders for the rows of a question's detail list. Each finds its views once in its
 * constructor and fills them in updateData, except the section header, whose text is fixed when it
 * is built. The question's media tiles go through a PoliticsMediaTypeHolder that shares the row's
 * view. Progress steps take their status names from the JSON object in R.string.politics_status.
 */
package com.dralania.holder.detail

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.dralania.holder.list.PoliticsMediaTypeHolder
import com.dralania.model.IPoliticsListItem
import com.dralania.model.IPoliticsMedia
import com.dralania.model.IPoliticsProgress
import com.dralania.model.PoliticsAppRaise
import com.ixnevex.newsmodule.R
import org.json.JSONObject

/** The question at the top of its detail: title, asker, time, text and its picture and video tiles. */
class PoliticDetailTitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val title: TextView = itemView.findViewById(R.id.title)
    private val author: TextView = itemView.findViewById(R.id.author)
    private val time: TextView = itemView.findViewById(R.id.publish_date)
    private val content: TextView = itemView.findViewById(R.id.content)
    private val media = PoliticsMediaTypeHolder(itemView, false)

    fun updateData(data: IPoliticsListItem) {
        title.text = data.title
        author.text = data.nickName
        time.text = data.createTime_format
        content.text = data.content
        // Only items that also implement IPoliticsMedia update the tiles; for other items the grid
        // is left as it was.
        if (data is IPoliticsMedia) {
            media.updateData(data)
        }
    }
}

/** A section header of the detail ("Progress", "Replies"). */
class PoliticsDetailTypeHeader(itemView: View, title: String) : RecyclerView.ViewHolder(itemView) {
    init {
        itemView.findViewById<TextView>(R.id.title).text = title
    }
}

/** A progress step: its status name, what was done and when; the line stops at the first and last step. */
class PoliticsProgressItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val status: TextView = itemView.findViewById(R.id.status)
    private val content: TextView = itemView.findViewById(R.id.content)
    private val time: TextView = itemView.findViewById(R.id.publish_date)
    private val dot: ImageView = itemView.findViewById(R.id.status_icon)
    private val lineTop: View = itemView.findViewById(R.id.line_top)
    private val lineBottom: View = itemView.findViewById(R.id.line_bottom)

    fun updateData(data: IPoliticsProgress, first: Boolean, last: Boolean) {
        // The status JSON is parsed again on every bind. An operationStatus with no key in it
        // shows an empty name rather than throwing.
        val names = JSONObject(itemView.context.getString(R.string.politics_status))
        status.text = names.optString(data.operationStatus.toString(), "")
        content.text = data.content
        time.text = data.createTime_format
        // Only the last step's dot is selected. The line is cut above the first step and below the
        // last, so a single step shows neither line.
        dot.isSelected = last
        lineTop.visibility = if (first) View.INVISIBLE else View.VISIBLE
        lineBottom.visibility = if (last) View.INVISIBLE else View.VISIBLE
    }
}

/** The asker's rating of the answer. */
class PoliticsRaiseHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val rating: RatingBar = itemView.findViewById(R.id.raise_rating)

    fun updateData(data: PoliticsAppRaise) {
        // The whole score becomes the rating, so a score of 4 shows as 4.0.
        rating.rating = data.score.toFloat()
    }
}
