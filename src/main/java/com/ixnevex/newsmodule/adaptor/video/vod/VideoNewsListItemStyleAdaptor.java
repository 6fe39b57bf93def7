/*
 * Binds video-type article rows of a news list, reusing a VideoNewsViewHolder kept in each row
 * view's tag. setViewHolderData shows the extra video layout when the catalog style is positive,
 * else a custom CMS style when the item has one that applies, else the default layout. Both
 * layouts start as ViewStubs that are inflated on first use, with the optional play listener
 * handed to the extra layout's holder at that moment. getLayoutResID tells the base which row
 * layout to inflate for each item type.
 */
package com.ixnevex.newsmodule.adaptor.video.vod;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.ixnevex.newsmodule.fragment.video.vod.PlayClickListener;

public class VideoNewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor {

    /**
     * Optional; only the three-argument constructor sets it, and it decides which holder init
     * overloads run.
     */
    PlayClickListener playClickListener;

    public VideoNewsListItemStyleAdaptor() {

    }

    public VideoNewsListItemStyleAdaptor(Context context) {
        super(context);
    }

    public VideoNewsListItemStyleAdaptor(Context context, CatalogItem catalogItem) {
        super(context, catalogItem);
    }

    public VideoNewsListItemStyleAdaptor(Context context, CatalogItem catalogItem, PlayClickListener playClickListener) {
        super(context, catalogItem);
        this.playClickListener = playClickListener;
    }


    @Override
    protected void setNewsTypeViewHolderData(ViewGroup view, ArticleItem item, int position) {

        VideoNewsViewHolder holder = (VideoNewsViewHolder) view.getTag();
        if (holder == null) {

            // A null tag means the view is new; the holder is then stored in the tag so later
            // binds of this recycled view reuse it.
            holder = new VideoNewsViewHolder(view, playClickListener);

            view.setTag(holder);
        }

        setViewHolderData(view, holder, item);
    }

    public void setViewHolderData(View view, VideoNewsViewHolder holder, ArticleItem item) {
        // Hidden first so a recycled row that last showed a CMS style does not keep it when
        // another branch wins.
        holder.cmsFieldStyleHolder.hide();
        int catalogStyle = 0;
        if (catalogItem != null) {
            catalogStyle = catalogItem.getCatalogStyle();
        }

        // A missing catalog leaves the style at 0, which skips the extra layout; e.g. style 2
        // takes it.
        if (catalogStyle > 0) {

            holder.extraVideoStyle.setVisibility(View.VISIBLE);
            holder.defaultVideoStyle.setVisibility(View.GONE);
            holder.hideExtraStyleAllChildView();
            // While still a ViewStub the layout is inflated and the field replaced by the real
            // view, so the holder is initialised once.
            if (holder.extraStyleHolder.extraVideoStyleLayout1 instanceof ViewStub) {
                holder.extraStyleHolder.extraVideoStyleLayout1 = ((ViewStub) holder.extraStyleHolder.extraVideoStyleLayout1).inflate();

                // The listener goes to the holder only at first inflation, so this choice holds
                // for as long as the row view is reused.
                if (playClickListener != null) {
                    holder.extraStyleHolder.initExtraVideoStyle1Holder(playClickListener);
                } else {
                    holder.extraStyleHolder.initExtraVideoStyle1Holder();
                }
            }

            setExtraStyleNewsItemData((ViewGroup) holder.extraStyleHolder.extraVideoStyleLayout1, holder.extraStyleHolder.extraVideoStyle1Holder, item);

        } else if (item.getCmsCustomStyle() != null && item.getCmsCustomStyle().getType() != 0
                && holder.cmsFieldStyleHolder.setCMSFieldStyle(item)) {//自定义CMS列表样式
            // Taken only when the item's custom style is non-null with non-zero type and the CMS
            // holder reports it applied it; a false result falls to the default branch.
            return;
        } else {

            holder.extraVideoStyle.setVisibility(View.GONE);

            // The default stub is inflated before the default container is shown and its children
            // hidden, so the hiding reaches the freshly inflated views too.
            if (holder.baseVideoStyleLayout instanceof ViewStub) {
                holder.baseVideoStyleLayout = ((ViewStub) holder.baseVideoStyleLayout).inflate();
                holder.initDefaultStyleHolder();
            }

            holder.defaultVideoStyle.setVisibility(View.VISIBLE);
            holder.hideDefaultStyleAllChildView();
            setBaseNewsItemData((ViewGroup) holder.baseVideoStyleLayout, holder.defaultStyleHolder, item);

        }

    }


    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_itemliststyle_video_collection;
    }

    @Override
    public int getLayoutResID(ArticleItem item) {
        int layoutResID;

        // Types 5 and 9 and any unlisted type use the video collection layout; 10086, 1001011 and
        // the list's components of their own view type defer to the base layout (the base binds
        // their holders).
        switch (item.getType()) {
            case 5:
            case 9:
                layoutResID = R.layout.aappfactory_itemliststyle_video_collection;
                break;
            case 999916: case 999917: case 999919: case 999920: case 999921: case 999922:
            case 10086:
            case 1001011:
                layoutResID = super.getLayoutResID(item);
                break;
            default:
                layoutResID = R.layout.aappfactory_itemliststyle_video_collection;
                break;
        }

        return layoutResID;
    }

}
