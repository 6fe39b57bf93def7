/*
 * Gives every catalog list adaptor a plain title row. getView reuses a recycled row or inflates
 * news_list_item_title, then writes the item's title into it. catalogItem is kept for subclasses
 * and is not read here.
 */
package com.ixnevex.newsmodule.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevex.model.adaptor.BaseAdaptor;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;

/**
 * The base of the list adaptors of a catalog's page (its news rows, its component rows); each row
 * knows the catalog. The base row shows the item's title.
 */
public class NewsListItemBaseAdaptor<T> extends BaseAdaptor<T> {

    public CatalogItem catalogItem;

    public NewsListItemBaseAdaptor() {
    }

    public NewsListItemBaseAdaptor(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as is, so this layout must contain R.id.newsTitle for the
        // lookup below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.news_list_item_title, parent, false);
        }
        T item = getItem(position);
        // ArticleItem and ComponentItem give their own titles; any other item shows
        // String.valueOf(item), so a null item shows the text "null".
        String title = item instanceof ArticleItem ? ((ArticleItem) item).getTitle()
                : item instanceof ComponentItem ? ((ComponentItem) item).getTitle() : String.valueOf(item);
        ((TextView) convertView.findViewById(R.id.newsTitle)).setText(title);
        return convertView;
    }
}
