/*
 * Shows a url image cropped to a circle through Glide. It falls back to a default picture on a
 * default colour when the url is empty or, with checkFilesuffix on, doesn't end in a known image
 * extension. Callers set the public default fields before load(), because both the fallback and
 * Glide's placeholder and error images read them at call time.
 */
package com.ixnevex.assembly.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * A round image loaded from a url; until it loads (or when it can't) it shows defaultDrawable on
 * defaultBackGroundColor. checkFilesuffix: only urls of image files are loaded.
 */
public class CircularImageViewX extends AppCompatImageView {

    public int defaultBackGroundColor;
    public Drawable defaultDrawable;
    /** A picture resource to use as defaultDrawable (setDefaultRes). */
    public int defaultRes;
    public boolean checkFilesuffix = true;

    public CircularImageViewX(Context context) {
        super(context);
    }

    public CircularImageViewX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultRes() {
        if (defaultRes != 0) {
            // A non-zero defaultRes replaces whatever defaultDrawable was assigned directly.
            defaultDrawable = getContext().getResources().getDrawable(defaultRes);
        }
        setBackgroundColor(defaultBackGroundColor);
        setImageDrawable(defaultDrawable);
    }

    public void load(String url) {
        // The match ignores case and allows a query. For example, "a/b.JPG?x=1" loads, while
        // "a/b.bmp" or "a/page" falls back to the default. With checkFilesuffix false, only null
        // or empty urls fall back.
        if (TextUtils.isEmpty(url) || (checkFilesuffix && !url.matches("(?i).*\\.(png|jpe?g|gif|webp)(\\?.*)?$"))) {
            setDefaultRes();
            return;
        }
        Glide.with(getContext()).load(url)
                .apply(new RequestOptions().circleCrop().placeholder(defaultDrawable).error(defaultDrawable))
                .into(this);
    }
}
