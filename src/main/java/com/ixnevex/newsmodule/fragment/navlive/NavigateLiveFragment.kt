/*
 * Shows a live channel page: one list request for the catalog fills a channel strip and a row of
 * dates, and the first channel is then fetched in detail and played as video (type 3) or audio
 * (type 10). A child fragment shows the program list for the chosen channel and date. Taps on the
 * strip, the drop-down list and the date row all lead to switchChannel and the child fragment's
 * updateDate. Program items call back into handleReplay, which either requests a replay URL built
 * from the current channel's review URLs or puts the stored live lines back in the player.
 * cdnEncrypt, lineMap and videoPlayObj are written when a video channel starts and read later by
 * replay, and the pause and choose hooks record whether playback was running so it can be resumed.
 */
package com.ixnevex.newsmodule.fragment.navlive

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.Toast
import com.pelrelia.fbnavsk.navPaddingTopMatch
import com.pelrelia.nav2.fragment.HqySBFragment
import com.ixnevex.appfactory.cache.AppConfig
import com.ixnevex.assembly.util.DateParse
import com.ixnevex.cloud.ijkplayersdk.auth.URLAuth
import com.ixnevex.cloud.ijkplayersdk.obj.MediaMusicItem
import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer
import com.ixnevex.model.activity.FragmentActivityBase
import com.ixnevex.model.interfaces.DataInvokeCallBack
import com.ixnevex.model.news.ArticleItem
import com.ixnevex.model.news.ArticleItemReciver
import com.ixnevex.model.news.BaseMessageReciver
import com.ixnevex.model.news.CatalogItem
import com.ixnevex.model.news.ProgramListItem
import com.ixnevex.model.utils.ViewUtils
import com.ixnevex.model.view.floatwin.FloatButtonGroup
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter
import com.ixnevex.newsmodule.model.VideoPlayObj
import com.ixnevex.newsmodule.model.VideoPlayerListenerImpl
import com.ixnevex.newsmodule.service.AudioItem
import com.ixnevex.newsmodule.utils.LiveMediaPlayBackInvoker
import com.ixnevex.newsmodule.utils.NewsDetailInvoker
import com.ixnevex.newsmodule.utils.NewsListDataInvoker
import com.ixnevex.newsmodule.utils.ShareGridPopUtils
import com.ixnevex.newsmodule.utils.VideoAddressGet
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as the callback for its own NewsListDataInvoker, so success and fault below receive the
 * channel list response that loadData requests.
 */
class NavigateLiveFragment : HqySBFragment(), DataInvokeCallBack<NavLiveData> {
    /**
     * Read from the fragment arguments in initOther; its catid is the list id, and it is also
     * passed to detail requests and to sharing. If it is absent, loadData sends an empty id.
     */
    private var catalog: CatalogItem? = null

    //数据请求封装
    private var dataInvoker: NewsListDataInvoker? = null

    //详情数据请求封装
    private var detailInvoker: NewsDetailInvoker? = null

    //直播的回看数据请求封装
    private var liveMediaPlayBackInvoker: LiveMediaPlayBackInvoker? = null

    private var mLoadingView: View? = null
    private var mEmptyContent: View? = null
    /**
     * Inflated at most once, in initFuckContent, on the first successful response; every view
     * looked up there exists only after that inflation.
     */
    private var fuckContent: ViewStub? = null

    /**
     * Stays null until a response's navigate map holds "style_other"."radio_bitmap". It is applied
     * to the current audio view at that moment and to every audio view created later in
     * playAudioLive.
     */
    private var radioImageUrl: String? = null

    private var navLiveShare: View? = null
    private var dropDownChannelView: View? = null
    private var closeChannelList: View? = null
    private var dropDownChannelList: RecyclerView? = null
    private var moreChannelLayout: View? = null

    /**
     * Only one request is made: page 1 with up to 200 channels. No other page is requested.
     */
    private var pageIndex = 1
    private var perPageSize = 200

    /**
     * Starts as the layout's R.id.videoPlayer, configured in initFuckContent. playVideoLive
     * replaces it with a new VideoPlayer for each video channel, and the null-safe calls cover the
     * time before inflation.
     */
    private var player: VideoPlayer? = null
    private var programDateList: RecyclerView? = null
    private var liveChannelTableList: RecyclerView? = null
    private var channelTableAdapter: NavLiveChannelTableAdapter? = null

    //下拉频道列表
    private var navLiveDropDownListAdapter: NavLiveDropDownListAdapter? = null
    private var dateAdapter: NavLiveProgramDateAdapter? = null
    private var programFragment: NavigateLiveProgramFragment? = null

    /**
     * Set only while an audio channel is shown: playVideoLive sets it to null and playAudioLive
     * creates a new one.
     */
    private var audioPlayer: AudioLiveView? = null

    /**
     * Taken from the "cdnConfigEncrypt" field of the last started channel's video or audio JSON;
     * replay requests and replay audio items reuse it.
     */
    private var cdnEncrypt: String? = null
    /**
     * Set by unChooseHandle to whether video or audio was playing when the page was paused or
     * hidden; choosed resumes only when it is true.
     */
    private var beforeFuckIsPlay = false
    /**
     * Loaded from AppConfig in initFuckContent and forced to true after a video channel's lines
     * are handed to the player, so it decides the big play button only until then.
     */
    private var isAutoPlay: Boolean = false

    /**
     * mutableMapOf keeps insertion order, so handleReplay's first entry is the first distinct line
     * title of the current video channel.
     */
    private var lineMap: MutableMap<String, String> = mutableMapOf()
    /**
     * One instance is reused: it is cleared and refilled for each video channel, and handleReplay
     * adds it to the player again to return from a replay to live.
     */
    private var videoPlayObj: VideoPlayObj = VideoPlayObj()

    override fun getLayoutResID(): Int {
        return R.layout.navigate_livefragment
    }

    /**
     * The empty view is made visible only by fault, and tapping it repeats the list request.
     */
    override fun initView() {
        fuckContent = findViewById(R.id.fuckContent)
        mLoadingView = findViewById(R.id.mLoadingView)
        mEmptyContent = findViewById(R.id.mEmptyContent)
        mEmptyContent!!.setOnClickListener {
            loadData()
        }
    }

    /**
     * catalog has to be read before loadData, because the request uses its catid. The replay
     * invoker is created before the first request, so handleReplay can find it.
     */
    override fun initOther() {
        super.initOther()
        catalog = fragmentArguments?.getParcelable("catalog")
        dataInvoker = NewsListDataInvoker(this)

        // A state-true response with a non-empty "data.url" is played as a one-line VideoPlayObj
        // at standard quality, and the same URL goes to the audio view if there is one. Every
        // other outcome ends in fault, which only shows a snackbar.
        liveMediaPlayBackInvoker = LiveMediaPlayBackInvoker(object : DataInvokeCallBack<BaseMessageReciver> {
            override fun success(data: BaseMessageReciver) {
                Log.d(TAG, "LivePlayBackUrlReciver success")
                if (data.state) {
                    val reciveData = data.orginData.optJSONObject("data")
                    Log.d(TAG, "LivePlayBackUrlReciver success" + data)
                    // A missing "data" object is handled the same way as an empty url: both count
                    // as a failed lookup.
                    if (reciveData == null || reciveData.optString("url").isNullOrEmpty()) {
                        fault(null)
                        return
                    }
                    val url = reciveData.optString("url")
                    player?.setErrorViewVisible(View.GONE)
                    player?.stop()
                    val replayObj = VideoPlayObj()
                    val lineItem = VideoPlayObj.VideoLineItem()
                    lineItem.setCdnEncypt(cdnEncrypt)
                    replayObj.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv)
                    replayObj.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key)
                    lineItem.setAddress(url)
                    lineItem.setQuality(getString(R.string.standard_quility))
                    replayObj.mediaItem.add(lineItem)
                    // The live lines are removed first, so that index 0 in playVideobj(0) is the
                    // replay line.
                    player?.mediaObjs?.clear()
                    player?.addMediaObjs(replayObj)
                    player?.isAutoPlay = true

                    if (replayObj.mediaItem.size > 0) {
                        player?.isBegin = true
                        player?.playVideobj(0)
                    }

                    // Runs only when the current channel is audio; for video channels audioPlayer
                    // is null.
                    audioPlayer?.let {
                        val items = ArrayList<MediaMusicItem>(1)
                        val audioItem = AudioItem()
                        audioItem.url = url
                        audioItem.cdnEncrypt = cdnEncrypt
                        audioItem.cdnIv = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv
                        audioItem.cdnKey = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key
                        items.add(audioItem)
                        it.setData(items)
                    }
                }else{
                    fault(null)
                }

            }

            override fun fault(data: Any?) {
                Log.d(TAG, "LivePlayBackUrlReciver fault")
                ViewUtils.showSnackBar(mRootView, R.string.getplaybackurlerror)
            }
        })

        loadData()

    }

    /**
     * The result arrives through success or fault on this fragment, and each call sends a fresh
     * NavLiveData.
     */
    private fun loadData(){
        dataInvoker!!.getArticleListById(catalog?.catid?:"",pageIndex, perPageSize, false, NavLiveData())
    }
    /**
     * The loading and empty views are hidden on every call, but inflating and wiring happen only
     * once. channelTableAdapter is created near the end of this method, so its being non-null
     * means the setup has already run.
     */
    private fun initFuckContent(){
        mLoadingView?.visibility = View.GONE
        mEmptyContent?.visibility = View.GONE
        if (channelTableAdapter != null) return
        fuckContent?.inflate()

        navLiveShare = findViewById(R.id.navLiveShare)
        dropDownChannelView = findViewById(R.id.dropDownChannelView)

        closeChannelList = findViewById(R.id.closeChannelList)
        dropDownChannelList = findViewById(R.id.dropDownChannelList)

        moreChannelLayout = findViewById(R.id.moreChannelLayout)
        navLiveDropDownListAdapter = NavLiveDropDownListAdapter(activity!!)
        // The drop-down gets a copy of the strip's items and selection each time it opens, and
        // scrolls to the selected channel.
        moreChannelLayout?.setOnClickListener {
            dropDownChannelView?.visibility = View.VISIBLE
            navLiveDropDownListAdapter!!.getData().clear()
            navLiveDropDownListAdapter!!.getData().addAll(channelTableAdapter!!.getData())
            navLiveDropDownListAdapter!!.selectedIndex = channelTableAdapter!!.selectedIndex
            dropDownChannelList?.adapter = navLiveDropDownListAdapter
            dropDownChannelList?.scrollToPosition(channelTableAdapter!!.selectedIndex)
        }

        // Hides the drop-down, empties its list and detaches its adapter. ciListener also calls it
        // after every channel tap, even a tap on the channel already selected.
        val closeListener : (View?) -> Unit = {
            dropDownChannelView?.visibility = View.GONE
            navLiveDropDownListAdapter!!.getData().clear()
            dropDownChannelList?.adapter = null
        }
        closeChannelList?.setOnClickListener(closeListener)


        dropDownChannelList?.layoutManager = ViewUtils.generateRecyclerLinearLayoutManager(activity,true)

        // Shares the selected channel together with the catalog, and does nothing while no channel
        // is loaded.
        navLiveShare?.setOnClickListener {
            if (channelTableAdapter!!.data.size > 0) {
                ShareGridPopUtils.show(activity, channelTableAdapter!!.data.get(channelTableAdapter!!.selectedIndex), catalog, false, false, mRootView)
            }
        }
        player = findViewById(R.id.videoPlayer)
        player?.hideButtonBack()
        player?.fullScreenAdd2WindowContentLayer = true
        player?.setCollectionBtnVisible(false)
        player?.setNonWifiTipsMainColor(AppFactoryGlobalConfig.getAppServerConfigInfo(activity).mainColor)
        val savePre = AppConfig(activity)
        isAutoPlay = savePre.isAutoplay

        // With autoplay off, the loading view is hidden and the big play button is shown, so the
        // user starts playback.
        if (!isAutoPlay) {
            player?.hideLoadingView()
        }
        player?.setAutoPlay(isAutoPlay)
        player?.centerBigPlay!!.visibility = if (isAutoPlay) View.GONE else View.VISIBLE

        player?.setControlanthologyEnable(false)
        player?.setControlProgrammeEnable(false)
        player?.setShareBtnVisible(false)
        player?.setControlProgrammeAlarmEnable(false)
        player?.toggleFullScreenEnable(false)

        programDateList = findViewById(R.id.programDateList)
        liveChannelTableList = findViewById(R.id.liveChannelTableList)

        player?.hideButtonBack()

        programDateList?.layoutManager = ViewUtils.generateRecyclerLinearLayoutManager(activity, false)
        liveChannelTableList?.layoutManager = ViewUtils.generateRecyclerLinearLayoutManager(activity, false)

        dateAdapter = NavLiveProgramDateAdapter(activity)
        programDateList?.adapter = dateAdapter
        // Tapping the date already selected does nothing. Otherwise the selected channel's vid
        // (empty when there are no channels) and the new date go to the program fragment, which
        // exists only after success has added it.
        dateAdapter!!.setItemClickListener({ selectedIndex, isSelected, adapter ->
            if (selectedIndex != dateAdapter!!.selectedIndex) {
                val dateItem = dateAdapter!!.getItem(selectedIndex)
                dateAdapter!!.selectedIndex = selectedIndex
                val videoID = if (channelTableAdapter!!.getData().size > 0) channelTableAdapter!!.getData()!!.get(channelTableAdapter!!.selectedIndex) else null
                if (programFragment != null) {
                    programFragment?.updateDate(videoID?.vid ?: "", dateItem.date!!)
                }
            }
        })
        channelTableAdapter = NavLiveChannelTableAdapter(activity)
        liveChannelTableList?.adapter = channelTableAdapter
        // Shared by the strip and the drop-down; the third argument is the adapter that was
        // tapped. The selection is copied to both adapters before playback switches.
        val ciListener :(Int,Boolean,BaseRecyclerAdapter<*>) -> Unit = {i, _, it ->
            if (i != channelTableAdapter!!.selectedIndex) {
                channelTableAdapter!!.selectedIndex = i
                navLiveDropDownListAdapter!!.selectedIndex = i
                switchChannel(channelTableAdapter!!.getItem(i))
                val date = dateAdapter!!.getItem(dateAdapter!!.selectedIndex)
                // A newly added fragment also reaches the let block below, so it too gets
                // updateDate with true.
                if (programFragment == null) {
                    addProgramListFragment(channelTableAdapter!!.getItem(i).vid, date.date!!)
                }
                programFragment?.let {
                    it.updateDate(channelTableAdapter!!.getItem(i).vid, date.date!!, true)
                }
                // A pick in the drop-down scrolls the strip so the chosen channel can be seen once
                // the drop-down closes.
                if (it is NavLiveDropDownListAdapter) {
                    liveChannelTableList?.scrollToPosition(i)
                }
            }
            closeListener(null)
        }
        channelTableAdapter!!.setItemClickListener(ciListener)
        navLiveDropDownListAdapter!!.setItemClickListener(ciListener)
    }
    /**
     * Both players are stopped and released before the detail request, so nothing from the old
     * channel keeps playing while it loads. The loaded article goes to doLiveChannelPlayHandle,
     * and a failure shows the error view.
     */
    private fun switchChannel(articleItem: ArticleItem) {
        player?.stop()
        player?.release()
        audioPlayer?.stop()
        audioPlayer?.release()
        detailInvoker = NewsDetailInvoker(object : DataInvokeCallBack<ArticleItemReciver> {
            override fun success(data: ArticleItemReciver) {
                doLiveChannelPlayHandle(data.articleItem)
            }

            override fun fault(data: Any?) {
                showErrorView()
            }
        })
        detailInvoker!!.getArticleById("" + articleItem.id, "", catalog?.catid)
    }

    /**
     * Uses player!!, so player must be set; this holds because channel switches start only after
     * initFuckContent has looked up the layout player.
     */
    private fun showErrorView() {
        player?.centerBigPlay!!.visibility = View.VISIBLE
        player!!.stop()
        player!!.setErrorViewVisible(View.VISIBLE)
        ViewUtils.showSnackBar(mRootView, R.string.getlivestreamerror)
    }

    private fun playVideoLive(articleItem: ArticleItem) {
        requireView().findViewById<FrameLayout>(R.id.videoPlayerContainer).removeAllViews()
        audioPlayer = null
        player = VideoPlayer(requireContext())
        val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        requireView().findViewById<FrameLayout>(R.id.videoPlayerContainer).addView(player, lp)
        try {
            setVideoPlayerListener()
            player?.setAutoPlay(false)
            // isAutoPlay is read before it is set to true below. For example, with autoplay off
            // the first video channel shows the big play button and later channels hide it.
            player?.centerBigPlay!!.visibility = if (isAutoPlay) View.GONE else View.VISIBLE
            player?.showVideoTitleInfo(articleItem.title)
            val jsonObject = JSONObject(articleItem.video)
            val tsAddress = VideoAddressGet.getAddress(jsonObject)
            if (tsAddress != null && tsAddress.length() > 0) {
                player?.stop()
                videoPlayObj.mediaItem.clear()
                lineMap.clear()
                videoPlayObj.title = articleItem.title
                videoPlayObj.vid = articleItem.vid
                player?.setPoster(jsonObject.optString("poster", ""))
                cdnEncrypt = jsonObject.optString("cdnConfigEncrypt")
                videoPlayObj.cdn_iv = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv
                videoPlayObj.cdn_key = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key
                // Both values are string resources, compared as they stand, to choose which
                // address field each line uses.
                val currentTenantid = resources.getString(R.string.tenantid)
                val jiangxi = resources.getString(R.string.tenant_jiangxi)
                for (i in 0 until tsAddress.length()) {
                    val `object` = tsAddress.optJSONObject(i)
                    val title = `object`.optString("title")
                    val address: String
                    address = if (currentTenantid == jiangxi) {
                        //江西租户取liveStream地址
                        `object`.optString("liveStream")
                    } else {
                        `object`.optString("url")
                    }
                    val reviewurl = `object`.optString("reviewUrl")
                    // lineMap is keyed by line title, so two lines with the same title keep only
                    // the last review URL. The map is cleared for each channel, so titles from
                    // earlier channels do not stay in it.
                    lineMap[title] = reviewurl
                    val `is` = VideoPlayObj.VideoLineItem()
                    `is`.address = address
                    `is`.quality = title
                    `is`.setCdnEncypt(cdnEncrypt)
                    videoPlayObj.mediaItem.add(`is`)
                }

                // The old entries are cleared so that index 0 is this channel's first line.
                player!!.mediaObjs.clear()
                player!!.addMediaObjs(videoPlayObj)

                if (videoPlayObj.mediaItem.size > 0) {
                    player!!.playVideobj(0)
                }

                isAutoPlay = true

            } else {
                showErrorView()
            }

        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, "" + e.message)
            showErrorView()
        }
    }

    /**
     * Replaces the container content with a new AudioLiveView. player is not cleared and still
     * points at the VideoPlayer that switchChannel stopped and released.
     */
    private fun playAudioLive(item: ArticleItem?) {
        requireView().findViewById<FrameLayout>(R.id.videoPlayerContainer).removeAllViews()
        audioPlayer = AudioLiveView(requireContext())
        //这里设置背景图片
        audioPlayer?.setBackgroundImageUrl(radioImageUrl)
        requireView().findViewById<FrameLayout>(R.id.videoPlayerContainer).addView(audioPlayer)
        if (item == null) {
            audioPlayer?.showPlayError()
        } else {
            audioPlayer?.setLogo(item.logo)
            val jsonObject: JSONObject
            try {
                // getJSONArray and getString throw JSONException when "ANDROID" or
                // "cdnConfigEncrypt" is missing, and that shows the play error. Each array entry's
                // url becomes one AudioItem with the server's CDN key and iv.
                jsonObject = JSONObject(item.audio)
                val jsonArray = jsonObject.getJSONArray("ANDROID")
                cdnEncrypt = jsonObject.getString("cdnConfigEncrypt")
                val items = ArrayList<MediaMusicItem>()
                for (i in 0 until jsonArray.length()) {
                    val jsonObject1 = jsonArray.getJSONObject(i)
                    val audioItem = AudioItem()
                    audioItem.url = jsonObject1.getString("url")
                    audioItem.cdnEncrypt = cdnEncrypt
                    audioItem.cdnIv = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv
                    audioItem.cdnKey = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key
                    items.add(audioItem)
                }
                audioPlayer?.setData(items)
            } catch (e: JSONException) {
                audioPlayer?.showPlayError()

            }

        }
    }
    /**
     * A null article shows the error view. Types other than 3 and 10 leave the area as it is, with
     * both players already stopped by switchChannel.
     */
    private fun doLiveChannelPlayHandle( articleItem: ArticleItem?) {
        if (articleItem == null) {
            showErrorView()
            return
        }
        when (articleItem.type) {
            3 -> playVideoLive(articleItem)
            10 -> playAudioLive(articleItem)
            else -> {
            }
        }
    }
    /**
     * Selects the entry whose date equals today as yyyyMMdd in the device's default time zone; if
     * no entry matches, the selection stays. The scroll is posted so it runs after the list has
     * laid out.
     */
    private fun updateDateList() {
        val date = Date()
        val sdf = SimpleDateFormat("yyyyMMdd")
        val todayDate = sdf.format(date)
        dateAdapter!!.getData().forEachIndexed { i, t ->
            if (t.date == todayDate) {
                dateAdapter!!.selectedIndex = i
            }
        }
        dateAdapter!!.notifyDataSetChanged()
        programDateList!!.post {
            if (dateAdapter!!.data.size > 0)
                programDateList!!.scrollToPosition(dateAdapter!!.selectedIndex)
        }

    }
    /**
     * Always plays item 0, whatever selectedIndex holds, and does nothing while the strip is
     * empty.
     */
    private fun updateTableChannel(){
        channelTableAdapter!!.notifyDataSetChanged()
        if (channelTableAdapter!!.data.size > 0) {
            val item = channelTableAdapter!!.getItem(0)
            switchChannel(item)
        }
    }
    /**
     * The commit is synchronous, so the fragment is attached when this returns and updateDate can
     * be called on it straight away, as ciListener does.
     */
    private fun addProgramListFragment(videoId: String, date: String) {
        programFragment = NavigateLiveProgramFragment()
        val bundle = Bundle()
        bundle.putString("VideoId", videoId)
        bundle.putString("Date", date)
        programFragment!!.arguments = bundle
        childFragmentManager.beginTransaction().add(R.id.fuckProgramList, programFragment!!).commitNowAllowingStateLoss()
    }
    /**
     * Only one of the two players exists at a time, so at most one of these calls does anything.
     */
    override fun choosed() {
        super.choosed()
        if (beforeFuckIsPlay) {
            player?.resume()
            audioPlayer?.start()
        }
    }
    override fun onPause() {
        super.onPause()
        unChooseHandle()
    }

    /**
     * hadChoosed is checked so that resuming the activity restarts playback only when this page is
     * the chosen one.
     */
    override fun onResume() {
        super.onResume()
        if(hadChoosed)choosed()
    }

    override fun unChosoed() {
        super.unChosoed()
        unChooseHandle()
    }
    /**
     * Recording false when nothing plays keeps a later choosed from starting a player the user had
     * stopped.
     */
    private fun unChooseHandle() {
        val isPlay = (player?.isPlaying ?: false) || (audioPlayer?.isPlaying() ?: false)
        if (isPlay) {
            beforeFuckIsPlay = true
            player?.pagePause = true
            player?.pause()
            audioPlayer?.pause()
        } else {
            beforeFuckIsPlay = false
        }
    }
    /**
     * Releases the request helpers, stops both players and removes the child program fragment
     * synchronously.
     */
    override fun onDestroy() {
        super.onDestroy()
        detailInvoker?.destory()
        dataInvoker?.destory()
        player?.stop()
        audioPlayer?.stop()
        if(programFragment != null){
            childFragmentManager.beginTransaction().remove(programFragment!!).commitNowAllowingStateLoss()
        }
        liveMediaPlayBackInvoker?.destory()
    }
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(hidden) unChooseHandle()
    }


    /**
     * Steps run in order: float window, one-time inflation, then a refresh of dates and channels
     * on whatever the adapters hold. Once new data is copied in, each refresh runs again.
     * articleList must be non-null here. For example, with seven dates where today is index 3, the
     * fragment gets articleList[0].vid and the date at index 3.
     */
    override fun success(data: NavLiveData) {
        if(data.state){
            val orginData = data.orginData
            val floatData = orginData?.optJSONObject("data")

            if(FloatButtonGroup.haveFloatField(floatData)) {
                initFloatWin(floatData)
            } else {
                hideFloatWin()
            }
            initFuckContent()
            updateDateList()
            updateTableChannel()

            val articleList = data.articleList
            if(articleList!!.isNotEmpty()){
                channelTableAdapter!!.getData().clear()
                channelTableAdapter!!.getData().addAll(data.articleList)
                updateTableChannel()
            }

            val weekList = data.weekList
            if(weekList.orEmpty().isNotEmpty()){
                dateAdapter!!.getData().clear()
                dateAdapter!!.getData().addAll(data.weekList!!)
                updateDateList()
            }
            if(weekList.orEmpty().isNotEmpty() && articleList.orEmpty().isNotEmpty()){
                val videoid = articleList[0].vid
                val date = weekList!![dateAdapter!!.selectedIndex].date

                if(date.orEmpty().isNotEmpty()){
                    addProgramListFragment(videoid.toString() + "", date!!)
                }
            }

            // The "style_other" entry is cast to HashMap and its "radio_bitmap" is applied to the
            // current audio view and stored for later ones.
            data.navigate?.let{
                it.get("style_other")?.let {
                    radioImageUrl = (it as HashMap<String, String>).get("radio_bitmap")
                    audioPlayer?.setBackgroundImageUrl(radioImageUrl)
                }
            }

        }
        Log.v(TAG,"radioImageUrl"+radioImageUrl)
    }

    /**
     * Hides the loading view and shows the empty view, whose tap retries loadData.
     */
    override fun fault(data: Any?) {
        println("error"+data?.toString())
        mLoadingView?.visibility = View.GONE
        mEmptyContent?.visibility = View.VISIBLE
    }
    /**
     * Reached from outside the class for a program item. REPLAY takes the first lineMap review URL
     * and sends the start and end times as epoch milliseconds, plus an auth code from cdnEncrypt
     * and the server key and iv; the result arrives in the callback set up in initOther. For
     * example, a one-hour program gives an end value 3,600,000 greater than the start. LIVE adds
     * videoPlayObj back to the player.
     */
    internal fun handleReplay(item: ProgramListItem) {
        try {
            player?.setErrorViewVisible(View.GONE)
            player?.stop()
            player?.setAutoPlay(true)

            val entrySet = lineMap.entries
            val iterator = entrySet.iterator()
            when (ProgramListItem.getItemState(item)) {
                // With an empty lineMap, for example on an audio channel, REPLAY only leaves the
                // player stopped. A null parsed date throws at !!, and the catch below logs it.
                ProgramListItem.GuideItemState.REPLAY -> if (iterator.hasNext()) {
                    val next = iterator.next()
                    val url = next.value

                    val startTime = "&starttime="
                    val endTime = "&endtime="
                    val parseDate = DateParse.parseDate(item.starttime, null)
                    val endDate = DateParse.parseDate(item.endtime, null)
                    val builder_2 = StringBuilder().append(startTime).append("").append(parseDate!!.time).toString()
                    val builder_3 = StringBuilder().append(endTime).append("").append(endDate!!.time).toString()
                    liveMediaPlayBackInvoker?.getLiveUrlPlayBackUrl(url, URLAuth.EncrptMode(cdnEncrypt, AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key, AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv)?.code, parseDate.time, endDate.time)


                }
                ProgramListItem.GuideItemState.LIVE ->{
                    player?.mediaObjs?.clear()
                    player?.setAutoPlay(true)
                    player?.addMediaObjs(videoPlayObj)
                    if (videoPlayObj.mediaItem.size > 0) {
                        player?.isBegin = true
                        player?.playVideobj(0)
                    }}
            }
            setVideoPlayerListener()
        } catch (t: Exception) {
            t.printStackTrace()
        }

    }

    //全屏播放
    private fun enterFullScreen() {
        // Moves the player view from its current parent to the activity's content root; the player
        // must be attached to a ViewGroup for the cast.
        player?.let { player ->
            //清除当前view
            val parent = player.parent as ViewGroup
            parent.removeView(player)
            //添加到全屏界面
            val vp = requireActivity().findViewById(android.R.id.content) as ViewGroup
            vp.addView(player)
        }
    }

    //退出全屏
    private fun exitFullScreen() {
        // Moves the player back into videoPlayerContainer, the container that playVideoLive fills.
        player?.let { player ->

            //删除当前view
            val parent = player.parent as ViewGroup
            parent.removeView(player)

            //添加到原来的位置
            requireView().findViewById<FrameLayout>(R.id.videoPlayerContainer).addView(player)
        }
    }

    /**
     * Full screen is turned off until playerListener.onPrepared turns it on again, so it cannot be
     * toggled before media is ready.
     */
    private fun setVideoPlayerListener() {
        player?.let { player ->
            player.toggleFullScreenEnable(false)
            player.setOnPlayerListener(playerListener)
        }
    }


    private val playerListener = object : VideoPlayerListenerImpl() {

        override fun onPrepared(currentMediaIndex: Int) {
            super.onPrepared(currentMediaIndex)
            player?.toggleFullScreenEnable(true)
        }

        // The flag is the new state: true moves the view to the content root, false returns it.
        override fun ontoggleFullScreen(currentMediaIndex: Int, isFullScreen: Boolean) {
            if (isFullScreen) {
                //当前处于非全屏
                enterFullScreen()
            } else {
                exitFullScreen()
            }
        }
    }

    /**
     * Registers with the host activity only when it is a FragmentActivityBase, and passes key
     * events on to onKeyDown below.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        navPaddingTopMatch()

        (requireActivity() as? FragmentActivityBase)?.run {
            setOnKeyCodeListener(object : FragmentActivityBase.OnKeyListener {
                override fun onKey(keyCode: Int, event: KeyEvent?): Boolean {
                    return this@NavigateLiveFragment.onKeyDown(keyCode, event)
                }
            }, true)
        }
    }

    /**
     * Back leaves full screen first and otherwise calls exitApp. Back is always consumed; other
     * keys return false.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                player?.let {
                    if (it.isFullScreen) {
                        it.toggleFullScreen()
                    } else {
                        exitApp()
                    }
                } ?: run {
                    exitApp()
                }

                return true
            }
        }

        return false
    }

    protected var mExitTime: Long = 0
    /**
     * A second press within 2000 ms finishes the activity, and any other press shows a toast and
     * restarts the window. For example, presses at t and t+1500 finish, but presses at t and
     * t+2500 only show the toast twice.
     */
    fun exitApp() {
        if (System.currentTimeMillis() - mExitTime > 2000) {
            Toast.makeText(requireContext(), R.string.exit_app, Toast.LENGTH_SHORT).show()
        } else {
            requireActivity().finish()
        }

        mExitTime = System.currentTimeMillis()
    }

}
