/*
 * Colours a room-list section header with the module theme colour as soon as the holder is built,
 * so the header needs no binding step afterwards.
 */
package com.pelrelia.live.component.view.holder.liveroomlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelrelia.live.component.R;
import com.pelrelia.live.component.utils.HqyLiveModuleConst;

public class HqyLiveRoomListItemHeaderHolder extends RecyclerView.ViewHolder {

    TextView hqyLiveRoomListRightArrow;
    View hqyLiveRoomListHeaderLeftBg;

    public HqyLiveRoomListItemHeaderHolder(View itemView) {
        super(itemView);
        hqyLiveRoomListHeaderLeftBg = itemView.findViewById(R.id.hqyLiveRoomListHeaderLeftBg);
        hqyLiveRoomListRightArrow = itemView.findViewById(R.id.hqyLiveRoomListRightArrow);
        // Both views take the same theme colour, so the header's left bar and its arrow text
        // always match.
        hqyLiveRoomListHeaderLeftBg.setBackgroundColor(HqyLiveModuleConst.ThemeBgColor);
        hqyLiveRoomListRightArrow.setTextColor(HqyLiveModuleConst.ThemeBgColor);
    }
}
