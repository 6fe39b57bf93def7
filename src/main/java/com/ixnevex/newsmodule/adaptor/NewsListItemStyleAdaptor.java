/*
 * Binds the rows of a catalog's news list on top of the base list adaptor and adds one step. After
 * the base binding of a news row, the row's play box gets a tap handler for the PlayClickListener,
 * or is made inert. Call setupStyle after catalogItem changes so the component rows' adaptor works
 * from the same catalog. setViewItemData and setViewHolderData both look up the item at the
 * position and pass it to decideViewHolderData.
 */
package com.ixnevex.newsmodule.adaptor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.activity.microlive.MicroLiveDetailListAdapter;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.ixnevex.newsmodule.fragment.video.vod.PlayClickListener;

/**
 * The rows of a catalog's list: the standard news list (news rows in the image-text row, component
 * rows in their styles; an item already in the list shows once); a video row (type 3) hands the
 * taps on its picture box to the PlayClickListener.
 */
public class NewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor {

    /**
     * Set only by the two-argument listener constructor. While it is null, no row's play box
     * reacts to taps, even for type-3 items.
     */
    protected PlayClickListener playClickListener;
    /** The list of a micro-live row's entries (its isFuckDetailUse set by the views that show these rows inside a component). */
    public final MicroLiveDetailListAdapter microLiveListAdapter = new MicroLiveDetailListAdapter(mContext, 0);

    public NewsListItemStyleAdaptor(Context context) {
        super(context);
    }

    public NewsListItemStyleAdaptor(Context context, PlayClickListener playClickListener) {
        super(context);
        this.playClickListener = playClickListener;
    }

    public NewsListItemStyleAdaptor(Context context, CatalogItem catalogItem) {
        super(context, catalogItem);
    }

    @Override
    public void setNewsTypeViewHolderData(ViewGroup converView, ArticleItem item, int position) {
        // The base binding runs first, so the play box handling below has the last word on the
        // box's click state.
        super.setNewsTypeViewHolderData(converView, item, position);
        setPlayBox(converView, item);
    }

    /** A video row (type 3 with a play box) hands its play taps to the PlayClickListener. */
    protected void setPlayBox(final View rootView, final ArticleItem item) {
        final ViewGroup playBox = rootView.findViewById(R.id.newsPlayBox);
        // Both conditions must hold. For example, a type-3 item shown by an adaptor built with the
        // catalog-only constructor falls to the else branch.
        if (item.getType() == 3 && playClickListener != null) {
            playBox.setOnClickListener(v -> playClickListener.onPlayIcoClick(rootView, playBox, item));
        } else {
            // Rows are reused, so a box that once showed a video must lose its handler. Setting a
            // null listener does not clear the clickable flag that setOnClickListener turned on,
            // hence the explicit setClickable(false).
            playBox.setOnClickListener(null);
            playBox.setClickable(false);
        }
    }

    /** The style of the rows from the catalog now set (its component rows take it too). */
    public void setupStyle() {
        componentListItemStyleAdaptor.catalogItem = catalogItem;
    }

    /** Binds the row at position of the list to the view made for it. */
    public void setViewItemData(int position, View convertView) {
        decideViewHolderData(convertView, getItem(position), position);
    }

    /** Binds the row at position to the view made for its type. */
    public void setViewHolderData(View convertView, int position, int type) {
        decideViewHolderData(convertView, getItem(position), position);
    }
}
