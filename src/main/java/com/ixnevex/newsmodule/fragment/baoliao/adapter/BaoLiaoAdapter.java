/*
 * Shows the media a user has picked in a RecyclerView, with a thumbnail, a video marker, a delete
 * button and an upload-style progress bar for each item. The adapter owns its list: setSelectList
 * copies into it, and getSelectList hands out the same live list. Tapping delete removes the item
 * at the bound position, refreshes every row and passes the removed item to the OnDeleteListener.
 */
package com.ixnevex.newsmodule.fragment.baoliao.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.baoliao.OnDeleteListener;
import com.ixnevex.newsmodule.fragment.baoliao.model.LocalMediaWithState;

import java.util.ArrayList;
import java.util.List;

public class BaoLiaoAdapter extends RecyclerView.Adapter<BaoLiaoAdapter.BaoLiaoHolder> implements View.OnClickListener {

    private Context context;
    private OnDeleteListener listener;
    /**
     * Created once in the constructor and never replaced, so a reference from getSelectList stays
     * valid after setSelectList. Changes made through that reference need a notify call.
     */
    private List<LocalMediaWithState> selectList;

    public BaoLiaoAdapter(Context context, OnDeleteListener listener) {
        this.context = context;
        this.listener = listener;
        selectList = new ArrayList<>();
    }


    public List<LocalMediaWithState> getSelectList() {
        return selectList;
    }

    /**
     * Do not pass the list returned by getSelectList: clear() would empty it before addAll, and
     * the adapter would end up empty.
     */
    public void setSelectList(List<LocalMediaWithState> selectList) {
        this.selectList.clear();
        this.selectList.addAll(selectList);
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public BaoLiaoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaoLiaoHolder(LayoutInflater.from(context).inflate(R.layout.baoliao_media_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaoLiaoHolder holder, int position) {

        LocalMedia localMedia = selectList.get(position).getLocalMedia();

        //判断是否是视频
        if (localMedia.getMimeType() == 2) {
            //加载图片
            Glide.with(context).load(localMedia.getPath()).into(holder.image);
            holder.videoTag.setVisibility(View.VISIBLE);
        } else if (localMedia.getMimeType() == 3) {
            Glide.with(context).load(localMedia.getPath()).into(holder.image);
            holder.videoTag.setVisibility(View.GONE);
        } else {
            //隐藏视频标识
            holder.videoTag.setVisibility(View.GONE);
            //判断是否是压缩图
            if (localMedia.isCompressed()) {
                Glide.with(context).load(localMedia.getCompressPath()).into(holder.image);
            } else {
                Glide.with(context).load(localMedia.getPath()).into(holder.image);
            }
        }


        //monitor delete to remove item
        holder.delete.setTag(position);
        holder.delete.setOnClickListener(this);

        //set progress bar
        int progress = selectList.get(position).getProgress();
        // Holders are recycled, so both branches set the bar explicitly. A progress of 35 shows
        // the bar at 35, while 0 or a negative value hides it and resets it to 0.
        if (progress > 0) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(progress);
        } else {
            holder.progressBar.setVisibility(View.GONE);
            holder.progressBar.setProgress(0);
        }

    }

    @Override
    public int getItemCount() {
        return selectList.size();
    }


    @Override
    public void onClick(View view) {
        // notifyDataSetChanged rebinds every row, which keeps the tags in line with the list. For
        // example, deleting index 1 of three items makes the former index 2 rebind with tag 1.
        int position = (int) view.getTag();
        LocalMediaWithState remove = selectList.remove(position);
        notifyDataSetChanged();
        listener.onDelete(remove);
    }


    class BaoLiaoHolder extends RecyclerView.ViewHolder {
        ImageView image, videoTag, delete;
        ProgressBar progressBar;

        public BaoLiaoHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            videoTag = itemView.findViewById(R.id.videoTag);
            delete = itemView.findViewById(R.id.delete);
            progressBar = itemView.findViewById(R.id.progress_bar_h);
        }
    }

}
