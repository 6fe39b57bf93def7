/*
 * A TextView that folds text longer than four lines and appends a link that toggles it. setText
 * keeps the caller's text in fullText. apply lays that text out at the last measured width and
 * shows it whole or cut, with the matching link. onMeasure calls apply whenever the width changes,
 * and the applying flag lets apply's own setText pass through.
 */
package com.lanmelor.view;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ixnevex.newsmodule.R;

/**
 * A text that shows its first lines and a "show all" link when it is longer; the link expands it
 * and a "collapse" link folds it again. The view's own click stays free for its host.
 */
public class CollapsedTextViewFuck extends TextView {

    public interface ShowHideAllListener {
        void fuckShowHide(boolean showAll);
    }

    private static final int COLLAPSED_LINES = 4;

    public ShowHideAllListener showHideAllListener;
    /** The text width last laid out for; 0 makes the next measure lay the text out again. */
    public int mShowWidth;
    public boolean mIsExpanded;

    private CharSequence fullText;
    private boolean applying;

    public CollapsedTextViewFuck(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without a link movement method the ClickableSpan added in apply would not receive taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Text set by apply itself passes straight through; caller text is stored, and before any
        // width is known it is shown uncut until onMeasure applies it.
        if (!applying) {
            fullText = text == null ? "" : text;
            if (mShowWidth > 0) {
                apply();
                return;
            }
        }
        super.setText(text, type);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        if (width > 0 && width != mShowWidth) {
            mShowWidth = width;
            apply();
            // Measured again because apply changed the text, which changes the height the view
            // needs.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private void apply() {
        Layout layout = new StaticLayout(fullText, getPaint(), mShowWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        CharSequence shown = fullText;
        if (layout.getLineCount() > COLLAPSED_LINES) {
            SpannableStringBuilder text = new SpannableStringBuilder();
            if (mIsExpanded) {
                text.append(fullText).append(' ');
            } else {
                // Keeps the text up to six characters before the end of the fourth line; e.g. a
                // fourth line ending at index 120 keeps 114 characters, and Math.max stops the end
                // going below 0.
                int end = Math.max(0, layout.getLineEnd(COLLAPSED_LINES - 1) - 6);
                text.append(fullText.subSequence(0, end)).append("… ");
            }
            int start = text.length();
            text.append(getContext().getString(mIsExpanded ? R.string.text_collapse : R.string.text_show_all));
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    mIsExpanded = !mIsExpanded;
                    if (showHideAllListener != null) {
                        showHideAllListener.fuckShowHide(mIsExpanded);
                    }
                    apply();
                }
            }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            shown = text;
        }
        applying = true;
        // SPANNABLE keeps the clickable span; applying is raised around the call so the overridden
        // setText does not replace fullText.
        super.setText(shown, BufferType.SPANNABLE);
        applying = false;
    }
}
