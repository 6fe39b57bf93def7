/*
 * Caches the five child views of one notice list row so that code in the same package can fill
 * them without repeated lookups. These fields are package-private, and this holder never writes
 * text or images into them itself.
 */
package com.pelrelia.live.component.view.holder.livenotice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrelia.live.component.R;

public class HqyLiveNoticeItemHolder extends RecyclerView.ViewHolder {
    ImageView noticeItemImg;
    TextView hqyYuYueLive;
    TextView hyqLiveYuYueTitle;
    TextView hqyLiveYuYueDes;
    TextView hqyLiveYueYueTime;

    /**
     * Each findViewById runs only once, here. If the row layout lacks one of the ids, that field
     * is null and the cast still passes, so the failure only appears when the field is used.
     */
    public HqyLiveNoticeItemHolder(View itemView) {
        super(itemView);
        noticeItemImg = (ImageView) itemView.findViewById(R.id.noticeItemImg);
        hqyYuYueLive = (TextView) itemView.findViewById(R.id.hqyYuYueLive);
        hyqLiveYuYueTitle = (TextView) itemView.findViewById(R.id.hyqLiveYuYueTitle);
        hqyLiveYuYueDes = (TextView) itemView.findViewById(R.id.hqyLiveYuYueDes);
        hqyLiveYueYueTime = (TextView) itemView.findViewById(R.id.hqyLiveYueYueTime);
    }


}
