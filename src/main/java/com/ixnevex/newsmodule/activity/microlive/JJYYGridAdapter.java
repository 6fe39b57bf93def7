/*
 * Binds each picture url to one grid cell. The root of the cell layout is cast to NetImageView on
 * every bind, so R.layout.microlive_grid_image must have a NetImageView as its root. The context
 * comes from the base class through super(context). articleItem is not read in this class.
 */
package com.ixnevex.newsmodule.activity.microlive;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixnevex.assembly.views.NetImageView;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;

/** The pictures (urls) of a micro-live entry, one cell each. */
public class JJYYGridAdapter extends BaseRecyclerAdapter<String> {

    public ArticleItem articleItem;

    public JJYYGridAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, so an empty anonymous subclass wraps the inflated cell.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.microlive_grid_image, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((NetImageView) holder.itemView).load(getItem(position));
    }
}
