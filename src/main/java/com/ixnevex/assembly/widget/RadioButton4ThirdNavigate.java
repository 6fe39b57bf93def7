/*
 * A tab button that redraws on every check change. It sets the text colour for the state, then
 * shows either the state's picture, loaded from a url through Glide as the background, or, when
 * there is no url, the state's background drawable. The picture size is fixed when the unchecked
 * url is set. An empty checked url falls back to the unchecked one.
 */
package com.ixnevex.assembly.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatRadioButton;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.nostra13.universalimageloader.core.assist.ImageSize;

/**
 * A third-level tab: its text (or its picture: one for unchecked, one for checked) and background
 * follow its checked state.
 */
public class RadioButton4ThirdNavigate extends AppCompatRadioButton {

    public int index;
    public int uncheckedTextColor;
    public int checkedTextColor;
    public Drawable checkedBgDrawable;
    public Drawable uncheckedBgDrawable;
    private String normalUrl;
    private String checkedUrl;
    private int imageWidth;
    private int imageHeight;
    /**
     * False while the base constructor runs; that constructor can call setChecked() before this
     * class's fields are ready.
     */
    private boolean created;

    public RadioButton4ThirdNavigate(Context context) {
        super(context);
        created = true;
    }

    /** The unchecked picture; the tab is height high and as wide as the picture's proportions say. */
    public ImageSize setNoralUrl(String url, int[] iconSize, int height) {
        normalUrl = url;
        imageHeight = height;
        // The width keeps the icon's aspect ratio at the given height; for example, a 120x60 icon
        // at height 30 gives a width of 60. Missing or non-positive sizes give a square.
        imageWidth = iconSize != null && iconSize.length > 1 && iconSize[0] > 0 && iconSize[1] > 0
                ? height * iconSize[0] / iconSize[1] : height;
        return new ImageSize(imageWidth, imageHeight);
    }

    public void setCheckedUrl(String url, int[] iconSize, int height) {
        checkedUrl = url;
    }

    /** What a picture tab shows before its picture loads: bg behind drawable. */
    public void initDefault(int bg, Drawable drawable, float ratio) {
        setBackgroundColor(bg);
        if (drawable != null) {
            uncheckedBgDrawable = drawable;
        }
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        if (created) {
            updateEffDrawable();
        }
    }

    public void updateEffDrawable() {
        setTextColor(isChecked() ? checkedTextColor : uncheckedTextColor);
        String url = isChecked() && !TextUtils.isEmpty(checkedUrl) ? checkedUrl : normalUrl;
        if (!TextUtils.isEmpty(url)) {
            // The target asks Glide for a picture at the size set in setNoralUrl. It arrives
            // later, so the background changes after this method has returned.
            Glide.with(getContext()).load(url).into(new SimpleTarget<Drawable>(imageWidth, imageHeight) {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    setBackground(resource);
                }
            });
            // A tab with a url never falls back to the drawable backgrounds.
            return;
        }
        Drawable background = isChecked() ? checkedBgDrawable : uncheckedBgDrawable;
        // A null drawable leaves the current background in place.
        if (background != null) {
            setBackground(background);
        }
    }
}
