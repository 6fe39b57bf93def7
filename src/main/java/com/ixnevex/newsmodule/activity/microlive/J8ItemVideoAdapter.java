/*
 * Shows a row of video thumbnails and drives one shared VideoPlayer from them: tapping a row
 * either switches the player to that row's media index or, for the row already selected, pauses,
 * replays or resumes it. The selected row is kept in currentIndex and also written into
 * player.data, so that the first prepare callback can recover it. Each player state callback
 * redraws every row, so the play or pause icon set in onBindViewHolder follows the player's state.
 * Rows carry their adapter position as a view tag, which the click handler reads back as the media
 * index.
 */
package com.ixnevex.newsmodule.activity.microlive;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.microlive.LivesType3;
import com.ixnevex.newsmodule.model.VideoPlayerListenerImpl;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class J8ItemVideoAdapter extends BaseRecyclerAdapter<LivesType3> {


    /**
     * Shared with the caller; the constructor attaches its listener to it, and clicks start, pause
     * and switch media on it.
     */
    VideoPlayer player;

    /**
     * Position of the selected row, with -1 meaning none; it is set by a click on a new row or, on
     * the first prepare, from player.data.
     */
    int currentIndex = -1;

    public J8ItemVideoAdapter(Context context, VideoPlayer player) {
        super(context);
        this.player = player;
        // Each state change (resume, pause, complete, prepared) calls notifyDataSetChanged so the
        // icons are re-evaluated against player.isPlaying().
        player.setOnPlayerListener(new VideoPlayerListenerImpl() {
            @Override
            public void onResume(int currentMediaIndex) {
                super.onResume(currentMediaIndex);
                notifyDataSetChanged();
            }

            @Override
            public void onpause(int currentMediaIndex) {
                super.onpause(currentMediaIndex);
                Log.d("J8ItemVideoAdapter", "onpause  currentIndex :: " + currentIndex);
                notifyDataSetChanged();
            }

            @Override
            public void oncomplete(int currentMediaIndex) {
                super.oncomplete(currentMediaIndex);
                Log.d("J8ItemVideoAdapter", "oncomplete  currentIndex :: " + currentIndex);
                notifyDataSetChanged();
            }

            @Override
            public void onPrepared(int currentMediaIndex) {
                super.onPrepared(currentMediaIndex);
                // Only when nothing is selected yet, the index stored in player.data by an earlier
                // click is adopted; it is ignored if it is not an Integer.
                if (currentIndex == -1 && J8ItemVideoAdapter.this.player != null && J8ItemVideoAdapter.this.player.data instanceof Integer) {
                    currentIndex = (Integer) J8ItemVideoAdapter.this.player.data;
                }
                Log.d("J8ItemVideoAdapter", "onPrepared  currentIndex :: " + currentIndex);
                notifyDataSetChanged();
            }
        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.j8j8j8j8j8, parent, false);
        final J8ItemVideo j8ItemVideo = new J8ItemVideo(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemClickListener itemClickListener = J8ItemVideoAdapter.this.itemClickListener;
                try {
                    if (itemClickListener != null) {

                        // The tag is the position set in onBindViewHolder; if it is missing,
                        // "null" fails to parse and the exception is caught below, so the click
                        // does nothing.
                        int index = Integer.valueOf("" + v.getTag());
                        Log.d("J8ItemVideoAdapter", "index  = " + index + "  currentIndex :: " + currentIndex);
                        // Same row again: playing pauses, a finished video is replayed from its
                        // current media index, a player with auto-play off is switched on and
                        // played, and otherwise playback resumes with start().
                        if (index == currentIndex) {
                            String videopath = getItem(index).getVideopath();
                            if (!TextUtils.isEmpty(videopath)) {
                                if (J8ItemVideoAdapter.this.player.isPlaying()) {
                                    J8ItemVideoAdapter.this.player.pause();
                                } else if (J8ItemVideoAdapter.this.player.isComplete()) {
                                    J8ItemVideoAdapter.this.player.setAutoPlay(true);
                                    J8ItemVideoAdapter.this.player.playVideobj(J8ItemVideoAdapter.this.player.currentMediaIndex);
                                    J8ItemVideoAdapter.this.player.resume_button_playstatus();
                                } else if (!J8ItemVideoAdapter.this.player.isAutoPlay()) {
                                    J8ItemVideoAdapter.this.player.setAutoPlay(true);
                                    J8ItemVideoAdapter.this.player.playVideobj(J8ItemVideoAdapter.this.player.currentMediaIndex);
                                } else {
                                    J8ItemVideoAdapter.this.player.start();
                                }
                            }
                        } else {
                            // Another row: play its index with auto-play on and make it the
                            // selected row.
                            J8ItemVideoAdapter.this.player.setAutoPlay(true);
                            J8ItemVideoAdapter.this.player.playVideobj(index);
                            J8ItemVideoAdapter.this.player.resume_button_playstatus();
                            currentIndex = index;
                        }
                        // Recorded on the player so onPrepared can pick it up if currentIndex is
                        // still -1.
                        player.data = index;
                        itemClickListener.onItemClick(index, true, J8ItemVideoAdapter.this);
                        // Redraws every row so the previously selected row goes back to the play
                        // icon.
                        notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        return j8ItemVideo;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        J8ItemVideo itemVideo = (J8ItemVideo) holder;
        // Read back by the click listener as the media index to play.
        holder.itemView.setTag(position);
        itemVideo.hamapiImage.defaultBackGroundColor = AppFactoryGlobalConfig.getDefaultImagLoadBackground();
        itemVideo.hamapiImage.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
        if (getItem(position) != null)
            itemVideo.hamapiImage.load(getItem(position).getImagepath());
        else
            itemVideo.hamapiImage.setDefaultRes(true);
        // Only the selected row shows the pause icon, and only while the player is actually
        // playing; every other case shows the play icon.
        if (currentIndex == position && player.isPlaying()) {
            itemVideo.center_play.setBackgroundResource(R.drawable.audio_pausbtn);
        } else {
            itemVideo.center_play.setBackgroundResource(R.drawable.microlive_play);
        }
    }
}
