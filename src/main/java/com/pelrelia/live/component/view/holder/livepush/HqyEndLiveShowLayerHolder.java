/*
 * Shows the end-of-broadcast summary layer. The holder wraps a ViewStub, and inflate must run
 * before updateData: it replaces the stub with the real layout, tints the close button and looks
 * up the counter and duration labels. updateData then writes the IStopPushData counts and the
 * broadcast length into those labels.
 */
package com.pelrelia.live.component.view.holder.livepush;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.pelrelia.live.component.R;
import com.pelrelia.live.component.utils.DateUtils;
import com.pelrelia.live.component.utils.HqyLiveModuleConst;
import com.pelrelia.live.component.utils.ViewUtils;
import com.pelrelia.live.sdk.interfaces.IStopPushData;

public class HqyEndLiveShowLayerHolder extends RecyclerView.ViewHolder {
    View hqyLiveCloseBtn;
    TextView hqyLiveNewAttention;
    TextView hqyliveLikeCount;
    TextView hqyliveShareCount;
    TextView hqyLiveGiftCount;
    TextView hqyWatchCount;
    TextView hqyLiveTotalTime;

    /**
     * Only stores the view. No child lookups happen until inflate.
     */
    public HqyEndLiveShowLayerHolder(View itemView) {
        super(itemView);
    }

    public void inflate() {
        // If itemView is not a ViewStub, nothing is looked up and every label field stays null, so
        // updateData would throw on its first setText.
        if (itemView instanceof ViewStub) {
            View rootView = ((ViewStub) itemView).inflate();
            hqyLiveCloseBtn = rootView.findViewById(R.id.hqyLiveCloseBtn);
            hqyLiveCloseBtn.setBackground(ViewUtils.tintDrawable(HqyLiveModuleConst.ThemeBgColor, R.mipmap.hqylive_noralbtnbg, itemView.getContext()));
            hqyLiveCloseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishes the hosting Activity found from the button's context, which ends
                    // the whole screen rather than only hiding this layer.
                    ViewUtils.searchTintContextHostActivity(v.getContext()).finish();
                }
            });

            hqyLiveNewAttention = (TextView) rootView.findViewById(R.id.hqyLiveNewAttention);
            hqyliveLikeCount = (TextView) rootView.findViewById(R.id.hqyliveLikeCount);
            hqyliveShareCount = (TextView) rootView.findViewById(R.id.hqyliveShareCount);
            hqyLiveGiftCount = (TextView) rootView.findViewById(R.id.hqyLiveGiftCount);
            hqyWatchCount = (TextView) rootView.findViewById(R.id.hqyWatchCount);
            hqyLiveTotalTime = (TextView) rootView.findViewById(R.id.hqyLiveTotalTime);
        }
    }

    public void updateData(IStopPushData data) {
        // String concatenation turns each count into its decimal text before it is shown.
        hqyLiveNewAttention.setText("" + data.getNew_fans());
        hqyliveLikeCount.setText("" + data.getThumbs_up());
        hqyliveShareCount.setText("" + data.getShare());
        hqyLiveGiftCount.setText("" + data.getGift());
        hqyWatchCount.setText("" + data.getVisits());
        // The difference is passed to DateUtils as seconds. For example, start 1000 and end 4725
        // give 3725.
        long timeSec = data.getEnd_time() - data.getStart_time();
        hqyLiveTotalTime.setText(DateUtils.convertTimeFormat(timeSec, true));
    }

}
