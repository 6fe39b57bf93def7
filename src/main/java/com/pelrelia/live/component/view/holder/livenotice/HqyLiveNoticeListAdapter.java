/*
 * Shows the group's live notices, one hqylive_noticeitem per row. This adapter writes the image,
 * title, description and start time straight into the public views of HqyLiveNoticeItemHolder. The
 * image loads through GlideUtils with the default loading drawable.
 */
package com.pelrelia.live.component.view.holder.livenotice;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelrelia.live.component.R;
import com.pelrelia.live.component.adapter.BaseRecyclerAdapter;
import com.pelrelia.live.component.utils.GlideUtils;
import com.pelrelia.live.sdk.interfaces.ILiveNotice;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The live notices, one HqyLiveNoticeItemHolder a row; it sits beside the holder, whose views it
 * fills.
 */
public class HqyLiveNoticeListAdapter extends BaseRecyclerAdapter<ILiveNotice> {

    public HqyLiveNoticeListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HqyLiveNoticeItemHolder(LayoutInflater.from(getContext()).inflate(R.layout.hqylive_noticeitem, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The base bind runs first, so a tap on a notice still reaches the item listener with its
        // position.
        HqyLiveNoticeItemHolder noticeHolder = (HqyLiveNoticeItemHolder) holder;
        ILiveNotice notice = getItem(position);
        GlideUtils.loadUrl(notice.getPic(), noticeHolder.noticeItemImg, null,
                ContextCompat.getDrawable(getContext(), R.mipmap.hqylive_default_loading));
        noticeHolder.hyqLiveYuYueTitle.setText(notice.getTitle());
        noticeHolder.hqyLiveYuYueDes.setText(notice.getDescription());
        // start_time is in seconds, while Date takes milliseconds, hence the multiplication by
        // 1000: a start_time of 90 becomes 90,000 ms. The formatter uses the default locale and
        // time zone. A new formatter is made for each bind, so no SimpleDateFormat instance is
        // shared.
        noticeHolder.hqyLiveYueYueTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                .format(new Date(notice.getStart_time() * 1000)));
    }
}
