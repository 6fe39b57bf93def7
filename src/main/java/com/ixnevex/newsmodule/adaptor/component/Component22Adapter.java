/*
 * Adapter for a horizontal strip of picture-and-title cells. getData hands out the live list, so
 * callers fill it and notify the adapter themselves. Each cell inflates component22_item. A tap
 * opens the item through NewsItemClickUtils with catalogItem, or with a new empty CatalogItem when
 * none is set.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.pelrelia.live.component.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The horizontal cells of component 22 (picture and title); a cell opens its item.
 */
public class Component22Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public CatalogItem catalogItem;
    private final Context context;
    private final List<ArticleItem> data = new ArrayList<>();

    public Component22Adapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the backing list itself, not a copy; changes show only after a notify call.
     */
    public List<ArticleItem> getData() {
        return data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.component22_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ArticleItem item = data.get(position);
        ((TextView) holder.itemView.findViewById(R.id.cellTitle)).setText(item.getTitle());
        ImageView picture = holder.itemView.findViewById(R.id.cellImage);
        // An empty logo clears the cell: GlideUtils cancels any pending load and empties the view.
        GlideUtils.loadUrl(item.getLogo(), picture);
        // catalogItem is read at tap time. When it is null, a new empty CatalogItem is passed so
        // the opener always gets a catalog.
        holder.itemView.setOnClickListener(v -> NewsItemClickUtils.OpenItemNewsHandle(v.getContext(), item.getType(), item,
                catalogItem == null ? new CatalogItem() : catalogItem));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
