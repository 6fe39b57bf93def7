/*
 * Binds one profile function row. The constructor looks up the name label and the left icon once,
 * and updateData copies a ProfileFunItem's funName and funIcon into them each time the row is
 * bound.
 */
package com.pelrelia.live.component.view.holder.liveprofile;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrelia.live.component.R;
import com.pelrelia.live.component.adapter.liveprofile.HqyLiveProfileListAdapter;

public class HqyLiveProfileItemHolder extends RecyclerView.ViewHolder {
    TextView hqyprofile_itemname;
    ImageView hqyprofile_lefticon;

    public HqyLiveProfileItemHolder(View itemView) {
        super(itemView);
        hqyprofile_itemname = (TextView) itemView.findViewById(R.id.hqyprofile_itemname);
        hqyprofile_lefticon = (ImageView) itemView.findViewById(R.id.hqyprofile_lefticon);
    }

    /**
     * funIcon goes to setImageResource, so it must be a drawable resource id. A null item throws
     * here.
     */
    public void updateData(HqyLiveProfileListAdapter.ProfileFunItem item) {
        hqyprofile_itemname.setText(item.funName);
        hqyprofile_lefticon.setImageResource(item.funIcon);
    }
}
