/*
 * A badge icon whose selected state stands for "liked". Every change to the selection or to either
 * colour re-tints the icon with selectedColor or normalColor. setLikeNum() reads an article's
 * support count and flag, setting the badge text, its visibility and the selected state together.
 */
package com.ixnevex.assembly.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.datacollect.IButtonClickLike;

/**
 * The like button of a detail screen: the like icon, tinted when liked (selected), with the like
 * count as its badge.
 */
public class LikeBadgeView extends BadgeView {

    private int normalColor = Color.GRAY;
    private int selectedColor = Color.RED;
    private ArticleItem articleItem;
    private IButtonClickLike buttonClickLike;

    public LikeBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Applies the default gray tint at once, before any article is set.
        tint();
    }

    public void setmButtonClickLike(IButtonClickLike buttonClickLike) {
        this.buttonClickLike = buttonClickLike;
    }

    public IButtonClickLike getmButtonClickLike() {
        return buttonClickLike;
    }

    public void setArticleItem(ArticleItem articleItem) {
        this.articleItem = articleItem;
    }

    /** Shows the item's like count (none when 0) and whether it is liked. */
    public void setLikeNum(ArticleItem item) {
        // A negative count shows as 0, and the badge is hidden for counts of 0 or less; for
        // example, 12 shows "12" and -3 is hidden.
        setBadgeText(String.valueOf(Math.max(item.getSupportCount(), 0)));
        showBadgeText(item.getSupportCount() > 0);
        setSelected(item.getIsSupport() == 1);
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        tint();
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        tint();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        tint();
    }

    private void tint() {
        // iconView is still null while the base view constructors run, so any tint requested then
        // is skipped.
        if (iconView != null) {
            iconView.setColorFilter(isSelected() ? selectedColor : normalColor, PorterDuff.Mode.SRC_IN);
        }
    }
}
