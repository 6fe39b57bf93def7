/*
 * Loads a url image through Glide, using defaultDrawable as both the placeholder and the error
 * image. The defaults are plain public fields read at call time, so set them before load() or
 * setDefaultRes(true).
 */
package com.ixnevex.assembly.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * An image view that shows a picture from a url; until it loads (or when it can't), and after
 * setDefaultRes(true), it shows defaultDrawable on defaultBackGroundColor.
 */
public class NetImageView extends ImageView {

    public int defaultBackGroundColor;
    public Drawable defaultDrawable;

    public NetImageView(Context context) {
        super(context);
    }

    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void load(String url) {
        // A colour of 0 leaves the current background as it is here, whereas setDefaultRes(true)
        // applies it even when it is 0.
        if (defaultBackGroundColor != 0) {
            setBackgroundColor(defaultBackGroundColor);
        }
        Glide.with(getContext()).load(url).apply(new RequestOptions().placeholder(defaultDrawable).error(defaultDrawable)).into(this);
    }

    public void setDefaultRes(boolean show) {
        // With false nothing changes, and the current image stays.
        if (show) {
            setBackgroundColor(defaultBackGroundColor);
            setImageDrawable(defaultDrawable);
        }
    }
}
