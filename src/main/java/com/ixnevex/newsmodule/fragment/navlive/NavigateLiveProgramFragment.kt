/*
 * Reads the channel and day from its arguments, requests that day's programmes and lists them with
 * start time, title and state. This fragment is itself the request callback. load destroys the
 * previous handler before each request, so only the newest handler is held. updateDate switches
 * channel or day without recreating the fragment. Taps go to the parent's handleReplay, and
 * nothing happens when the parent is not a NavigateLiveFragment.
 */
package com.ixnevex.newsmodule.fragment.navlive

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixnevex.model.BaseDataReciverHandler
import com.ixnevex.model.fragment.BaseFragment
import com.ixnevex.model.interfaces.DataInvokeCallBack
import com.ixnevex.model.news.BaseMessageReciver
import com.ixnevex.model.news.ProgramListItem
import com.ixnevex.model.utils.ViewUtils
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.ixnevex.reslib.util.DataInvokeUtil
import java.util.Date

/**
 * The programme guide of a live channel ("VideoId") on a day ("Date", yyyyMMdd). A tap on a past
 * programme replays it and on the one on air goes back to live, through the hosting
 * NavigateLiveFragment.
 */
class NavigateLiveProgramFragment : BaseFragment(), DataInvokeCallBack<BaseMessageReciver> {

    private var videoId: String = ""
    private var date: String = ""
    private var handler: BaseDataReciverHandler<BaseMessageReciver>? = null
    private val adapter = ProgramAdapter()

    override fun getLayoutResID(): Int = R.layout.navlive_program_fragment

    override fun initView() {
        videoId = arguments?.getString("VideoId") ?: ""
        date = arguments?.getString("Date") ?: ""
        val list = findViewById<RecyclerView>(R.id.navLiveProgramList)
        list.layoutManager = ViewUtils.generateRecyclerLinearLayoutManager(activity, true)
        list.adapter = adapter
        // The coming check uses the time of the tap, so a programme that has started since the
        // list was drawn can already be tapped.
        adapter.setItemClickListener { index, _, _ ->
            val item = adapter.getItem(index)
            if (item != null && !ProgramListItem.isComing(item, Date())) {
                (parentFragment as? NavigateLiveFragment)?.handleReplay(item)
            }
        }
        load()
    }

    fun updateDate(videoId: String, date: String) {
        updateDate(videoId, date, false)
    }

    /** channelChanged: reload even when the channel and date are the ones shown. */
    fun updateDate(videoId: String, date: String, channelChanged: Boolean) {
        // Example: while channel "5" and day D are shown, updateDate("5", D) returns at once,
        // while updateDate("5", D, true) reloads.
        if (!channelChanged && videoId == this.videoId && date == this.date) {
            return
        }
        this.videoId = videoId
        this.date = date
        load()
    }

    private fun load() {
        handler?.destory()
        handler = BaseDataReciverHandler(this)
        DataInvokeUtil.request(DataInvokeUtil.getLanmeLorApi().getLivePrograms(videoId, date), handler, BaseMessageReciver())
    }

    override fun success(data: BaseMessageReciver) {
        // A missing data object or meta array gives an empty list rather than an error, and
        // entries that are not JSON objects are skipped.
        val meta = data.orginData?.optJSONObject("data")?.optJSONArray("meta")
        val items = ArrayList<ProgramListItem>()
        for (i in 0 until (meta?.length() ?: 0)) {
            // meta!! cannot throw here: when meta is null the range is 0 until 0 and the body
            // never runs.
            meta!!.optJSONObject(i)?.let { items.add(ProgramListItem.parse(it)) }
        }
        adapter.setData(items)
        adapter.notifyDataSetChanged()
    }

    override fun fault(data: Any?) {
        adapter.setData(null)
        adapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        handler?.destory()
    }

    /**
     * Built with a null context, so rows inflate from the parent view's context instead.
     */
    private inner class ProgramAdapter : BaseRecyclerAdapterX<ProgramListItem>(null) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return object : RecyclerView.ViewHolder(android.view.LayoutInflater.from(parent.context).inflate(R.layout.navlive_program_item, parent, false)) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            val item = getItem(position)
            // For a starttime such as "<day> 08:30:00" this shows "08:30"; with no space,
            // substringAfter keeps the whole string and its first five characters show.
            holder.itemView.findViewById<TextView>(R.id.navProgramTime).text = item.starttime.substringAfter(' ').take(5)
            holder.itemView.findViewById<TextView>(R.id.navProgramTitle).text = item.title
            // One clock reading serves both checks, so they cannot disagree within a row.
            val now = Date()
            // A coming programme is labelled first; otherwise REPLAY gets the replay label and any
            // other state counts as on air.
            holder.itemView.findViewById<TextView>(R.id.navProgramState).setText(when {
                ProgramListItem.isComing(item, now) -> R.string.navlive_coming
                ProgramListItem.getItemState(item, now) == ProgramListItem.GuideItemState.REPLAY -> R.string.navlive_replay
                else -> R.string.navlive_on_air
            })
        }
    }
}
