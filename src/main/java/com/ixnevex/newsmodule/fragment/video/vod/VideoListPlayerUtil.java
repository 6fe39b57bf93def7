/*
 * Shares one VideoPlayer among the rows of a ListView. setPlayerContainer moves it into a row's
 * box, setVideoDetail then loads and starts that row's item, and stopPlay or the row's recycling
 * takes it out again. onDestroy ends it for good.
 */
package com.ixnevex.newsmodule.fragment.video.vod;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.model.VideoPlayObj;

/**
 * Plays a video row of a list in place: the player goes into the row's box and plays the item's
 * video; it stops when its row is recycled for another item or when the list stops it.
 */
public class VideoListPlayerUtil {

    private final VideoPlayer player;
    private final ListView listView;
    /**
     * The box the player sits in now; null while it is detached.
     */
    private ViewGroup container;

    public VideoListPlayerUtil(Activity activity, ListView listView) {
        this.listView = listView;
        player = new VideoPlayer(activity);
    }

    public VideoPlayer getPlayer() {
        return player;
    }

    /** Moves the player into container; a tap on the player opens the item (detailClick). */
    public void setPlayerContainer(View root, ViewGroup container, boolean hasGoods, View.OnClickListener detailClick) {
        // A view can have only one parent, so the player leaves its old box before addView;
        // without this, addView would throw.
        stopPlay();
        this.container = container;
        container.addView(player, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        player.setOnClickListener(detailClick);
        // ListView keeps one recycler listener, so each call replaces the previous one, and only
        // the newest root is watched.
        listView.setRecyclerListener(view -> {
            if (view == root) {
                stopPlay();
            }
        });
    }

    /** Plays the item's video ("video" of the item, else its url). */
    public void setVideoDetail(String catalogId, ArticleItem item) {
        String url = item.orginDataObject != null ? item.orginDataObject.optString("video", item.getUrl()) : item.getUrl();
        VideoPlayObj video = new VideoPlayObj();
        video.setTitle(item.getTitle());
        VideoPlayObj.VideoLineItem line = new VideoPlayObj.VideoLineItem();
        line.setAddress(url);
        video.mediaItem.add(line);
        player.pagePause = false;
        // The list is cleared so that index 0 is this item's video.
        player.getMediaObjs().clear();
        player.addMediaObjs(video);
        player.playVideobj(0);
    }

    public void stopPlay() {
        player.stop();
        if (container != null) {
            container.removeView(player);
            container = null;
        }
    }

    public void onDestroy() {
        stopPlay();
        // release comes after stopPlay, so the player is first taken out of its box.
        player.release();
    }
}
