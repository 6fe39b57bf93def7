/*
 * Wraps whatever adapter is set in a HeaderAndFooterWrapper, so that header and footer views can
 * be added to a RecyclerView. Its notify methods take positions in the wrapped adapter and shift
 * them past the headers. setAdapter must be called first, because it creates the wrapper that
 * every other method uses. Each header or footer change calls notifyDataSetChanged on the wrapper
 * so the list is rebound.
 */
package com.ixnevex.model.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

public class RecyclerViewHF extends SBRecyclerView {

    /**
     * headerAdapter
     */
    HeaderAndFooterWrapper headerAndFooterWrapper;
    /**
     * The adapter passed to setAdapter; checkAdapter treats null here as setAdapter not yet having
     * been called.
     */
    Adapter orginAdapter;

    public RecyclerViewHF(Context context) {
        super(context);
    }

    public RecyclerViewHF(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewHF(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View view){
        checkAdapter();
        headerAndFooterWrapper.addHeaderView(view);
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    public void addFooterView(View view){
        checkAdapter();
        headerAndFooterWrapper.addFootView(view);
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    public void removeHeaderView(View view){
        checkAdapter();
        headerAndFooterWrapper.removeHeaderView(view);
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    public void removeFooterView(View view){
        checkAdapter();
        headerAndFooterWrapper.removeFooterView(view);
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    /**
     * Throws with a message (in Chinese) asking for setAdapter to be called before a header or
     * footer is added; only the View-based add and remove methods call it.
     */
    protected final void checkAdapter(){
        if(orginAdapter == null){
            throw  new NullPointerException("请在添加header或footer之前先调用setAdapter方法");
        }
    }

    /**
     * Each call builds a fresh wrapper around the new adapter, so it starts with no headers or
     * footers, and RecyclerView itself only ever sees the wrapper.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        orginAdapter = adapter;
        headerAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
        super.setAdapter(headerAndFooterWrapper);
    }

    /**
     * This form and the other parameterless or int removal forms below do not call checkAdapter,
     * so they rely on setAdapter having already created the wrapper.
     */
    public void removeHeaderView(int addSize) {
        headerAndFooterWrapper.removeHeaderView();
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    public void removeHeaderView() {
        headerAndFooterWrapper.removeHeaderView();
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    public void removeFooterView() {
        headerAndFooterWrapper.removeFooterView();
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    public void removeFooterView(int addSize) {
        headerAndFooterWrapper.removeFooterView();
        headerAndFooterWrapper.notifyDataSetChanged();
    }


    @Override
    public void setLayoutManager(LayoutManager layout) {
        // Fixed size, auto-measure on the layout manager and disabled nested scrolling are all
        // applied before super attaches the manager; layout must not be null.
        setHasFixedSize(true);
        layout.setAutoMeasureEnabled(true);
        setNestedScrollingEnabled(false);
        super.setLayoutManager(layout);
    }

    /**
     * Header and footer counts come from the wrapper, which exists only after setAdapter.
     */
    public int getHeadersCount(){
        return headerAndFooterWrapper.getHeadersCount();
    }
    public int getFootersCount(){
        return headerAndFooterWrapper.getFootersCount();
    }

    public final void notifyDataSetChanged() {
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    /**
     * Positions here are in the wrapped adapter and the header count is added first; with 2
     * headers, for example, item 0 is notified at wrapper position 2.
     */
    public final void notifyItemChanged(int position) {
        headerAndFooterWrapper.notifyItemChanged(headerAndFooterWrapper.getHeadersCount()+position);
    }

    public final void notifyItemChanged(int position, @Nullable Object payload) {
        headerAndFooterWrapper.notifyItemChanged(headerAndFooterWrapper.getHeadersCount()+position, payload);
    }

    public final void notifyItemRangeChanged(int positionStart, int itemCount) {
        headerAndFooterWrapper.notifyItemRangeChanged(headerAndFooterWrapper.getHeadersCount()+positionStart, itemCount);
    }

    public final void notifyItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
        headerAndFooterWrapper.notifyItemRangeChanged(headerAndFooterWrapper.getHeadersCount()+ positionStart, itemCount, payload);
    }

    public final void notifyItemInserted(int position) {
        headerAndFooterWrapper.notifyItemInserted(headerAndFooterWrapper.getHeadersCount()+position);
    }

    /**
     * Both ends of the move are shifted by the header count; item counts in the range methods are
     * passed on unchanged.
     */
    public final void notifyItemMoved(int fromPosition, int toPosition) {
        headerAndFooterWrapper.notifyItemMoved(headerAndFooterWrapper.getHeadersCount()+fromPosition, headerAndFooterWrapper.getHeadersCount()+toPosition);
    }

    public final void notifyItemRangeInserted(int positionStart, int itemCount) {
        headerAndFooterWrapper.notifyItemRangeInserted(headerAndFooterWrapper.getHeadersCount() + positionStart, itemCount);
    }

    public final void notifyItemRemoved(int position) {
        headerAndFooterWrapper.notifyItemRemoved(headerAndFooterWrapper.getHeadersCount() + position);
    }

    public void notifyItemRangeRemoved(int positionStart, int itemCount){
        headerAndFooterWrapper.notifyItemRangeRemoved(headerAndFooterWrapper.getHeadersCount()+ positionStart,itemCount);
    }


    // 以上处理 可以支持添加 头部 尾部

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    /**
     * Like scrollTo above, this and the remaining scroll overrides only forward to the
     * RecyclerView implementation.
     */
    @Override
    public void scrollBy(int x, int y) {
        super.scrollBy(x, y);
    }

    @Override
    public void smoothScrollBy(int dx, int dy) {
        super.smoothScrollBy(dx, dy);
    }

    @Override
    public void smoothScrollBy(int dx, int dy, Interpolator interpolator) {
        super.smoothScrollBy(dx, dy, interpolator);
    }

    @Override
    public void smoothScrollToPosition(int position) {
        super.smoothScrollToPosition(position);
    }

}
