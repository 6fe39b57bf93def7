/*
 * Base RecyclerView holder for news list rows: it keeps the row's root view and its catalog item,
 * and offers helpers that read the server app config through the root view's context. The helpers
 * supply the theme colour and tint a tag label. setNewsTagLabelBg and setSpecialCustomMark both go
 * through tintWithTagColor, which draws the newstag_bgshape background and the label text in the
 * configured tag colour.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.news.NewsType;
import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    final static int DELAY_HIDE_LOAD = 50;

    public boolean isHeaderFlag = false;
    public View rootView;
    public CatalogItem catalogItem;
    public Object otherData;

    /**
     * Keeps the inflated view as rootView, which getContext, and so getThemeColor, depend on.
     */
    public BaseViewHolder(View view) {
        super(view);
        rootView = view;
    }

    public CatalogItem getCatalogItem() {
        return catalogItem;
    }

    public void setCatalogItem(CatalogItem catalogItem) {
        this.catalogItem = catalogItem;
    }

    protected Context getContext() {
        return rootView.getContext();
    }

    /**
     * Reads the main colour from the server config on every call; nothing is cached here.
     */
    protected int getThemeColor() {
        return AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getMainColor();
    }

    /**
     * Tints the label only when widget is listed in NewsType.SpecialNewsTypeArr4Label and the app
     * language does not match the language_jx string. Returns true only if the tint succeeded. A
     * null label yields false.
     */
    public boolean setNewsTagLabelBg(@NotNull TextView newsTypeLabel,int widget) {
        // Arrays.binarySearch needs SpecialNewsTypeArr4Label sorted ascending, or a listed widget
        // can be missed; a non-negative index means found.
        int isSpecial = Arrays.binarySearch(NewsType.SpecialNewsTypeArr4Label, widget);
        if (isSpecial >= 0 && newsTypeLabel != null) {
            if (!Utility.checkLanguageCodeEquals(newsTypeLabel.getResources().getString(R.string.language_jx), newsTypeLabel.getContext())) {
                return tintWithTagColor(newsTypeLabel);
            }
        }
        return false;
    }

    /**
     * Gives the label the tag background and text in the configured tag colour. A missing or
     * malformed tag colour makes Color.parseColor throw; the catch leaves the label unchanged and
     * the method returns false.
     */
    private boolean tintWithTagColor(TextView newsTypeLabel) {
        try {
            Drawable drawable = ContextCompat.getDrawable(newsTypeLabel.getContext(), R.drawable.newstag_bgshape);
            int color = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(newsTypeLabel.getContext()).getTag_color());
            drawable = Utility.tintDrawable(color, drawable);
            newsTypeLabel.setBackground(drawable);
            newsTypeLabel.setTextColor(color);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Shows the custom list tag only when it is non-empty and differs from the default_tag string;
     * returns true only in that case. A bad tag colour leaves the label without tint.
     */
    public boolean setSpecialCustomMark(ArticleItem mArticleItem, TextView newsTypeLabel) {
        boolean isSepcial = false;
        if (mArticleItem.getCustomColumns() != null && mArticleItem.getCustomColumns().getListTag() != null && !TextUtils.isEmpty(mArticleItem.getCustomColumns().getListTag())) {
            // A tag equal to the default_tag string counts as no tag, so the label's visibility
            // and text are left as they were.
            if (!newsTypeLabel.getResources().getString(R.string.default_tag).equals(mArticleItem.getCustomColumns().getListTag())) {
                newsTypeLabel.setVisibility(View.VISIBLE);
                tintWithTagColor(newsTypeLabel);
                newsTypeLabel.setText(mArticleItem.getCustomColumns().getListTag());
                isSepcial = true;
            }
        }
        return isSepcial;
    }

}
