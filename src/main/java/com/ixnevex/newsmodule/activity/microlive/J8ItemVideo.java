/*
 * Holds the two views of a video tile, looked up once when the holder is created so that binding
 * does not search the layout again.
 */
package com.ixnevex.newsmodule.activity.microlive;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixnevex.assembly.views.NetImageView;
import com.ixnevex.newsmodule.R;

/** A video tile of the micro-live: its picture and the play/pause mark over it. */
public class J8ItemVideo extends RecyclerView.ViewHolder {

    public NetImageView hamapiImage;
    public View center_play;

    public J8ItemVideo(View itemView) {
        super(itemView);
        hamapiImage = itemView.findViewById(R.id.hamapiImage);
        center_play = itemView.findViewById(R.id.center_play);
    }
}
