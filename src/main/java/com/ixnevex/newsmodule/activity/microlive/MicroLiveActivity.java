/*
 * Builds the micro-live screen and implements IMicroLiveView for it. onCreate sets the title from
 * the article, shows the loading state, sets up a horizontal list of video tiles sharing one
 * VideoPlayer, and adds MicroLiveDetailFragment as the timeline. updateVideoLiveStream fills the
 * player's media list and the tiles from the same list, so tile i matches media i. The title-bar
 * button flips newestFirst and posts the new order on the EventBus. The player is paused in
 * onPause and released in onDestroy.
 */
package com.ixnevex.newsmodule.activity.microlive;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixnevex.cloud.ijkplayersdk.VideoM;
import com.ixnevex.cloud.ijkplayersdk.VideoObj;
import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;
import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.microlive.LivesType3;
import com.ixnevex.newsmodule.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The micro-live screen of a news item (extras "data": the ArticleItem, "catalog"): the live's video
 * streams as tiles over one shared player, which shows once a tile is tapped, and the timeline
 * (MicroLiveDetailFragment) below. The title bar's button turns the timeline's order.
 */
public class MicroLiveActivity extends BaseBackActivity implements IMicroLiveView {

    VideoPlayer player;
    RecyclerView videoTiles;
    J8ItemVideoAdapter videoAdapter;
    MicroLiveDetailFragment detailFragment;
    /**
     * Starts as true to match the first label set in onCreate; each tap of the title-bar button
     * flips it.
     */
    boolean newestFirst = true;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_microlive;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArticleItem articleItem = getIntent().getParcelableExtra("data");
        if (articleItem != null) {
            setTitle(articleItem.getTitle());
        }
        setMoreText(R.string.microlive_newest_first);
        loadingView = findViewById(R.id.mLoadingView);
        // The loading state stays up until hideLoadingView calls closeStateView.
        showStateView("loading", false);
        player = findViewById(R.id.videoPlayer);
        videoTiles = findViewById(R.id.videoTiles);
        videoTiles.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter is given the player, and tile taps come back through the listener set below.
        videoAdapter = new J8ItemVideoAdapter(this, player);
        videoAdapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int index, boolean isFromAdaptor, BaseRecyclerAdapter adapter) {
                // A tap only makes the shared player visible; the index of the tapped tile is not
                // used here.
                player.setVisibility(View.VISIBLE);
            }
        });
        videoTiles.setAdapter(videoAdapter);

        // The fragment receives the article under "data"; this is null when the intent carried
        // none.
        detailFragment = new MicroLiveDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", articleItem);
        detailFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.microLiveContent, detailFragment).commit();
    }

    @Override
    protected void moreClicked() {
        // For example: it starts true, the first tap makes it false and sets the oldest-first
        // label, and a second tap restores newest first.
        newestFirst = !newestFirst;
        setMoreText(newestFirst ? R.string.microlive_newest_first : R.string.microlive_oldest_first);
        // Posted on the default EventBus, so every registered subscriber gets the new order.
        EventBus.getDefault().post(new ChangeMicroLiveDetailOrderEvent(newestFirst));
    }

    @Override
    public void updateVideoLiveStream(List<LivesType3> livesType3) {
        // The media list is rebuilt from scratch, so repeated calls replace the streams instead of
        // appending to them. Each stream becomes one VideoObj with a single VideoM line, added in
        // list order.
        player.getMediaObjs().clear();
        for (LivesType3 video : livesType3) {
            VideoM line = new VideoM();
            line.address = video.getVideopath();
            line.Quality = "";
            VideoObj obj = new VideoObj();
            obj.list.add(line);
            player.addMediaObjs(obj);
        }
        // The tiles get a copy of the same list, in the same order as the player's media objects.
        videoAdapter.setData(livesType3);
        videoAdapter.notifyDataSetChanged();
        // When there are no streams, the tile row is hidden entirely.
        videoTiles.setVisibility(livesType3.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void errorCall() {
        ToastUtil.show(this, R.string.state_network);
    }

    @Override
    public void hideLoadingView() {
        closeStateView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops whenever the screen leaves the foreground.
        player.pause();
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy.
        player.release();
        super.onDestroy();
        // the timeline leaves the event bus
        detailFragment.destory();
    }
}
