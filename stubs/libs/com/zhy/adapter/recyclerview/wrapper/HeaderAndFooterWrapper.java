// Stand-in for the zhy RecyclerView adapter wrapper (not served): shows header views above and footer views below an inner adapter's rows.
package com.zhy.adapter.recyclerview.wrapper;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Header and footer rows take one column only, because unlike the zhy wrapper this stub overrides
 * neither onAttachedToRecyclerView nor onViewAttachedToWindow, so in a GridLayoutManager or
 * StaggeredGridLayoutManager they do not fill a whole row.
 */
public class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Each header or footer view gets its own view type, far above the inner adapter's types. */
    private static int nextViewType = 1 << 20;

    private final RecyclerView.Adapter innerAdapter;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private final Map<View, Integer> typeOfView = new HashMap<>();
    private final SparseArray<View> viewOfType = new SparseArray<>();

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        innerAdapter = adapter;
    }

    public void addHeaderView(View view) {
        headers.add(view);
        register(view);
    }

    public void addFootView(View view) {
        footers.add(view);
        register(view);
    }

    public void removeHeaderView(View view) {
        headers.remove(view);
        unregister(view);
    }

    public void removeFooterView(View view) {
        footers.remove(view);
        unregister(view);
    }

    /** Removes all headers. */
    public void removeHeaderView() {
        for (View view : headers) {
            unregister(view);
        }
        headers.clear();
    }

    /** Removes all footers. */
    public void removeFooterView() {
        for (View view : footers) {
            unregister(view);
        }
        footers.clear();
    }

    public int getHeadersCount() {
        return headers.size();
    }

    public int getFootersCount() {
        return footers.size();
    }

    private void register(View view) {
        int type = nextViewType++;
        typeOfView.put(view, type);
        viewOfType.put(type, view);
    }

    private void unregister(View view) {
        Integer type = typeOfView.remove(view);
        if (type != null) {
            viewOfType.remove(type);
        }
    }

    private int innerCount() {
        return innerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return headers.size() + innerCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return typeOfView.get(headers.get(position));
        }
        int inner = position - headers.size();
        if (inner < innerCount()) {
            return innerAdapter.getItemViewType(inner);
        }
        return typeOfView.get(footers.get(inner - innerCount()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewOfType.get(viewType);
        if (view != null) {
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, new ArrayList<>());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        int inner = position - headers.size();
        if (inner >= 0 && inner < innerCount()) {
            innerAdapter.onBindViewHolder(holder, inner, payloads);
        }
    }
}
