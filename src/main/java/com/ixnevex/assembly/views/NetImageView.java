package com.ixnevex.assembly.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * An image view that shows a picture from a url.
 */
public class NetImageView extends ImageView {

    public NetImageView(Context context) {
        super(context);
    }

    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void load(String url) {
        Glide.with(getContext()).load(url).into(this);
    }
}
