/*
 * Binds one dynamic's text into dynamicTitle and hides that view when the text is null or empty.
 * LanmeLorDynamicAdapter uses it for plain dynamics and returns its subclass for dynamics that
 * published content, so that subclass overrides setData and onClick.
 */
package com.lanmelor.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.lanmelor.model.listitem.LanmeLorListItem;

/**
 * A row of an author's dynamics: the dynamic's own text in dynamicTitle (hidden when it has none).
 * Rows that show what the dynamic published extend it; catalogItem is the column they open it in.
 */
public class BaseLanmeLorDynamicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected TextView dynamicTitle;
    /**
     * Not set or read in this class.
     */
    protected CatalogItem catalogItem;

    public BaseLanmeLorDynamicViewHolder(View itemView) {
        super(itemView);
        dynamicTitle = itemView.findViewById(R.id.dynamicTitle);
    }

    public void setData(LanmeLorListItem lanmeLorListItem, int pos) {
        // getDynamicContentDto() must not be null; setData reads it without a check.
        String content = lanmeLorListItem.getDynamicContentDto().getContent();
        dynamicTitle.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        dynamicTitle.setText(content);
    }

    @Override
    public void onClick(View v) {
    }
}
