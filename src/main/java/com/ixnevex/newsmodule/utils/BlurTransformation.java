/*
 * Glide caches transformed images by key, so the disk cache key, equals and hashCode all use
 * radius and sampling, the only parameters that change the output.
 */
package com.ixnevex.newsmodule.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/** A Glide transformation: scales the image down by sampling, then blurs it by radius. */
public class BlurTransformation extends BitmapTransformation {

    private final Context context;
    private final int radius;
    private final int sampling;

    public BlurTransformation(Context context, int radius, int sampling) {
        this.context = context.getApplicationContext();
        this.radius = radius;
        // Sampling below 1 becomes 1, keeping the division in transform valid.
        this.sampling = Math.max(1, sampling);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Sampling 4 turns a 400x300 image into 100x75 before blurring. The blur then works on a
        // sixteenth of the pixels, and the same radius covers four times the width at the original
        // scale; sizes never drop below 1.
        Bitmap small = Bitmap.createScaledBitmap(toTransform, Math.max(1, toTransform.getWidth() / sampling),
                Math.max(1, toTransform.getHeight() / sampling), true);
        return BitmapUtils.blurBitmap(context, small, radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("BlurTransformation" + radius + "/" + sampling).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius && ((BlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        return ("BlurTransformation" + radius + "/" + sampling).hashCode();
    }
}
