/*
 * Big-picture list style. It replaces, rather than extends, the parent's news-row binding with its
 * own title, summary, comment count and logo, then reuses setPlayBox for video taps. Rows are
 * bound either through the inherited list paths or from a BigImageNoSliceLineHolder passed to
 * setViewHolderData, which first sets this adaptor's catalog.
 */
package com.ixnevex.newsmodule.adaptor.bigimg_nosliceline;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.NewsListItemStyleAdaptor;
import com.ixnevex.newsmodule.fragment.video.vod.PlayClickListener;
import com.pelrelia.live.component.utils.GlideUtils;

/**
 * The rows of a catalog of style 51: a full-width picture over the title, no divider lines (its
 * component rows keep their styles).
 */
public class BigImageNoSliceLineAdaptor extends NewsListItemStyleAdaptor {

    public BigImageNoSliceLineAdaptor(Context context) {
        super(context);
    }

    public BigImageNoSliceLineAdaptor(Context context, CatalogItem catalogItem, PlayClickListener playClickListener) {
        super(context, playClickListener);
        this.catalogItem = catalogItem;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.appfactoy_listitem_bigimage_nosliceline;
    }

    @Override
    public void setNewsTypeViewHolderData(ViewGroup view, ArticleItem item, int position) {
        ((TextView) view.findViewById(R.id.newsTitle)).setText(item.getTitle());
        TextView summary = view.findViewById(R.id.newsSummary);
        summary.setText(item.getSummary());
        summary.setVisibility(TextUtils.isEmpty(item.getSummary()) ? View.GONE : View.VISIBLE);
        TextView comments = view.findViewById(R.id.newsCommentCount);
        // A zero or negative count shows nothing. For example, 12 shows "12" and 0 leaves the
        // label blank.
        comments.setText(item.getCommentCount() > 0 ? String.valueOf(item.getCommentCount()) : "");
        ImageView logo = view.findViewById(R.id.newsLogo);
        boolean hasLogo = !TextUtils.isEmpty(item.getLogo());
        if (hasLogo) {
            GlideUtils.loadUrl(item.getLogo(), logo);
        }
        // The box shows when there is a picture or the item is a video. For example, a type-3 item
        // with no logo still shows it, so its play tap stays reachable.
        view.findViewById(R.id.newsPlayBox).setVisibility(hasLogo || item.getType() == 3 ? View.VISIBLE : View.GONE);
        setPlayBox(view, item);
    }

    /** A row of the style from its holder: the item, and the catalog whose style it takes. */
    public void setViewHolderData(BigImageNoSliceLineHolder holder, ArticleItem item, boolean isNeedShowBottomLineView, CatalogItem catalogItem) {
        this.catalogItem = catalogItem;
        // Binds the holder's root view as the row at position 0; this binding does not use the
        // position.
        setNewsTypeViewHolderData((ViewGroup) holder.rootView, item, 0);
    }
}
