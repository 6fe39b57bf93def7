/*
 * Shows ArticleItems as a two-column grid. The grid's adapter is created once in the constructor
 * and reads the holder's own items list. setGridAdapter replaces that list's contents and the
 * catalog, then refreshes the grid. Each cell is a TextView with the item's title. A tap passes
 * the item, its type and the holder's current catalog to NewsItemClickUtils.OpenItemNewsHandle.
 */
package com.ixnevex.newsmodule.adaptor.album.live;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A live album's group in one row: its items in a grid of two columns (gridRecyclerView); a tap
 * opens the item.
 */
public class RecyclerGridStyleHolder {

    public CatalogItem catalogItem;
    private final RecyclerView grid;
    /**
     * Private to the holder and read directly by the adapter. It changes only in setGridAdapter,
     * which notifies the adapter afterwards.
     */
    private final List<ArticleItem> items = new ArrayList<>();

    public RecyclerGridStyleHolder(View view) {
        grid = view.findViewById(R.id.gridRecyclerView);
        grid.setLayoutManager(new GridLayoutManager(view.getContext(), 2));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final ArticleItem item = items.get(position);
                ((TextView) holder.itemView).setText(item.getTitle());
                // catalogItem is read when the tap happens, so a later setGridAdapter call changes
                // which catalog already-bound cells pass.
                holder.itemView.setOnClickListener(v -> NewsItemClickUtils.OpenItemNewsHandle(v.getContext(), item.getType(), item, catalogItem));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
    }

    public void setGridAdapter(List<ArticleItem> list, CatalogItem catalogItem) {
        this.catalogItem = catalogItem;
        items.clear();
        // A null list just empties the grid.
        if (list != null) {
            items.addAll(list);
        }
        grid.getAdapter().notifyDataSetChanged();
    }
}
