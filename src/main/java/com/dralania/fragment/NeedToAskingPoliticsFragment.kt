/*
 * Shows a form for sending a question to a chosen target, with title, content, real name, phone,
 * location and picked pictures or videos, and posts it through `addPolitics`. On submit,
 * `onSubmit` checks the fields and splits the picked media into images and videos. It then uploads
 * each list one file per request: images through `spiderCmsApi`, videos through the VMS servlet.
 * The two chains run side by side and collect image IDs and video URLs into shared fields, and
 * whichever chain finishes last sees both `imageOk` and `videoOk` true and posts the form.
 * `Progress` maps each upload's progress back onto the matching row of the media grid.
 */
package com.dralania.fragment

import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import cc.cloudist.acplibrary.ACProgressFlower
import com.baidu.mapapi.search.core.PoiInfo
import com.baiduloc_androidsdklibs.utils.BaiduLocationUtils
import com.pelrelia.app.user.model.UserInfo
import com.pelrelia.app.user.utils.RxUtils
import com.pelrelia.nav2.fragment.HqySBFragment
import com.ixnevex.assembly.util.Utility
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.fragment.baoliao.OnDeleteListener
import com.ixnevex.newsmodule.fragment.baoliao.activity.BaoLiaoLocationActivity
import com.ixnevex.newsmodule.fragment.baoliao.adapter.BaoLiaoAdapter
import com.ixnevex.newsmodule.fragment.baoliao.api.CMSApi
import com.ixnevex.newsmodule.fragment.baoliao.api.ProgressRequestBody
import com.ixnevex.newsmodule.fragment.baoliao.api.SpiderCmsApi
import com.ixnevex.newsmodule.fragment.baoliao.api.VMSApi
import com.ixnevex.newsmodule.fragment.baoliao.model.LocalMediaWithState
import com.ixnevex.newsmodule.fragment.baoliao.model.add.SubmitVideoReturnData
import com.ixnevex.newsmodule.fragment.baoliao.model.add.VideoReturnData
import com.ixnevex.newsmodule.fragment.baoliao.model.polotics.PoliticsImageReturnData
import com.ixnevex.newsmodule.fragment.baoliao.model.polotics.PoliticsSubmitImageReturnData
import com.ixnevex.newsmodule.utils.LoginUtils
import com.ixnevex.newsmodule.utils.PictureAndVideoSelectUtils
import com.ixnevex.newsmodule.utils.ToastUtil
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig
import com.ixnevex.reslib.util.DataInvokeUtil
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.io.File
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

open class NeedToAskingPoliticsFragment : HqySBFragment(), View.OnClickListener,
    PictureAndVideoSelectUtils.OnSelectResultListener, OnDeleteListener {

    /**
     * Grid of picked media. `Progress` looks rows up by their index in
     * `pictureAndVideoSelectUtils.totalList`, so it relies on `selectResult` handing that same
     * list to the adapter, which keeps positions aligned.
     */
    private var adapter: BaoLiaoAdapter? = null
    /**
     * Created in `initView`, so `initView` must run before `onClick`, `onSubmit` or
     * `onActivityResult`; any earlier access throws because the property is still uninitialized.
     */
    lateinit var pictureAndVideoSelectUtils: PictureAndVideoSelectUtils
    private var mRecycler: RecyclerView? = null
    /**
     * Filled from the `TITLE` argument in `initView`, and possibly replaced by the category name
     * in `getPoliticsCatid`; `onSubmit` refuses to continue while it is empty.
     */
    protected var mTvAskingPoliticsObjectName: TextView? = null
    private var mTvLocation: TextView? = null
    private var mEdRealName: EditText? = null
    private var mTvAskingPoliticsContentNumber: TextView? = null
    private var mEdPhoneNumber: EditText? = null
    private var mTvCancel: TextView? = null
    protected var mTvSureCommit: TextView? = null
    private var mEdAskingPoliticsTitle: EditText? = null
    private var mEdAskingPoliticsContent: EditText? = null
    /**
     * Created lazily in `onSubmit`. `upLoadImageSingle` dereferences it with `!!`, so image
     * uploads depend on `onSubmit` having set it first.
     */
    private var spiderCmsApi: SpiderCmsApi.ISpiderCmsApi? = null
    /**
     * Shown once validation passes and kept up across every upload. It is dismissed on any upload
     * failure or exception, or when the final `addPolitics` call returns.
     */
    private var dialog: ACProgressFlower? = null
    private var mImageAddPicture: ImageView? = null
    /**
     * Queue of videos still to upload. Its head is the file currently in flight, and it is removed
     * only after the server reports success.
     */
    private val videoLoadLocalMedia = ArrayList<LocalMediaWithState>()
    /**
     * Holds only the current video upload: it is cleared and refilled with one file before each
     * request.
     */
    internal var videoFileList: MutableMap<LocalMediaWithState, File> = HashMap()
    /**
     * Progress callback for the single video in `videoFileList`, keyed by the same item so the
     * multipart body can report progress to its row.
     */
    internal var videoProgressMap: MutableMap<LocalMediaWithState, ProgressRequestBody.UploadCallbacks> = HashMap()
    /**
     * Set true when the image chain has finished or had nothing to upload. Reset to false at every
     * submit, together with `videoOk`.
     */
    var imageOk: Boolean = false
    var videoOk: Boolean = false
    /**
     * Comma-joined video URLs, one per uploaded video; for example, two uploads give "u1,u2".
     */
    var interactionInfoVideoUrl: String = ""//视频URL
    //视频压缩图片信息
    var interactionInfoFileNameList: ArrayList<VideoReturnData> = ArrayList()
    //图片IDS
    var imageIds: String = ""

    /**
     * Queue of images still to upload; it works the same way as `videoLoadLocalMedia`.
     */
    internal var upImageLoadLocalMedia: MutableList<LocalMediaWithState> = ArrayList()
    /**
     * Holds only the current image file, so each upload request carries exactly one part.
     */
    internal var fileList: MutableMap<LocalMediaWithState, File> = HashMap()
    internal var imageProgressMap: MutableMap<LocalMediaWithState, ProgressRequestBody.UploadCallbacks> = HashMap()

    /**
     * Starts as the `targetDepartment` argument and may be replaced by the catid found in
     * `getPoliticsCatid`. It is sent as `targetDepartment` only when non-empty.
     */
    var platid: String? = ""


    override fun getLayoutResID(): Int {
        return R.layout.fragment_need_to_asking_polotics
    }


    override fun initView() {
        // `activity!!` throws if the fragment is not attached. The selection helper reports
        // results back through `selectResult`.
        pictureAndVideoSelectUtils = PictureAndVideoSelectUtils(activity!!, 9)
        pictureAndVideoSelectUtils.selectResultListener = this


        dialog = ACProgressFlower.Builder(activity)
            .direction(100)
            .themeColor(Color.WHITE)
            .bgColor(-0xaaaaab)
            .bgAlpha(0.9f)
            .sizeRatio(0.2f)
            .fadeColor(Color.DKGRAY).build()

        mTvAskingPoliticsObjectName = findViewById(R.id.tv_asking_politics_object_name)
        // The target name comes from the caller's `TITLE` argument; a missing argument leaves it
        // empty, which blocks submission until `getPoliticsCatid` fills it in.
        mTvAskingPoliticsObjectName?.setText(fragmentArguments.getString(TITLE, ""))
        mEdAskingPoliticsTitle = findViewById(R.id.ed_asking_politics_title)
        // Keeps the title on one line that scrolls sideways instead of wrapping.
        mEdAskingPoliticsTitle?.setHorizontallyScrolling(true)

        mEdAskingPoliticsContent = findViewById(R.id.content)
        mEdAskingPoliticsContent?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Updates the counter after each edit; for example, 25 characters gives "25/1000". It
            // only displays the count and does not limit the text.
            override fun afterTextChanged(s: Editable?) {
                val length: Int = if (TextUtils.isEmpty(mEdAskingPoliticsContent?.getText())) 0 else mEdAskingPoliticsContent?.getText()!!.length
                mTvAskingPoliticsContentNumber?.setText(length.toString() + "/1000")
            }
        })

        mRecycler = findViewById(R.id.recyclerView)
        // Three columns of media thumbnails.
        mRecycler?.setLayoutManager(GridLayoutManager(activity, 3))
        adapter = BaoLiaoAdapter(context, this)
        mRecycler?.setAdapter(adapter)

        mTvLocation = findViewById(R.id.tv_location)
        mTvLocation?.setOnClickListener(this)


        // Reuses a cached global address when there is one. Otherwise it starts a one-off location
        // lookup, and the field stays empty if that lookup fails.
        if (AppFactoryGlobalConfig.locationAddress != null && !TextUtils.isEmpty(AppFactoryGlobalConfig.locationAddress!!.address)) {
            mTvLocation?.setText(AppFactoryGlobalConfig.locationAddress!!.address)
        } else {
            val baiduLocationUtils = BaiduLocationUtils()
            baiduLocationUtils.start(activity, object : BaiduLocationUtils.BaiduLocationListener {
                override fun getLocationSuccess(baiduLocationModel: BaiduLocationUtils.BaiduLocationModel) {
                    if (baiduLocationModel.address != null && !TextUtils.isEmpty(baiduLocationModel.address!!.address)) {
                        mTvLocation?.setText(baiduLocationModel.address!!.address)
                    }
                    // Disposed after the first callback, success or failure, so only one location
                    // result is ever applied.
                    baiduLocationUtils.dispose()
                }

                override fun getLocationFailed() {
                    baiduLocationUtils.dispose()
                }
            })
        }
        mEdRealName = findViewById(R.id.b_name)
        mTvAskingPoliticsContentNumber = findViewById(R.id.tv_content_number)
        mEdPhoneNumber = findViewById(R.id.b_phone)
        mTvCancel = findViewById(R.id.tv_cancel)
        mTvCancel?.setOnClickListener(this)
        mTvSureCommit = findViewById(R.id.tv_sure_commit)
        mTvSureCommit?.setOnClickListener(this)

        // Order matters: `mainColor` is applied first, then replaced by
        // `customDetailNavigateBgColor` when that value starts with "#". Any exception, such as
        // `Color.parseColor` rejecting a malformed string, is swallowed and leaves whatever
        // colours were set up to that point.
        try {
            mTvSureCommit?.setBackgroundColor(AppFactoryGlobalConfig.getAppServerConfigInfo(context).mainColor)
            var bgColor = AppFactoryGlobalConfig.getAppServerConfigInfo(context).customDetailNavigateBgColor
            if (!TextUtils.isEmpty(bgColor) && bgColor!!.startsWith("#")) {
                mTvSureCommit?.setBackgroundColor(Color.parseColor(bgColor))
            }

            val color = AppFactoryGlobalConfig.getAppServerConfigInfo(context).content_show_top_color
            // The text colour changes only when a non-empty value is configured.
            if (color.length > 0) {
                mTvSureCommit?.setTextColor(Color.parseColor(color))
            }


        } catch (e: Exception) {
        }
        mImageAddPicture = findViewById(R.id.image_add_picture)
        mImageAddPicture?.setOnClickListener(this)
    }

    override fun initOther() {
        // Read from `arguments`, while the other keys come from `fragmentArguments`.
        platid = arguments?.getString("targetDepartment")
        // Defaults to true, so the category lookup runs unless the caller passes false explicitly.
        val needInvokeContentListApi = fragmentArguments.getBoolean(NEEDINVOKECONTENTLISTAPI, true)
        if (needInvokeContentListApi)
            getPoliticsCatid(platid)

    }

    /**
     * Routes the four clickable views: cancel closes the host activity, confirm submits, the add
     * icon opens media selection, and the location field opens the picker.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_cancel ->
                activity?.finish()
            R.id.tv_sure_commit ->
                onSubmit()
            R.id.image_add_picture -> {
                //图片添加
                pictureAndVideoSelectUtils.checkPermission(0,this)
        }
            R.id.tv_location ->{
                //地址选择
                val intent = Intent(activity, BaoLiaoLocationActivity::class.java)
                // 12358 is the request code that `onActivityResult` matches to read the chosen
                // place.
                startActivityForResult(intent, 12358)
            }

    }

    }

    /**
     * 提交问政
     */
    protected open fun onSubmit() {
        // Users who are not logged in are sent to login and nothing is submitted. Otherwise each
        // field is checked in screen order, and the first empty or invalid one shows a toast and
        // returns before the dialog appears.
        val userInfo = UserInfo.getUserInfo(activity!!)
        if (!userInfo.isLogin) {
              LoginUtils.invokeLogin(activity)
        } else {
            val asingPoliticsObjectName = mTvAskingPoliticsObjectName?.text.toString()
            if (TextUtils.isEmpty(asingPoliticsObjectName)) {
                ToastUtil.show(activity, "请选择问政对象")
                return
            }
            val title = mEdAskingPoliticsTitle?.text.toString()
            if (TextUtils.isEmpty(title)) {
                ToastUtil.show(activity, "请填写标题")
                return
            }
            val content = mEdAskingPoliticsContent?.text.toString()
            if (TextUtils.isEmpty(content)) {
                ToastUtil.show(activity, "请填写内容")
                return
            }
            val name = mEdRealName?.text.toString()
            if (TextUtils.isEmpty(name)) {
                ToastUtil.show(activity, "请填写姓名")
                return
            }
            val phone = mEdPhoneNumber?.text.toString()
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.show(activity, "请填写正确的手机号码")
                return
            }

            // An empty phone and a malformed phone get the same message; the format check itself
            // is done by `Utility.isMobileNO`.
            val mobileNO = Utility.isMobileNO(phone)
            if (!mobileNO) {
                ToastUtil.show(activity, "请填写正确的手机号码")
                return
            }
            val location = mTvLocation?.text.toString()
            if (TextUtils.isEmpty(location)) {
                ToastUtil.show(activity, "请填写地点")
                return
            }


            //判断是否有图片或者视频需要上传
            dialog?.show()
            // Touching outside cannot close the dialog. The resets that follow are needed because
            // these fields outlive a submission, so without them a second submit would append the
            // earlier IDs and URLs to the new request.
            dialog?.setCanceledOnTouchOutside(false)
            imageOk = false
            videoOk = false
            imageIds = ""
            interactionInfoFileNameList.clear()
            interactionInfoVideoUrl = ""

            //图片视频分割
            pictureAndVideoSelectUtils.videoList.clear()
            pictureAndVideoSelectUtils.imageList.clear()
            // Rebuilds both lists from the current selection by case-insensitive MIME prefix; for
            // example, "video/mp4" goes to videos and "IMAGE/JPEG" to images. Any other type lands
            // in neither list and is not uploaded.
            for (media in pictureAndVideoSelectUtils.totalList) {
                if (media.localMedia.pictureType.lowercase().startsWith("video/")) {
                    pictureAndVideoSelectUtils.videoList.add(media)
                } else if (media.localMedia.pictureType.lowercase().startsWith("image/")) {
                    pictureAndVideoSelectUtils.imageList.add(media)
                }
            }

            // With no media the form is posted straight away, and neither upload API is touched.
            if (pictureAndVideoSelectUtils.imageList.size == 0 && pictureAndVideoSelectUtils.videoList.size == 0) {
                addAskingPolitics()
                return
            }


            // Created once and reused on later submits. If it is still null, the method logs and
            // returns without uploading.
            if (spiderCmsApi == null)
                spiderCmsApi = SpiderCmsApi.getSpiderCmsApi(context)
            if (spiderCmsApi == null) {
                Log.e(TAG, "spiderCmsApi always null please check ")
                return
            }
            // Both calls enqueue their work asynchronously. An empty list sets its flag right
            // away, so the other chain's final callback can post the form alone.
            submitImage()
            submitVideo()
        }
    }

    /**
     * Starts the video chain with only the head of the queue; each later video is started from the
     * previous upload's success callback.
     */
    private fun submitVideo() {
        if (pictureAndVideoSelectUtils.videoList.size == 0) {
            videoOk = true
            return
        }

        videoLoadLocalMedia.clear()
        videoLoadLocalMedia.addAll(pictureAndVideoSelectUtils.videoList)
        if (videoLoadLocalMedia.size > 0) {
            //上传一张视频
            videoFileList.clear()
            videoProgressMap.clear()
            val localMediaWithState = videoLoadLocalMedia[0]
            val localMedia = localMediaWithState.localMedia
            // A compressed copy is uploaded when one exists; otherwise the original file is
            // uploaded.
            if (localMedia.isCompressed) {
                videoFileList[localMediaWithState] = File(localMedia.compressPath)
            } else {
                videoFileList[localMediaWithState] = File(localMedia.path)
            }
            // Registers the row callback that the multipart body reports upload progress to.
            videoProgressMap[localMediaWithState] = Progress(localMediaWithState)
            submitVideoAudioSingle()
        }
    }

    /**
     * Sends the one file in `videoFileList` with `TenantID` and `type` parts, and repeats the
     * tenant ID in the URL query. On success it records the result, removes the head of the queue
     * and calls itself for the next video until the queue is empty.
     */
    private fun submitVideoAudioSingle() {
        val vMap: MutableMap<String, RequestBody> = HashMap()
        vMap["TenantID"] = VMSApi.convertToRequestBody(getString(R.string.tenantid))
        vMap["type"] = VMSApi.convertToRequestBody("video")
        val url = "servlet/BlUploadServlet?TenantID=" + getString(R.string.tenantid)
        VMSApi.getBlApi()
            .uploadVideo(url, vMap, VMSApi.filesToMultipartBodyParts(videoFileList, videoProgressMap))
            .enqueue(object : Callback<SubmitVideoReturnData> {
                override fun onResponse(call: Call<SubmitVideoReturnData>, response: Response<SubmitVideoReturnData>) {
                    // Results that arrive after the fragment has detached are dropped without
                    // touching the UI.
                    if (activity == null) {
                        return
                    }
                    try {
                        // A null body throws here; the catch below then dismisses the dialog
                        // without a message.
                        val result: SubmitVideoReturnData = response.body()!!
                        if (result.isState) {
                            val submitVideoSuccessData: List<VideoReturnData> = result.data
                            if (TextUtils.isEmpty(interactionInfoVideoUrl)) {
                                // Only the first returned item of each response is used; for
                                // example, "" becomes "u1", and then "u1,u2" after the next
                                // upload.
                                interactionInfoVideoUrl = submitVideoSuccessData[0].url
                            } else {
                                interactionInfoVideoUrl = interactionInfoVideoUrl + "," + submitVideoSuccessData[0].url
                            }
                            interactionInfoFileNameList.add(submitVideoSuccessData[0])
                            //删除元素
                            if (videoLoadLocalMedia.size > 0) {
                                videoLoadLocalMedia.removeAt(0)
                            }
                            if (videoLoadLocalMedia.size > 0) {
                                //上传一张视频
                                videoFileList.clear()
                                videoProgressMap.clear()
                                val localMediaWithState = videoLoadLocalMedia[0]
                                videoProgressMap[localMediaWithState] = Progress(localMediaWithState)
                                val localMedia = localMediaWithState.localMedia
                                if (localMedia.isCompressed) {
                                    videoFileList[localMediaWithState] = File(localMedia.compressPath)
                                } else {
                                    videoFileList[localMediaWithState] = File(localMedia.path)
                                }
                                submitVideoAudioSingle()
                            } else {
                                videoOk = true
                                //上传视频结束
                            }

                            // Only the chain that completes second finds both flags true, so the
                            // form is posted once.
                            if (imageOk && videoOk) {
                                //提交问政
                                addAskingPolitics()
                            }
                        } else {
                            // A rejected upload stops the chain: the remaining videos stay queued,
                            // `videoOk` stays false and the form is never posted.
                            Utility.showToast(activity, getString(R.string.baoliao_upload_video_fail))
                            dialog?.dismiss()
                        }
                    } catch (e: Exception) {
                        dialog?.dismiss()
                    }
                }

                override fun onFailure(call: Call<SubmitVideoReturnData>, t: Throwable) {
                    if (activity == null) {
                        return
                    }
                    // A network failure ends the chain the same way as a rejection.
                    Utility.showToast(activity, getString(R.string.baoliao_upload_video_fail))
                    dialog?.dismiss()
                }
            })
    }

    /**
     * Mirrors `submitVideo` for images, starting with the head of `upImageLoadLocalMedia`.
     */
    private fun submitImage() {
        if (pictureAndVideoSelectUtils.imageList.size == 0) {
            imageOk = true
            return
        }

        if (pictureAndVideoSelectUtils.imageList.size > 0) {
            upImageLoadLocalMedia.clear()
            upImageLoadLocalMedia.addAll(pictureAndVideoSelectUtils.imageList)
        }
        if (upImageLoadLocalMedia.size > 0) {
            //上传一张图片
            fileList.clear()
            imageProgressMap.clear()
            val localMediaWithState = upImageLoadLocalMedia[0]
            val localMedia = localMediaWithState.localMedia
            if (localMedia.isCompressed) {
                fileList[localMediaWithState] = File(localMedia.compressPath)
            } else {
                fileList[localMediaWithState] = File(localMedia.path)
            }
            imageProgressMap[localMediaWithState] = Progress(localMediaWithState)
            upLoadImageSingle()
        }
    }

    /**
     * Posts the one file in `fileList` with no extra form fields. A `state` of 200 counts as
     * success, and each success either uploads the next queued image or marks the image chain
     * done.
     */
    private fun upLoadImageSingle() {
        val infoHashMap: MutableMap<String, RequestBody> = HashMap()
        spiderCmsApi!!.uploadImages(
                infoHashMap,
                CMSApi.filesToMultipartBodyParts(fileList, imageProgressMap),
                getString(R.string.tenantid)).enqueue(object : Callback<PoliticsSubmitImageReturnData> {
            override fun onResponse(call: Call<PoliticsSubmitImageReturnData>, response: Response<PoliticsSubmitImageReturnData>) {
                if (activity == null) {
                    return
                }
                try {
                    if (response.body()!!.state == 200) {
                        val submitImageSuccessData: PoliticsImageReturnData = response.body()!!.data
                        if (TextUtils.isEmpty(imageIds)) {
                            // Only the first returned ID is kept; for example, "12" becomes
                            // "12,34" after a second upload.
                            imageIds = "${submitImageSuccessData.returnIDs[0]}"
                        } else {
                            imageIds = imageIds + "," + submitImageSuccessData.returnIDs[0]
                        }

                        //删除一个元素
                        if (upImageLoadLocalMedia.size > 0) {
                            upImageLoadLocalMedia.removeAt(0)
                        }

                        if (upImageLoadLocalMedia.size > 0) {
                            //上传一张图片
                            fileList.clear()
                            imageProgressMap.clear()
                            val localMediaWithState = upImageLoadLocalMedia[0]
                            imageProgressMap[localMediaWithState] = Progress(localMediaWithState)
                            val localMedia = localMediaWithState.localMedia
                            if (localMedia.isCompressed) {
                                fileList[localMediaWithState] = File(localMedia.compressPath)
                            } else {
                                fileList[localMediaWithState] = File(localMedia.path)
                            }
                            upLoadImageSingle()
                        } else {
                            imageOk = true
                        }


                        if (imageOk && videoOk) {
                            //提交问政
                            addAskingPolitics()
                        }
                    } else {
                        // On rejection the server's own message is shown, and the remaining images
                        // are abandoned.
                        val message = response.body()!!.message
                        Utility.showToast(activity, message)
                        dialog?.dismiss()
                    }
                } catch (e: Exception) {
                    // Exceptions, such as a null body, close the dialog and show no message to the
                    // user.
                    dialog?.dismiss()
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<PoliticsSubmitImageReturnData>, t: Throwable) {
                if (activity == null) {
                    return
                }
                Utility.showToast(activity, getString(R.string.baoliao_upload_image_fail))
                dialog?.dismiss()
            }
        })
    }


    /**
     * Builds the final request from the form fields, the logged-in user's profile and whatever the
     * upload chains collected. It is called either directly from `onSubmit` when there is no
     * media, or from the upload callback that finishes last.
     */
    private fun addAskingPolitics() {
        val userInfo = UserInfo.getUserInfo(activity!!)
        val content = mEdAskingPoliticsContent?.text.toString()
        var name = mEdRealName?.text.toString()
        if (TextUtils.isEmpty(name)) {
            name = userInfo.realName
        }
        val phone = mEdPhoneNumber?.text.toString()
        var location = mTvLocation?.text.toString()
        if (TextUtils.isEmpty(location)) {
            val address = AppFactoryGlobalConfig.locationAddress
            if (address != null) {
                location = address.address
            }
        }


        val paramsMap = HashMap<String, String>()

        paramsMap["nickName"] = userInfo.nickname
        paramsMap["realyName"] = name
        paramsMap["mobile"] = phone
        paramsMap["avatar"] = userInfo.avatar
        // The address sent is the text shown in the location field, the same value `onSubmit`
        // checked.
        paramsMap["address"] = mTvLocation?.text.toString()
        paramsMap["userId"] = userInfo.userid
        paramsMap["title"] = mEdAskingPoliticsTitle?.text.toString()
        paramsMap["content"] = content

        if (!TextUtils.isEmpty(interactionInfoVideoUrl)) {
            paramsMap["interactionInfoVideoUrl"] = interactionInfoVideoUrl
            // Builds an object-style string mapping each video URL to its path, for example
            // {"u1":"p1","u2":"p2"}. The first entry is detected by the string still being exactly
            // "{", so that no leading comma is written.
            var interactionInfoFileName = "{"
            for (i in interactionInfoFileNameList) {
                if (interactionInfoFileName == "{") {
                    interactionInfoFileName =
                            interactionInfoFileName + "\"" + i.url + "\":\"" + i.path + "\""
                } else {
                    interactionInfoFileName =
                            interactionInfoFileName + ",\"" + i.url + "\":\"" + i.path + "\""
                }
            }
            interactionInfoFileName += "}"
            Log.d(TAG, "interactionInfoFileName ::::  $interactionInfoFileName")
            paramsMap["interactionInfoFileName"] = interactionInfoFileName
        }

        // Images and target department are sent only when non-empty, so a text-only question omits
        // both keys.
        if (!TextUtils.isEmpty(imageIds)) {
            paramsMap["images"] = imageIds
        }

        if (!TextUtils.isEmpty(platid)) {
            paramsMap["targetDepartment"] = platid!!
        }

        DataInvokeUtil.getLanmeLorApi()
            .addPolitics(paramsMap)
            .compose(RxUtils.schedulersTransformer())
            .subscribe(object : Observer<JSONObject> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                // The dialog is dismissed on every response. A true `state` shows the server
                // message and runs the success hook, and any other response shows a generic
                // failure toast while leaving the form as entered.
                override fun onNext(t: JSONObject) {
                    dialog?.dismiss()

                    if (t.optBoolean("state")) {
                        Utility.showToast(activity, t.optString("message"))
                        Log.d(TAG, "addPolitics onNext result : $t")
                        onAddAskingPoliticsSuccess()
                    } else {
                        Utility.showToast(activity, "上传失败")
                    }
                }

                override fun onError(e: Throwable) {
                    Log.d(TAG, "addPolitics  error " + e.message)
                    dialog?.dismiss()
                    Utility.showToast(activity, "上传失败")
                }
            })
    }

    /**
     * Subclass hook; by default it closes the host activity after a successful post.
     */
    protected open fun onAddAskingPoliticsSuccess() {
        activity?.finish()
    }


    /**
     * Looks up the category for the given id and, when one is found, replaces `platid` and the
     * displayed target name. An empty id skips the request, and errors are ignored, leaving both
     * values unchanged.
     */
    fun getPoliticsCatid(id: String?) {
        if (!TextUtils.isEmpty(id))
            DataInvokeUtil.getLanmeLorApi()
                .getContentList(id, 1, 1, "")
                .compose(RxUtils.schedulersTransformer())
                .subscribe(Consumer<JSONObject> {
                    // `optString` falls back to `id` when meta has no catid, so `platid` keeps its
                    // value. When data or meta is missing the result is null and nothing changes.
                    val catid =
                            it.optJSONObject("data")?.optJSONObject("meta")?.optString("catid", id)

                    if (catid != null && catid.isNotEmpty()) {
                        platid = catid
                        val catname = it.optJSONObject("data")?.optJSONObject("meta")?.optString("catname", "")
                        // An empty catname leaves the label as it was set from the `TITLE`
                        // argument.
                        if (catname != null && catname.isNotEmpty()) {
                            mTvAskingPoliticsObjectName?.text = catname
                        }
                    }

                    Log.w("FUCK", "$catid")
                }, object : Consumer<Throwable> {
                    override fun accept(t: Throwable) {
                    }
                })
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The selection helper gets the first chance at every result and stops further handling
        // when it consumes one.
        if (pictureAndVideoSelectUtils.onActivityResult(requestCode, resultCode, data)) {
            Log.d(TAG, "onActivityResult deal by pictureAndVideoSelectUtils")
        } else if (requestCode == 12358 && data != null) {
            val poiInfo = data.getParcelableExtra<PoiInfo?>("location")
            if (poiInfo != null) {
                mTvLocation?.text = poiInfo.address
            }
        } else
            super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 图片，视频选择返回结果
     *
     * @param totalList 已选择的值
     */
    override fun selectResult(totalList: List<LocalMediaWithState>?) {
        // The adapter receives the same list that `onSubmit` splits and `Progress` indexes into,
        // which keeps rows and upload items aligned.
        adapter?.setSelectList(totalList)
    }

    override fun onDelete(deleteItem: LocalMediaWithState) {
        // Removes the item from the selection helper, whose `totalList` decides what the next
        // submit uploads.
        pictureAndVideoSelectUtils.removeItem(deleteItem)
    }


    /**
     * Connects one upload's progress reports to its grid row. The row is found by the item's
     * current index in `totalList`, so removing or reordering items during an upload changes which
     * row is found.
     */
    inner class Progress(var localMedia: LocalMediaWithState) : ProgressRequestBody.UploadCallbacks {

        /**
         * Each percentage update refreshes the whole adapter, not only the affected row.
         */
        override fun onProgressUpdate(percentage: Int) {
            try {
                // indexOf returns -1 if the item was removed during upload. The resulting
                // exception is caught here. onFinish skips such an item.
                val position = pictureAndVideoSelectUtils.totalList.indexOf(localMedia)
                val localMedia = adapter!!.selectList[position]
                localMedia.setProgress(percentage)
                adapter!!.notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * Only logs; upload failure itself is handled by the Retrofit callbacks, which dismiss the
         * dialog.
         */
        override fun onError() {
            Log.d(TAG, "Progress  onError ")
        }

        /**
         * Marks the row fully uploaded (progress 100, state true); items already removed from the
         * selection return -1 and are skipped.
         */
        override fun onFinish() {
            Log.d(TAG, "Progress  onFinish position")
            val position = pictureAndVideoSelectUtils.totalList.indexOf(localMedia)
            if (position < 0) return
            adapter!!.selectList[position].setProgress(100)
            adapter!!.selectList[position].setState(true)
            adapter!!.notifyDataSetChanged()
        }
    }


    /**
     * Argument keys the caller sets: `TITLE` is read in `initView`, and `NEEDINVOKECONTENTLISTAPI`
     * in `initOther`.
     */
    companion object {

        const val TITLE = "title"
        const val NEEDINVOKECONTENTLISTAPI = "needInvokeContentListApi"
    }
}
