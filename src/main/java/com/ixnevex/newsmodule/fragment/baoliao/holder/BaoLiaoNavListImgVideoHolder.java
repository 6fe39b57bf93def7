/*
 * Binds a list item that shows its media in a nested grid below the text fields bound by
 * BaoLiaoNavListPureTxtHolder. When the holder is built with a view type, the grid's span count
 * and its placeholder cells come from a media count carried in that type; otherwise updateData
 * sets the span from each item's media list. updateData stores the bound item as a tag on
 * itemView, and onItemClick reads it to open either the video detail screen or the image viewer
 * for the tapped cell. Touches released on the grid are also passed on as a click on the whole
 * row.
 */
package com.ixnevex.newsmodule.fragment.baoliao.holder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.ixnevex.model.baoliao.list.list.BaoNiaoListItem;
import com.ixnevex.model.baoliao.list.list.BaoNiaoMedia;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.utils.ViewUtils;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.ixnevex.newsmodule.activity.microlive.XdNineGridDivider;
import com.ixnevex.newsmodule.fragment.baoliao.activity.BaoLiaoVideoDetailActivity;
import com.ixnevex.newsmodule.fragment.baoliao.adapter.BaoLiaoListGridAdapter;
import com.ixnevex.newsmodule.fragment.baoliao.adapter.BaoLiaoNavListAdapter;
import com.ixnevex.newsmodule.fragment.baoliao.model.mine.BaoLiaoMeta;
import com.ixnevex.newsmodule.utils.GridLayoutSpanCountUtils;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaoLiaoNavListImgVideoHolder extends BaoLiaoNavListPureTxtHolder implements BaoLiaoNavListAdapter.BaoNiaoItemUpdatable, BaseRecyclerAdapter.ItemClickListener {

    RecyclerView baoniaogrid;
    GridLayoutManager gridLayoutManager;


    BaoLiaoListGridAdapter baoliaogridAdapter;

    private int lastHeight = -1;
    /**
     * Set by the view-type constructor; once it is true, updateData keeps the span count fixed
     * instead of recomputing it for each item.
     */
    private boolean hasSetSpanCount = false;
    private String TAG = BaoLiaoNavListImgVideoHolder.class.getSimpleName();


    public BaoLiaoNavListImgVideoHolder(View itemView) {
        super(itemView);


        baoniaogrid = (RecyclerView) itemView.findViewById(R.id.baoniaogrid);
        gridLayoutManager = ViewUtils.generateRecyclerGridLayoutManager(itemView.getContext(), true, 3);
        baoniaogrid.setLayoutManager(gridLayoutManager);

        baoniaogrid.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The nested grid would otherwise take taps meant for the row, so on ACTION_UP the
                // row's own click is fired, but only while the row sits inside a RecyclerView.
                if (BaoLiaoNavListImgVideoHolder.this.itemView != null
                        && BaoLiaoNavListImgVideoHolder.this.itemView.getParent() != null
                        && BaoLiaoNavListImgVideoHolder.this.itemView.getParent() instanceof RecyclerView) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        BaoLiaoNavListImgVideoHolder.this.itemView.performClick();
                    }

                }
                // Returning false lets the grid still handle the touch, so its cells get their own
                // clicks as well.
                return false;


            }
        });


        baoniaogrid.addItemDecoration(new XdNineGridDivider(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dimen5)));


    }


    public BaoLiaoNavListImgVideoHolder(View itemView, int viewType) {
        this(itemView);


        hasSetSpanCount = true;
        int model = GridLayoutSpanCountUtils.ItemTypeSpec.getMode(viewType);
        // model >> 24 is used as the media count: it sets the span count here and the number of
        // placeholder cells below.
        int spanCount = GridLayoutSpanCountUtils.calculateSpanCount(model >> 24);
        gridLayoutManager.setSpanCount(spanCount);

        Log.d(TAG, "BaoLiaoNavListImgVideoHolder spanCount " + spanCount + " model " + (model >> 24));


        baoliaogridAdapter = new BaoLiaoListGridAdapter(itemView.getContext(), spanCount);
        baoniaogrid.setAdapter(baoliaogridAdapter);
        baoliaogridAdapter.itemClickListener = this;


        // The grid is filled with that many empty BaoNiaoMedia placeholders, so it has its final
        // cell count before real data is bound.
        baoliaogridAdapter.getData().clear();
        for (int i = 0; i < model >> 24; i++) {
            baoliaogridAdapter.getData().add(new BaoNiaoMedia());
        }
        baoliaogridAdapter.notifyDataSetChanged();

    }

    @Override
    public void updateData(BaoNiaoListItem item) {
        super.updateData(item);
        // This tag is how onItemClick and the superclass's fuckShowHide find the bound item.
        itemView.setTag(R.id.tagSaveId, item);

        if (item.baoNiaoMediaList == null) {
            // The media list is parsed once and kept on the item, so rebinding a recycled holder
            // skips the parsing.
            item.baoNiaoMediaList = BaoNiaoMedia.parseBaoLiaoMediaList(item);
        }


        // The adapter is still null here only after the single-argument constructor; it is then
        // created without a span count, and the block below sets one.
        if (baoliaogridAdapter == null) {
            baoliaogridAdapter = new BaoLiaoListGridAdapter(itemView.getContext());
            baoniaogrid.setAdapter(baoliaogridAdapter);
            baoliaogridAdapter.itemClickListener = this;
        }


        if (!hasSetSpanCount) {
            gridLayoutManager.setSpanCount(GridLayoutSpanCountUtils.calculateSpanCount(item.baoNiaoMediaList.size()));
            baoliaogridAdapter.setSpancount(gridLayoutManager.getSpanCount());
        }


        baoliaogridAdapter.getData().clear();
        // The placeholders or the previous item's media are replaced as a whole by this item's
        // media.
        baoliaogridAdapter.getData().addAll(item.baoNiaoMediaList);
        baoliaogridAdapter.notifyDataSetChanged();


    }


    @Override
    public void onItemClick(int index, boolean isFromAdaptor, BaseRecyclerAdapter adapter) {

        BaoNiaoListItem baoNiaoListItem = null;
        if (itemView.getTag(R.id.tagSaveId) != null) {
            baoNiaoListItem = (BaoNiaoListItem) itemView.getTag(R.id.tagSaveId);
        }

        BaoNiaoMedia baoNiaoMedia = baoliaogridAdapter.getItem(index);

        // A video cell copies the item's fields into a parcelable BaoLiaoMeta and opens the video
        // detail screen with it and the catalog id.
        if (baoNiaoMedia.isVideo) {


            BaoLiaoMeta baoLiaoMeta = new BaoLiaoMeta();

            baoLiaoMeta.setId(baoNiaoListItem.getId());
            baoLiaoMeta.setAvatar(baoNiaoListItem.getAvatar());
            baoLiaoMeta.setNickName(baoNiaoListItem.getNickName());
            baoLiaoMeta.setFavorCount((int) baoNiaoListItem.getFavorCount());
            baoLiaoMeta.setVideo(baoNiaoListItem.getVideo());
            baoLiaoMeta.setCatalogName(baoNiaoListItem.getCatalogName());
            baoLiaoMeta.setTitle(baoNiaoListItem.getTitle());
            baoLiaoMeta.setContent(baoNiaoListItem.getContent());
            baoLiaoMeta.setCommentCount((int) baoNiaoListItem.getCommentCount());


            Intent intent = new Intent(itemView.getContext(), BaoLiaoVideoDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("meta", baoLiaoMeta);
            bundle.putInt("catalog_id", baoNiaoListItem.getCatalogId());

            intent.putExtras(bundle);

            itemView.getContext().startActivity(intent);

        } else {
            //图片查看功能


            try {
                JSONArray jsonArray = new JSONArray();
                // Each image becomes an object with the item's content as info and the image as
                // src; the loop condition checks getImage for null, so an item with no images
                // gives an empty array.
                for (int i = 0; baoNiaoListItem.getImage() != null && i < baoNiaoListItem.getImage().size(); i++) {
                    JSONObject jsonObject = new JSONObject();


                    jsonObject.put("info", baoNiaoListItem.getContent());
                    jsonObject.put("src", baoNiaoListItem.getImage().get(i));


                    jsonArray.put(jsonObject);

                }


                ArticleItem articleItem = new ArticleItem();
                articleItem.setTitle(baoNiaoListItem.getCatalogName());
                articleItem.setImage(jsonArray.toString());
                articleItem.setType(2);


                // the grid lists videos first, so the image index is shifted by the video count
                int imgIndex = index;
                // For example, with one video, tapping grid position 2 opens the image at index 1.
                if (baoNiaoListItem.getVideo() != null) {
                    imgIndex -= baoNiaoListItem.getVideo().size();
                }


                NewsItemClickUtils.OpenItemNewsHandle(itemView.getContext(), 2, articleItem, new CatalogItem(), imgIndex, true);
            } catch (Exception e) {
                e.printStackTrace();

            }


        }


    }




    public void setLastHeight(int lastHeight)
    {
        this.lastHeight = lastHeight;


    }


}
