/*
 * Binds a live item whose body is a grid of images, hiding the sub layout and filling a nested
 * RecyclerView from the item's image list. The grid's column count is set per item from the number
 * of images, and a top padding is added when the title above is hidden. Because holders are
 * reused, the grid data is cleared and redrawn on every bind.
 */
package com.ixnevex.newsmodule.activity.microlive;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.microlive.Lives;
import com.ixnevex.newsmodule.utils.GridLayoutSpanCountUtils;

public class MicroLiveNineGridImageHolder extends MicroLiveDetailItemBaseViewHolder {
    RecyclerView gridView;
    JJYYGridAdapter jjyyGridAdapter;

    private final GridLayoutManager gridLayoutManager;

    public MicroLiveNineGridImageHolder(View itemView, int microLiveViewSource) {
        super(itemView, microLiveViewSource);
        gridView = (RecyclerView) itemView.findViewById(R.id.gridView);
        jjyyGridAdapter = new JJYYGridAdapter(itemView.getContext());
        // Three columns is only the starting value; setItemData replaces it for each item.
        gridLayoutManager = new GridLayoutManager(itemView.getContext(), 3);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        gridView.setLayoutManager(gridLayoutManager);
        gridView.addItemDecoration(new XdNineGridDivider(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dimen5)));
        gridView.setAdapter(jjyyGridAdapter);
        gridView.setVerticalScrollBarEnabled(false);
        // The grid does not scroll by itself, so scrolling stays with the outer list.
        gridView.setNestedScrollingEnabled(false);
    }

    @Override
    public void setItemData(Lives data) {
        super.setItemData(data);
        jjyyGridAdapter.articleItem = articleItem;
        subLayout.setVisibility(View.GONE);
        // Cleared on every bind, so a recycled holder never keeps the images of a previous item.
        jjyyGridAdapter.getData().clear();

        if (data.getImage() != null && data.getImage().size() > 0) {
            // The column count comes from the utility applied to the image count, and
            // requestLayout makes the new count take effect.
            gridLayoutManager.setSpanCount(GridLayoutSpanCountUtils.calculateSpanCount( data.getImage().size()));
            gridLayoutManager.requestLayout();
            jjyyGridAdapter.getData().addAll(data.getImage());
            fuckHandleFuck();
        }
        // Called even when there are no images, so an emptied grid is redrawn as empty.
        jjyyGridAdapter.notifyDataSetChanged();
    }

    private void fuckHandleFuck() {
        int ptop = 0;
        // The top padding is dime_nine when the title is hidden and 0 otherwise; the start, end
        // and bottom padding are kept as they are.
        if (publishTitle.getVisibility() == View.GONE) {
            ptop = itemView.getResources().getDimensionPixelOffset(R.dimen.dime_nine);
        }
        gridView.setPaddingRelative(gridView.getPaddingStart(), ptop, gridView.getPaddingEnd(), gridView.getPaddingBottom());
    }
}
