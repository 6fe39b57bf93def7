/*
 * Wraps the vertical RecyclerView that shows live chat messages. The constructor sets divider
 * spacing, layout manager and adapter once. insertMsg appends messages to the adapter's data and
 * keeps the newest in view, and dispose detaches the list from its parent.
 */
package com.pelrelia.live.component.view.holder.livemsg;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pelrelia.im.sdk.model.HqyIMMsgEntity;
import com.pelrelia.live.component.R;
import com.pelrelia.live.component.adapter.livemsg.HqyLiveMsgListAdapter;

import java.util.Collection;

/**
 * description: 弹幕消息列表布局
 */

public class HqyLiveMsgListLayoutHolder extends RecyclerView.ViewHolder {

     RecyclerView hqyLiveMsgListView;
     HqyLiveMsgListAdapter hqyLiveMsgListAdapter;

    public HqyLiveMsgListLayoutHolder(View itemView) {
        super(itemView);
        hqyLiveMsgListView = (RecyclerView) itemView.findViewById(R.id.hqyLiveMsgListView);
        hqyLiveMsgListView.addItemDecoration(new HqyLiveMsgListDivider(itemView.getResources().getDimensionPixelOffset(R.dimen.dimen7)));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        hqyLiveMsgListView.setLayoutManager(linearLayoutManager);
        hqyLiveMsgListAdapter = new HqyLiveMsgListAdapter(itemView.getContext());
        hqyLiveMsgListView.setAdapter(hqyLiveMsgListAdapter);
    }

    public void insertMsg(HqyIMMsgEntity msg){
        hqyLiveMsgListAdapter.getData().add(msg);
        // notifyDataSetChanged rebinds every row, and the scroll to the last index then brings the
        // just-added message into view.
        hqyLiveMsgListAdapter.notifyDataSetChanged();
        hqyLiveMsgListView.scrollToPosition(hqyLiveMsgListAdapter.getItemCount() - 1);
    }

    public void insertMsg(Collection<HqyIMMsgEntity> list){
        // Adds the whole collection with a single refresh and scroll, rather than one per message.
        hqyLiveMsgListAdapter.getData().addAll(list);
        hqyLiveMsgListAdapter.notifyDataSetChanged();
        hqyLiveMsgListView.scrollToPosition(hqyLiveMsgListAdapter.getItemCount() - 1);
    }

    /**
     * 释放资源
     */
    public void dispose(){
        // Only detaches the list view; the adapter and its data stay in place.
        if( hqyLiveMsgListView!=null && hqyLiveMsgListView.getParent()!=null){
            ( (ViewGroup)hqyLiveMsgListView.getParent()).removeView(hqyLiveMsgListView);
        }
    }

}
