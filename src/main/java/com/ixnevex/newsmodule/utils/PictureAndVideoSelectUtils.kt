/*
 * Lets a user pick images and videos through PictureSelector, opened from a fragment after camera
 * and audio permissions are granted, and keeps the chosen media as LocalMediaWithState lists.
 * checkPermission must be called first; it opens a picker whose request code is the given type.
 * The host must pass its activity result to onActivityResult, which sorts the returned media into
 * imageList and videoList. It then rebuilds totalList from those two lists and hands it to
 * selectResultListener. removeItem lets callers drop an entry from all three lists.
 */
package com.ixnevex.newsmodule.utils

import android.Manifest
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.util.Log

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.fragment.baoliao.model.LocalMediaWithState

import io.reactivex.functions.Consumer

class PictureAndVideoSelectUtils(activity: FragmentActivity, max: Int) {
    val TAG: String = PictureAndVideoSelectUtils::class.java.simpleName

    /**
     * Both permissions are requested together in checkPermission; the picker opens only if the
     * combined result is true.
     */
    private val permissions = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    )
    private val mActivity: FragmentActivity

    /**
     * imageList and videoList hold the selection by kind, and totalList is always rebuilt as their
     * concatenation in onActivityResult.
     */
    val imageList: MutableList<LocalMediaWithState> = mutableListOf()
    var videoList: MutableList<LocalMediaWithState> = mutableListOf()

    var totalList: MutableList<LocalMediaWithState> = mutableListOf()
    var selectResultListener: OnSelectResultListener? = null

    /**
     * Passed to setSelectType for the mixed picker and checked in onActivityResult.
     */
    private var mSelectType = PictureMimeType.ofVideo()
    private val MAX: Int

    init {
        this.mActivity = activity
        this.MAX = max
    }

    /**
     * The type is one of the PictureConfig TYPE_ constants and also becomes the picker's request
     * code; a denied grant does nothing here.
     */
    fun checkPermission(type: Int, fragment: Fragment) {
        AppPermissionUtils.doAuthPermissionCall(
                mActivity,
                Consumer<Boolean> { aBoolean ->
                    if (aBoolean) {
                        permissionsOK(type, fragment)
                    }
                },
                permissions,
                false
        )
    }

    /**
     * Refuses to open a picker once the limit is reached, showing a toast instead; any other type
     * is ignored.
     */
    private fun permissionsOK(type: Int, fragment: Fragment) {
        when(type) {
            PictureConfig.TYPE_ALL -> {
                // Every later pick in this branch is capped at what remains, e.g. MAX 9 with 4
                // held lets the picker take 5 more.
                if (totalList.size >= MAX) {
                    ToastUtil.show(mActivity, R.string.max_baoliao_plused)
                    return
                }
                // The held items are passed to selectionMedia so the picker shows them as already
                // chosen.
                val totalLocalMediaList: MutableList<LocalMedia> = mutableListOf()
                for (item in totalList) {
                    totalLocalMediaList.add(item.localMedia)
                }

                PictureSelector.create(fragment)
                        .openGallery(PictureMimeType.ofAll())
                        .maxSelectNum(MAX - totalList.size)// 最大图片选择数量
                        .imageSpanCount(3)// 每行显示个数
                        .enableCrop(false)// 是否裁剪
                        .cropCompressQuality(70)// 裁剪压缩质量
                        .compress(true)// 是否压缩
                        .minimumCompressSize(800)// 小于多少kb的图片不压缩
                        .isGif(false)// 是否显示gif图片

                        .enablePreviewAudio(false)
                        .previewImage(false)

                        .isCamera(true)

                        .setSelectType(mSelectType)
                        .selectionMedia(totalLocalMediaList)

                        .previewVideo(false)
                        // The result comes back under the TYPE_ALL request code, so it is split by
                        // type even when a video is held.
                        .forResult(type)
            }

            PictureConfig.TYPE_IMAGE -> {

                // The limit counts images and videos together, so a held video also uses up an
                // image slot.
                if (imageList.size + videoList.size >= MAX) {
                    ToastUtil.show(mActivity, R.string.max_baoliao_plused)
                    return
                }

                val imageLocalMediaList: MutableList<LocalMedia> = mutableListOf()
                for (item in imageList) {
                    imageLocalMediaList.add(item.localMedia)
                }

                // The remaining count here comes from totalList, the combined list rebuilt after
                // the last result.
                PictureSelector.create(fragment)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(MAX - totalList.size)// 最大图片选择数量
                        .imageSpanCount(3)// 每行显示个数
                        .enableCrop(false)// 是否裁剪
                        .cropCompressQuality(70)// 裁剪压缩质量
                        .compress(true)// 是否压缩
                        .minimumCompressSize(800)// 小于多少kb的图片不压缩
                        .isGif(true)// 是否显示gif图片

                        .previewImage(false)

                        .isCamera(true)

                        .selectionMedia(imageLocalMediaList)
                        .forResult(PictureConfig.TYPE_IMAGE)
            }

            PictureConfig.TYPE_VIDEO -> {

                if (imageList.size + videoList.size >= MAX) {
                    ToastUtil.show(mActivity, R.string.max_baoliao_plused)
                    return
                }

                // Only one video may be held, so this picker opens only while videoList is empty.
                if (videoList.size > 0) {
                    ToastUtil.show(mActivity, R.string.max_baoliao_max_video)
                    return
                }

                // Single selection mode, so one result at most comes back per pick.
                PictureSelector.create(fragment)
                        .openGallery(PictureMimeType.ofVideo())
                        .imageSpanCount(3)// 每行显示个数
                        .isCamera(true)
                        .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                        .previewVideo(false)

                        .forResult(PictureConfig.TYPE_VIDEO)
            }
            else -> {
            }
        }
    }


    /**
     * A null Intent returns false without touching any list, whatever resultCode is; an unknown
     * request code still rebuilds totalList and notifies the listener but returns false.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (data != null) {
            var handled = false
            when (requestCode) {

                PictureConfig.TYPE_ALL -> {
                    val result: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                    Log.d(TAG, "TYPE_ALL ::: " + result.size)

                    var tempImageList: MutableList<LocalMedia> = mutableListOf()
                    var tempVideoList: MutableList<LocalMedia> = mutableListOf()
                    // The split uses the lowercased MIME prefix; e.g. "Video/mp4" counts as video,
                    // while something like "audio/mpeg" matches neither test and is dropped.
                    for (item in result) {
                        if (isVideo(item)) {
                            // Videos are tagged with mimeType 2 and images with 1 before they are
                            // wrapped.
                            item.mimeType = 2
                            tempVideoList.add(item)
                        } else if (isImage(item)) {
                            item.mimeType = 1
                            tempImageList.add(item)
                        }
                    }
                    if (mSelectType != PictureMimeType.ofVideo()) {
                        imageList.clear()
                        videoList.clear()
                    }
                    buildLocalMediaList(tempImageList, imageList)
                    buildLocalMediaList(tempVideoList, videoList)
                    handled = true
                }
                PictureConfig.TYPE_IMAGE -> {
                    if (mSelectType != PictureMimeType.ofVideo()) {
                        imageList.clear()
                    }
                    val mediaList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                    buildLocalMediaList(mediaList, imageList)
                    handled = true
                }
                PictureConfig.TYPE_VIDEO -> {
                    if (mSelectType != PictureMimeType.ofVideo()) {
                        videoList.clear()
                    }
                    val mediaList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                    buildLocalMediaList(mediaList, videoList)
                    handled = true
                }

            }

            // Rebuilt in a fixed order, images first and then videos, so listeners see that order.
            totalList.clear()
            totalList.addAll(imageList)
            totalList.addAll(videoList)

            // The listener gets the live totalList, not a copy.
            selectResultListener?.selectResult(totalList)
            return handled
        }
        return false
    }

    /**
     * Wraps each LocalMedia in a new LocalMediaWithState and appends it to the target, which also
     * serves for images despite the parameter name; a null or empty list adds nothing.
     */
    private fun buildLocalMediaList(mediaList: List<LocalMedia>?, videoList: MutableList<LocalMediaWithState>) {
        if (mediaList != null && mediaList.isNotEmpty()) {
            for (media in mediaList) {
                val item = LocalMediaWithState(media)
                videoList.add(item)
            }
        }
    }

    /**
     * Compares after lowercase() so a differently cased MIME type still matches; isImage does the
     * same.
     */
    private fun isVideo(localMedia: LocalMedia): Boolean {
        return localMedia.pictureType.lowercase().startsWith("video/")
    }

    private fun isImage(localMedia: LocalMedia): Boolean {
        return localMedia.pictureType.lowercase().startsWith("image/")
    }

    /**
     * Called from onActivityResult after each handled result, with the combined image and video
     * list.
     */
    interface OnSelectResultListener {
        fun selectResult(totalList: List<LocalMediaWithState>?)
    }

    /**
     * Removes the entry from all three lists so the limit checks in permissionsOK see the freed
     * slot; the listener is not told.
     */
    fun removeItem(removeItem: LocalMediaWithState) {
        imageList.remove(removeItem)
        videoList.remove(removeItem)
        totalList.remove(removeItem)
    }
}
