/*
 * Chooses each row's layout by whether the entry has pictures: the pictures layout uses
 * MicroLiveNineGridImageHolder and the text layout uses the base holder. Both kinds are bound
 * through the base holder, which gets the adapter's articleItem and then the entry. The
 * footerLayout argument is not used here.
 */
package com.ixnevex.newsmodule.activity.microlive;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.microlive.Lives;

/**
 * The micro-live timeline's rows: an entry with pictures shows them in a grid
 * (MicroLiveNineGridImageHolder), any other its text. The end of the list is told by the refresh
 * layout's footer.
 */
public class MicroLiveDetailListAdapter extends BaseRecyclerAdapter<Lives> {

    /**
     * SOURCE_DETAIL and TEXT share the value 0 but are unrelated: the first is passed to holders,
     * the second is a view type.
     */
    public static final int SOURCE_DETAIL = 0;
    private static final int TEXT = 0;
    private static final int IMAGES = 1;

    public ArticleItem articleItem;
    /** Set where a list shows inside another component view (the related and recommended news views). */
    public boolean isFuckDetailUse;

    public MicroLiveDetailListAdapter(Context context, int footerLayout) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // For example, an entry whose getImage() list is empty becomes TEXT (0), and an entry with
        // three pictures becomes IMAGES (1).
        return getItem(position).getImage().isEmpty() ? TEXT : IMAGES;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == IMAGES) {
            // onBindViewHolder casts both kinds to MicroLiveDetailItemBaseViewHolder, so the grid
            // holder must be one.
            return new MicroLiveNineGridImageHolder(inflater.inflate(R.layout.microlive_item_images, parent, false), SOURCE_DETAIL);
        }
        return new MicroLiveDetailItemBaseViewHolder(inflater.inflate(R.layout.microlive_item, parent, false), SOURCE_DETAIL);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MicroLiveDetailItemBaseViewHolder row = (MicroLiveDetailItemBaseViewHolder) holder;
        // The adapter's current article is copied into the row on every bind, so recycled rows
        // pick up a change to it.
        row.articleItem = articleItem;
        row.setItemData(getItem(position));
    }
}
