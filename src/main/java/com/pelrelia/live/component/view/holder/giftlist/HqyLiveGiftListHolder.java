/*
 * Binds one cell of a gift picker grid: setGiftItemRes shows the gift icon and setSelected marks
 * the chosen cell with a border.
 */
package com.pelrelia.live.component.view.holder.giftlist;

import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.pelrelia.live.component.R;

/**
 * description:  礼物包
 */

public class HqyLiveGiftListHolder extends RecyclerView.ViewHolder {
    ImageView hqyLiveGiftItemImg;
    View      hqyLiveGiftItemBorder;

    public HqyLiveGiftListHolder(View itemView) {
        super(itemView);
        hqyLiveGiftItemImg=(ImageView) itemView.findViewById(R.id.hqyLiveGiftItemImg);
        hqyLiveGiftItemBorder=itemView.findViewById(R.id.hqyLiveGiftItemBorder);
    }

    /**
     * Uses GONE rather than INVISIBLE, so an unselected cell's border takes no layout space.
     * Reused holders need this set again on each bind.
     */
    public void setSelected(boolean isSelected){
        hqyLiveGiftItemBorder.setVisibility(isSelected?View.VISIBLE:View.GONE);
    }

    public void setGiftItemRes(@DrawableRes int giftIconResId){
        hqyLiveGiftItemImg.setImageResource(giftIconResId);
    }

}
