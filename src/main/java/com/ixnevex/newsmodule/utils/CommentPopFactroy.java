/*
 * Builds a row of text items in a PopupWindow anchored below a view, and sends each tap to an
 * OnSelectListener after closing the popup. One shared instance from getInstance is reused for
 * every popup. Callers set pKey before showPopRecomd to choose between the like and the unlike
 * label. setShowPraise acts on the praise item of the last popup shown, so showPopRecomd must have
 * run first.
 */
package com.ixnevex.newsmodule.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;

/**
 * The small menu over a tapped comment or reply: reply, like or unlike (pKey: 1 when liked), copy
 * and share. articleItem is the article whose comments are shown.
 */
public class CommentPopFactroy {

    public static ArticleItem articleItem;
    private static CommentPopFactroy instance;

    public int pKey;
    private PopupWindow popupWindow;
    private View praiseView;

    /**
     * Created on the first call and never cleared, so the popupWindow and praiseView of the last
     * popup stay referenced.
     */
    public static CommentPopFactroy getInstance() {
        if (instance == null) {
            instance = new CommentPopFactroy();
        }
        return instance;
    }

    public CommentPopFactroy showPopRecomd(Context context, View anchor, int position, final OnSelectListener listener, boolean isSpider, boolean needShare) {
        LinearLayout menu = new LinearLayout(context);
        menu.setBackgroundColor(0xEE333333);
        add(menu, R.string.reply, v -> listener.onReply());
        // pKey is read only while the menu is built; changing it after the menu is shown does not
        // relabel the item.
        praiseView = add(menu, pKey == 1 ? R.string.comment_unlike : R.string.comment_like, v -> listener.onPraise());
        add(menu, R.string.copy, v -> listener.onCopy());
        if (needShare) {
            add(menu, R.string.share, v -> listener.onShare());
        }
        // The popup is focusable and has a background drawable, so a touch outside it or the back
        // key closes it.
        popupWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Gravity.END lines the menu up with the anchor's end edge.
        popupWindow.showAsDropDown(anchor, 0, 0, Gravity.END);
        return this;
    }

    public void setShowPraise(boolean show) {
        praiseView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private TextView add(LinearLayout menu, int text, View.OnClickListener click) {
        TextView item = new TextView(menu.getContext());
        item.setText(text);
        item.setTextColor(Color.WHITE);
        item.setPadding(24, 16, 24, 16);
        // Dismissing first means the popup is gone before the listener opens anything else, such
        // as a reply box.
        item.setOnClickListener(v -> {
            popupWindow.dismiss();
            click.onClick(v);
        });
        menu.addView(item);
        return item;
    }

    public interface OnSelectListener {
        void onShare();

        void onReply();

        void onPraise();

        void onCopy();
    }
}
