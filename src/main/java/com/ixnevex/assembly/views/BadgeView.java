/*
 * Stacks two children in a frame: the icon centred, and a small white-on-red count label pinned to
 * the top end corner that stays hidden until showBadgeText(true). The icon comes from the layout's
 * android:src. The label's text, visibility and rounded background change afterwards through the
 * setters, and subclasses reach both children through the protected fields.
 */
package com.ixnevex.assembly.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * An icon (android:src) with a small count badge at its top right.
 */
public class BadgeView extends FrameLayout {

    protected final ImageView iconView;
    protected final TextView badgeTextView;

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconView = new ImageView(context);
        // Reads android:src straight from the raw attribute set. With no attributes (a view made
        // in code) or no src, the resource id is 0 and the icon stays empty.
        int src = attrs == null ? 0 : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
        if (src != 0) {
            iconView.setImageResource(src);
        }
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        badgeTextView = new TextView(context);
        badgeTextView.setTextSize(9);
        badgeTextView.setTextColor(Color.WHITE);
        badgeTextView.setVisibility(View.GONE);
        // Default badge background is red with 4px corners; callers can replace it later.
        setBadgeTextBgColor(4, Color.RED);
        // Added after the icon, so it draws above it.
        addView(badgeTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void setBadgeText(String text) {
        badgeTextView.setText(text);
    }

    public void showBadgeText(boolean show) {
        badgeTextView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** The badge's background: a rounded rectangle of the colour, corners of radius px. */
    public void setBadgeTextBgColor(int px, int color) {
        // Each call builds a new drawable rather than changing the previous one.
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(px);
        background.setColor(color);
        badgeTextView.setBackground(background);
    }

    public void setBadgeTextViewGone() {
        badgeTextView.setVisibility(View.GONE);
    }

    public TextView getBadgeTextView() {
        return badgeTextView;
    }
}
