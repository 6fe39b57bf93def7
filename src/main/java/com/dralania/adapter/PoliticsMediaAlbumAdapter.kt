/*
 * Shows a grid of picture and video thumbnails and opens the matching viewer on tap. Items with
 * mediaType 1 are handled as video: they show the play badge and open a video detail screen with a
 * poster and a format list. Every other item opens a picture gallery. The gallery is built from
 * all non-video items in the adapter and starts at the tapped picture.
 */
package com.dralania.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.alibaba.fastjson.JSON
import com.dralania.model.RichMedia
import com.pelrelia.live.component.utils.GlideUtils
import com.ixnevex.model.news.ArticleItem
import com.ixnevex.model.news.CatalogItem
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.ixnevex.newsmodule.fragment.baoliao.activity.BaoLiaoVideoDetailActivity
import com.ixnevex.newsmodule.fragment.baoliao.model.mine.BaoLiaoMeta
import com.ixnevex.newsmodule.utils.NewsItemClickUtils
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig

import org.json.JSONArray
import org.json.JSONObject

/**
 * When fromRely is true, the gallery opens with an empty title.
 */
class PoliticsMediaAlbumAdapter(context: Context,var fromRely:Boolean= false) : BaseRecyclerAdapterX<RichMedia>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MediaAlbumItemHolder(inflate(R.layout.politicl_album_griditem,parent))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if(holder is MediaAlbumItemHolder) {
            // A null mediaType counts as a picture, the same as any value other than 1. Both
            // branches load the logo as the thumbnail and differ only in whether the badge is
            // visible.
            if (getItem(position).mediaType == null || getItem(position).mediaType != 1) {
                holder.videoIcon.visibility = View.GONE
                GlideUtils.loadUrl(getItem(position).logo, holder.image, null, AppFactoryGlobalConfig.defaultImageLoadDrawable)
            } else {
                holder.videoIcon.visibility = View.VISIBLE
                GlideUtils.loadUrl(getItem(position).logo, holder.image, null, AppFactoryGlobalConfig.defaultImageLoadDrawable)
            }
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        var pos = (v.getTag(R.id.recyclerItemTag) as Int?) ?: 0
        val richMedia = getItem(pos)
        if (richMedia.mediaType == null || richMedia.mediaType != 1) {
            val jsonArray = JSONArray()
            val article = ArticleItem()
            // The title comes from the tapped item, not from the first picture in the gallery.
            article.title = if (!fromRely) richMedia.title else ""
            article.type = 2
            // This is an index into the gallery array, not into data, because video items are
            // skipped when the array is built.
            var pictureIndex = 0
            var isVideo = false
            data.forEachIndexed { index, data ->
                if ((data.mediaType == null || data.mediaType != 1)) {
                    val json = JSONObject()
                    json.putOpt("info", data.des)
                    json.putOpt("src", data.logo)
                    jsonArray.put(json)

                } else
                    isVideo = true
                // This runs after the optional put, so for a tapped picture it gives that
                // picture's own slot. Example: with data [picture A, video V, picture B], tapping
                // B builds the array [A, B] and pictureIndex becomes 1.
                if (data == richMedia)
                    pictureIndex = jsonArray.length() - 1

            }
            article.image = jsonArray.toString()
            NewsItemClickUtils.OpenItemNewsHandle(context, 2, article, CatalogItem(), pictureIndex, true)

        } else if (richMedia.mediaType == 1) {
            val bundle = Bundle()
            val posterJson = JSONObject()


            val meta = BaoLiaoMeta()
            posterJson.putOpt("poster", richMedia.logo)
            var video: ArrayList<String> = arrayListOf()
            // With no rich data or no content list, the poster JSON carries only the poster URL.
            if (richMedia.richData != null && richMedia.richData.contentInfoBean != null) {
                richMedia.richData.contentInfoBean?.forEachIndexed { index, contentInfoBean ->
                    if (index == 0)
                        // Only the first contentInfoBean supplies formats. They are serialized
                        // with fastjson and re-parsed into an org.json array under the ANDROID
                        // key.
                        posterJson.putOpt("ANDROID", JSONArray(JSON.toJSONString(contentInfoBean.formats)))
                }
            }
            // meta.video carries a single JSON string that holds the poster and, when present, the
            // formats.
            video.add(posterJson.toString())
            meta.video = video
            bundle.putParcelable("meta", meta)
            val intent = Intent()
            intent.putExtras(bundle)
            intent.setClass(context, BaoLiaoVideoDetailActivity::class.java)
            context.startActivity(intent)
        }
    }
}
