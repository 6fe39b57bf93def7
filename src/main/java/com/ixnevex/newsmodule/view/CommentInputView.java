/*
 * A LinearLayout, horizontal by default, that adds a cancel text view in its constructor and
 * exposes it as cancelComment. hide closes the soft keyboard for the view's window, and destory
 * drops the submit listener.
 */
package com.ixnevex.newsmodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevex.model.news.ArticleItem;

/**
 * The comment bar fixed at the bottom of a detail screen, with its cancel button; hide() also
 * closes the keyboard.
 */
public class CommentInputView extends LinearLayout {

    public ArticleItem articleItem;
    public SubmitCommentListener commentListener;
    public View cancelComment;
    /** The kind of item commented on (5: a tip-off). */
    public int type;

    public CommentInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cancel item is created in code, so it becomes the first child, ahead of any children
        // inflated from XML.
        TextView cancel = new TextView(context);
        cancel.setText(com.ixnevex.newsmodule.R.string.cancel_comment);
        cancelComment = cancel;
        addView(cancel);
    }

    public void hide() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses this view's window token. If the view is not attached, the token is null and the
        // keyboard stays open.
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    public void destory() {
        // Only the listener is released; all other fields keep their values.
        commentListener = null;
    }

    public interface SubmitCommentListener {
        void success();

        void failed();
    }
}
