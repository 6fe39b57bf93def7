/*
 * An image view that loads a picture from a URL with Glide, keeps that URL for callers and hands
 * gestures to a photo attacher built over itself.
 */
package com.ixnevex.newsmodule.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.ixnevex.assembly.photoview.PhotoViewAttacher;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.bumptech.glide.request.RequestOptions;

/**
 * One picture of a gallery, fitted to the screen; taps go to its attacher.
 */
public class PictureViewX extends AppCompatImageView {

    public final PhotoViewAttacher mAttacher;
    private String url;

    public PictureViewX(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        mAttacher = new PhotoViewAttacher(this);
    }

    public void setImageURL(String url) {
        // The URL is stored before the load starts, so getImageURL returns it even while loading.
        // It also returns it after a failure, when the default drawable shows instead.
        this.url = url;
        Glide.with(getContext()).load(url)
                .apply(new RequestOptions().error(AppFactoryGlobalConfig.getDefaultImageLoadDrawable()))
                .into(this);
    }

    public String getImageURL() {
        return url;
    }
}
