/*
 * Holds the title and picture views of an advert row, looked up once at construction, and fills
 * them from an ArticleItem.
 */
package com.ixnevex.newsmodule.adaptor.adv;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.pelrelia.live.component.utils.GlideUtils;

/**
 * An advert row of a news list (type 1001011): its picture and title, marked as an advert.
 */
public class AdvStyleCollectionHolder {

    TextView advTitle;
    ImageView advImage;

    public AdvStyleCollectionHolder(View view) {
        advTitle = view.findViewById(R.id.advTitle);
        advImage = view.findViewById(R.id.advImage);
    }

    public void setItemAdvData(ArticleItem item) {
        advTitle.setText(item.getTitle());
        // TextUtils.isEmpty treats null and empty alike, so either one hides the picture and skips
        // the Glide load.
        advImage.setVisibility(TextUtils.isEmpty(item.getLogo()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(item.getLogo())) {
            GlideUtils.loadUrl(item.getLogo(), advImage);
        }
    }
}
