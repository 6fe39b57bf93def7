/*
 * Holds the image view and the video badge view of one album grid cell, looked up once when the
 * cell is inflated.
 */
package com.dralania.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import com.ixnevex.newsmodule.R

class MediaAlbumItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var image: ImageView = itemView.findViewById(R.id.image) as  ImageView
    var videoIcon: View = itemView.findViewById(R.id.videoIcon) as  View

}
