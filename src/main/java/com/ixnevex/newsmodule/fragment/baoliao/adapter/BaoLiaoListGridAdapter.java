/*
 * Binds a list of BaoNiaoMedia to grid tiles: each tile loads the media's url with Glide and shows
 * the play mark only for videos. Tile height comes from the attached RecyclerView's width divided
 * by spanCount. The host must therefore keep spanCount equal to its GridLayoutManager's span count
 * for the tiles to stay square.
 */
package com.ixnevex.newsmodule.fragment.baoliao.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixnevex.model.baoliao.list.list.BaoNiaoMedia;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter;

/**
 * The media grid of a tip-off row: square tiles, spanCount a row; a video tile shows its poster
 * with a play mark. A tap goes to itemClickListener with the tile's index.
 */
public class BaoLiaoListGridAdapter extends BaseRecyclerAdapter<BaoNiaoMedia> {

    private final Context context;
    /**
     * setSpancount changes this without a redraw, so the caller has to notify the adapter
     * afterwards.
     */
    private int spanCount;
    /**
     * Set when the adapter is attached, and used only to read the grid's width for the tile
     * height.
     */
    private RecyclerView recyclerView;

    public BaoLiaoListGridAdapter(Context context) {
        this(context, 3);
    }

    public BaoLiaoListGridAdapter(Context context, int spanCount) {
        this.context = context;
        this.spanCount = spanCount;
    }

    public void setSpancount(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.baoliao_grid_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BaoNiaoMedia media = getItem(position);
        View tile = holder.itemView;
        // Before the grid is attached or laid out its width is 0, and the tile keeps its layout
        // height. Example: width 1080 with spanCount 3 gives 360 per tile. The max guards a span
        // count of 0.
        int width = recyclerView == null ? 0 : recyclerView.getWidth();
        if (width > 0) {
            tile.getLayoutParams().height = width / Math.max(spanCount, 1);
        }
        Glide.with(context).load(media.url).into((ImageView) tile.findViewById(R.id.image));
        tile.findViewById(R.id.videoTag).setVisibility(media.isVideo ? View.VISIBLE : View.GONE);
        tile.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // The position is read at tap time, not bind time, so it reflects any items that
                // moved since binding.
                itemClickListener.onItemClick(holder.getAdapterPosition(), true, this);
            }
        });
    }
}
