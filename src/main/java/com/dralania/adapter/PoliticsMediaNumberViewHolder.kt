/*
 * Shows one list row with an author's name laid over a styled background banner. The constructor
 * looks up the two views and hands the style to initView, which sizes the banner and the title
 * margins from the screen width and starts the image load. After that, onBindViewHolder only
 * replaces the title text, so the style is fixed for the holder's lifetime unless initView is
 * called again.
 */
package com.dralania.adapter

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.dralania.model.PoliticsMediaNumberArticleListData
import com.dralania.model.filter.PoliticsAuthorItem
import com.pelrelia.live.component.utils.GlideUtils
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.adaptor.PoliticsTypeListViewHolder

class PoliticsMediaNumberViewHolder : PoliticsTypeListViewHolder<PoliticsAuthorItem> {

    // Reference size of the background design; margins and height are scaled from it to the screen width
    val bgWidth = 1000f
    val bgHeight = 240f
    var listStyle: PoliticsMediaNumberArticleListData.PoliticsSpiderListStyle


    val imageBg: ImageView
    val tvTitle: TextView

    constructor(itemView: View, listStyle: PoliticsMediaNumberArticleListData.PoliticsSpiderListStyle) : super(itemView) {
        imageBg = itemView.findViewById(R.id.image_bg)
        tvTitle = itemView.findViewById(R.id.tv_title)
        this.listStyle = listStyle
        initView(listStyle)
    }


    fun initView(listStyle: PoliticsMediaNumberArticleListData.PoliticsSpiderListStyle) {
        this.listStyle = listStyle

        var layoutParams = tvTitle.layoutParams as FrameLayout.LayoutParams
        try {
            // Each margin scales the style value by the screen width over bgWidth. For example, a
            // width of 1080 px and left_width 100 give 1080 * 100 / 1000 = 108 px. If either
            // conversion throws, the rest of the block is skipped and no margins are reassigned.
            layoutParams.marginStart = (imageBg.context.resources.displayMetrics.widthPixels * listStyle.left_width.toInt() / bgWidth).toInt()
            layoutParams.marginEnd = (imageBg.context.resources.displayMetrics.widthPixels * listStyle.right_width.toInt() / bgWidth).toInt()
            tvTitle.layoutParams = layoutParams
        } catch (e: Exception) {
        }
        tvTitle.setTextColor(listStyle.text_color)

        var imageLayoutParams = imageBg.layoutParams as FrameLayout.LayoutParams
        // Keeps the banner at the 1000:240 ratio across the full screen width. For example, 240 *
        // 1080 / 1000 = 259.2, which truncates to 259 px.
        imageLayoutParams.height = (bgHeight * imageBg.context.resources.displayMetrics.widthPixels / bgWidth).toInt()
        imageBg.layoutParams = imageLayoutParams
        // With no background URL, no load is made and the view keeps whatever image it already
        // shows.
        if (!TextUtils.isEmpty(listStyle.back_img)) {
            GlideUtils.loadUrl(listStyle.back_img, itemView.context, object : GlideUtils.GlideLoadListener {
                override fun success() {
                }

                override fun failed() {
                }

                // Only this callback shows the image, and a null drawable leaves the view
                // unchanged.
                override fun success(drawable: Drawable?) {
                    drawable?.let {
                        imageBg.setImageDrawable(it)
                    }
                }
            })
        }
    }

    override fun onBindViewHolder(data: PoliticsAuthorItem) {
        tvTitle.text = data.userName
    }
}
