/*
 * Lists BaoNiaoListItem entries with two row layouts, chosen through a view type packed by
 * GridLayoutSpanCountUtils.ItemTypeSpec. Items with any video or image get the image/video layout,
 * with their media count packed in; the rest get the text layout. Every holder is cast to
 * BaoNiaoItemUpdatable and receives its item in onBindViewHolder. A tap on a row's "more" icon
 * stores that row's position in currentClickMorePosition, then opens the more-action sheet through
 * BaoLiaoItemMoreHandler with simpleBtmItemClickListener.
 */
package com.ixnevex.newsmodule.fragment.baoliao.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baoyz.actionsheet.ActionSheet;
import com.ixnevex.model.baoliao.list.list.BaoNiaoListItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapterX;
import com.ixnevex.newsmodule.fragment.SimpleBottomSheetDialog;
import com.ixnevex.newsmodule.fragment.baoliao.holder.BaoLiaoNavListImgVideoHolder;
import com.ixnevex.newsmodule.fragment.baoliao.holder.BaoLiaoNavListPureTxtHolder;
import com.ixnevex.newsmodule.utils.BaoLiaoItemMoreHandler;
import com.ixnevex.newsmodule.utils.GridLayoutSpanCountUtils;

public class BaoLiaoNavListAdapter extends BaseRecyclerAdapterX<BaoNiaoListItem> {


    public SimpleBottomSheetDialog.ItemClickListener simpleBtmItemClickListener;
    public ActionSheet.ActionSheetListener actionSheetListener;
    /**
     * -1 means no row is selected. It is also the value stored when the row's position tag is not
     * an Integer.
     */
    public int currentClickMorePosition = -1;

    /**
     * Stored in the part of the view type that onCreateViewHolder reads back with getSize. Any
     * value other than ALL gives the text holder.
     */
    public static final int TXT = 1;
    public static final int ALL = 2;

    public BaoLiaoNavListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d("BaoLiaoNavListAdapter", "onCreateViewHolder");
        // The value read by getMode is what getItemViewType packed as the media count. Only the
        // image/video holder receives it.
        int viewModel = GridLayoutSpanCountUtils.ItemTypeSpec.getMode(viewType);
        BaoLiaoNavListPureTxtHolder realHolder;
        if (GridLayoutSpanCountUtils.ItemTypeSpec.getSize(viewType) == ALL) {
            realHolder = new BaoLiaoNavListImgVideoHolder(LayoutInflater.from(getContext()).inflate(R.layout.baoniao_navlist_videoimgitem, parent, false), viewModel);
        } else {
            realHolder = new BaoLiaoNavListPureTxtHolder(LayoutInflater.from(getContext()).inflate(R.layout.baoniao_navlist_purtextitem, parent, false));
        }
        // The holder itself becomes the icon's tag, so onClick can find the row from the tapped
        // view.
        realHolder.moreIcon.setTag(realHolder);
        realHolder.moreIcon.setOnClickListener(this);
        return realHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        Log.d("BaoLiaoNavListAdapter", "onBindViewHolder");
        super.onBindViewHolder(holder, position);
        BaoLiaoNavListPureTxtHolder realViewHolder = (BaoLiaoNavListPureTxtHolder) holder;
        View baoliaobiaoti = realViewHolder.baoniaobiaoti;
        // Holders are recycled, so the position tag is rewritten on every bind, but the listener
        // is attached only once.
        baoliaobiaoti.setTag(R.id.recyclerItemTag, position);
        if (!baoliaobiaoti.hasOnClickListeners()) {
            baoliaobiaoti.setOnClickListener(this);
        }

        //baonioa item update
        BaoNiaoItemUpdatable 接口 = (BaoNiaoItemUpdatable) holder;
        接口.updateData(getItem(position));
    }


    @Override
    public int getItemViewType(int position) {
        BaoNiaoListItem obk = getItem(position);
        // The choice of layout looks at getVideo and getImage, but the packed count comes from
        // baoNiaoMediaList. An item with two images and a null baoNiaoMediaList packs 0 with ALL.
        if ((null != obk.getVideo() && obk.getVideo().size() > 0) || (obk.getImage() != null && obk.getImage().size() > 0)) {
            return GridLayoutSpanCountUtils.ItemTypeSpec.makeItemTypeSpec(obk.baoNiaoMediaList != null ? obk.baoNiaoMediaList.size() : 0, ALL);
        }
        return GridLayoutSpanCountUtils.ItemTypeSpec.makeItemTypeSpec(0, TXT);
    }




    @Override
    public void onClick(View v) {
        super.onClick(v);
        BaoLiaoNavListPureTxtHolder vh = null;
        // Only views whose plain tag is a holder go on, which here means the "more" icons. Other
        // clicks stop after the base class handles them.
        if (v.getTag() instanceof BaoLiaoNavListPureTxtHolder) {
            vh = (BaoLiaoNavListPureTxtHolder) v.getTag();
        }
        if (vh != null) {
            // The position comes from the row's keyed tag. If that tag is missing, no sheet opens
            // and currentClickMorePosition keeps its old value.
            Object tag = vh.itemView.getTag(R.id.recyclerItemTag);
            if (tag != null) {
                currentClickMorePosition = tag != null && tag instanceof Integer ? (int) tag : -1;
                BaoLiaoItemMoreHandler.showMoreAction(v.getContext(), simpleBtmItemClickListener);
            }
        }
    }


    public interface BaoNiaoItemUpdatable {
        void updateData(BaoNiaoListItem obk);
    }
}
