/*
 * Loads images by URL through Glide, always at high priority, caching all data on disk and
 * preferring ARGB_8888 decoding. The public overloads chain down, each supplying a default, to
 * three loaders: one with no view that hands the drawable to a GlideLoadListener, one that fills
 * an ImageView, and one that fills any Glide Target at an optional size. Listeners get failed()
 * for a rejected url or a failed load, and success() then success(drawable) when an image arrives.
 * The ImageView and Target loaders build their options the same way, including the circle crop
 * kept after a custom transformation.
 */
package com.pelrelia.live.component.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class GlideUtils {

	/**
	 * Fetches url into Glide's caches with no size override, and nobody is told of the result.
	 */
	public static void loadUrl(String url, Context mContext) {
		loadUrl(url, mContext, null);
	}

	public static void loadUrl(String url, Context mContext, GlideLoadListener listener) {
		loadUrl(url, mContext, null, listener);
	}

	/**
	 * Callbacks from the loaders below. When an image arrives, both success methods run, the one
	 * without arguments first.
	 */
	public interface GlideLoadListener {

		void failed();

		void success();

		void success(Drawable drawable);
	}

	/**
	 * Does nothing in each callback, so a caller can subclass it and override only the callbacks
	 * it needs.
	 */
	public static class SimpleGlidelistener implements GlideLoadListener {

		@Override
		public void failed() {
		}

		@Override
		public void success() {

		}

		@Override
		public void success(Drawable drawable) {

		}
	}

	/**
	 * Decodes at funcSize when that size is valid, and keeps the memory cache in use.
	 */
	public static void loadUrl(String url, Context context, int[] funcSize, final GlideLoadListener listener) {
		loadUrl(url, context, funcSize, false, listener);
	}

	/**
	 * Whether url's image can be shown without loading it (area: media). Glide keeps no index that
	 * can be asked without a load, so this says no and callers load the image.
	 */
	public static boolean hasCached(String url, Context context) {
		return false;
	}

	/**
	 * Loads at the image's own size, with skipMemoryCache as given.
	 */
	public static void loadUrl(String url, Context context, boolean skipMemoryCache, GlideLoadListener listener) {
		loadUrl(url, context, null, skipMemoryCache, listener);
	}

	/**
	 * As above; skipMemoryCache makes Glide decode the image again instead of sharing a cached
	 * drawable, for callers that change the bitmap they get.
	 */
	public static void loadUrl(String url, Context context, int[] funcSize, boolean skipMemoryCache, final GlideLoadListener listener) {
		// A null or empty url reports failed() at once and starts no request.
		if (TextUtils.isEmpty(url)) {
			if (listener != null) {
				listener.failed();
			}
		} else {
			GlideUrl glideUrl = new GlideUrl(url);
			RequestManager requestManager = Glide.with(context);
			RequestOptions options = new RequestOptions()
				.priority(Priority.HIGH)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.skipMemoryCache(skipMemoryCache);
			//支持8888位图
			options = options.format(DecodeFormat.PREFER_ARGB_8888);
			// The size applies only for exactly two positive values, width then height. For
			// example, {200, 100} decodes to 200 by 100 pixels; anything else loads at the image's
			// own size.
			if (funcSize != null && funcSize.length == 2 && funcSize[0] > 0 && funcSize[1] > 0) {
				options = options.override(funcSize[0], funcSize[1]);
			}
			// submit() loads with no view, so the drawable reaches the caller only through the
			// listener. Returning false in both callbacks leaves Glide's normal result handling in
			// place.
			requestManager.asDrawable().load(glideUrl).apply(options).listener(new RequestListener<Drawable>() {
				@Override
				public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
					boolean isFirstResource) {
					if (listener != null) {
						listener.failed();
					}
					return false;
				}

				@Override
				public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
					DataSource dataSource, boolean isFirstResource) {
					if (listener != null) {
						listener.success();
					}
					if (listener != null) {
						listener.success(resource);
					}
					return false;
				}
			}).submit();
		}
	}

	/**
	 * Each ImageView overload below adds one default: no listener, no error drawable, dontAnimate
	 * false, asCircle false, then no transformation.
	 */
	public static void loadUrl(String url, ImageView iv) {
		loadUrl(url, iv, null);
	}

	public static void loadUrl(String url, ImageView iv, GlideLoadListener listener) {
		loadUrl(url, iv, listener, null);
	}

	public static void loadUrl(String url, ImageView iv, GlideLoadListener listener, Drawable errResId) {
		loadUrl(url, iv, listener, errResId, false);
	}

	public static void loadUrl(String url, ImageView iv, GlideLoadListener listener, Drawable errResId, boolean dontAnimate) {
		loadUrl(url, iv, listener, errResId, dontAnimate, false);
	}

	public static void loadUrl(String url, ImageView iv, GlideLoadListener listener, Drawable errResId, boolean dontAnimate, boolean asCircle) {
		loadUrl(url, iv, listener, errResId, dontAnimate, asCircle, null);
	}

	/**
	 * The given transformation, followed by the circle crop when asCircle, so that the image stays
	 * circular: a transformation set on the options replaces the circle crop they start with.
	 */
	private static Transformation<Bitmap> thenCircle(BitmapTransformation transformation, boolean asCircle) {
		return asCircle ? new MultiTransformation<>(transformation, new CircleCrop()) : transformation;
	}

	public static void loadUrl(String url, ImageView iv, GlideLoadListener listener, Drawable errResId,
		boolean dontAnimate, boolean asCircle, BitmapTransformation transformation) {
		RequestOptions options ;
		if (asCircle) {
			// Circle crop is the base options; a transformation given below runs first and the
			// circle crop last, so the image stays circular.
			options = RequestOptions.circleCropTransform();
		} else {
			options = new RequestOptions();
		}
		options = options.format(DecodeFormat.PREFER_ARGB_8888);
		// errResId shows while loading, when the load fails, and when the model is null.
		if (errResId != null) {
			options = options.placeholder(errResId).error(errResId).fallback(errResId);
		}

		if (transformation != null){
			options = options.transform(thenCircle(transformation, asCircle));
		}

		options = options
			.priority(Priority.HIGH);
		options = options
			.diskCacheStrategy(DiskCacheStrategy.ALL);
		if (!dontAnimate) {
			options = options.dontAnimate();
		}
		// An empty url reports failure and shows errResId in the view, or clears the view when
		// there is none.
		if (TextUtils.isEmpty(url)) {
			if (listener != null) {
				listener.failed();
			}
			if (errResId != null) {
				// The error drawable goes through the same options, so the circle crop and any
				// transformation shape it too.
				Glide.with(iv.getContext()).load(errResId).apply(options).into(iv);
			} else if (iv != null) {
				Glide.with(iv.getContext()).clear(iv);
			}
		} else {
			// into(iv) binds the request to the view, so Glide cancels any earlier request still
			// running for that view.
			Glide.with(iv.getContext()).load(url).apply(options).listener(new RequestListener<Drawable>() {
				@Override
				public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
					boolean isFirstResource) {
					if (listener != null) {
						listener.failed();
					}
					return false;
				}

				@Override
				public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
					DataSource dataSource, boolean isFirstResource) {
					if (listener != null) {
						listener.success();
					}
					if (listener != null) {
						listener.success(resource);
					}
					return false;
				}
			}).into(iv);
		}
	}

	/**
	 * Target loader: works like the ImageView loader, plus an optional seSize override, but it
	 * rejects any url that is not http or https.
	 */
	public static void loadUrl(String url, Context context,Target view, int[] seSize, GlideLoadListener listener,
		Drawable errResId, boolean dontAnimate, boolean asCircle, BitmapTransformation transformation) {
		RequestOptions options ;
		if (asCircle) {
			options = RequestOptions.circleCropTransform();
		} else {
			options = new RequestOptions();
		}
		options = options.format(DecodeFormat.PREFER_ARGB_8888);
		if (errResId != null) {
			options = options.placeholder(errResId).error(errResId).fallback(errResId);
		}

		if (transformation != null){
			options = options.transform(thenCircle(transformation, asCircle));
		}

		options = options
			.priority(Priority.HIGH);
		options = options
			.diskCacheStrategy(DiskCacheStrategy.ALL);
		// seSize follows the same rule as funcSize: two positive values, width then height.
		if (seSize != null && seSize.length == 2 && seSize[0] > 0 && seSize[1] > 0) {
			options = options.override(seSize[0], seSize[1]);
		}
		if (!dontAnimate) {
			options = options.dontAnimate();
		}
		if (!URLUtil.isNetworkUrl(url)) {
			if (listener != null) {
				listener.failed();
			}
			// With no errResId nothing is loaded, and the target keeps what it showed before.
			if (errResId != null) {
				Glide.with(context).load(errResId).apply(options).into(view);
			}
		} else {
			// Unlike the ImageView loader, this one wraps the url in a GlideUrl before loading.
			GlideUrl glideUrl = new GlideUrl(url);
			Glide.with(context).load(glideUrl).apply(options).listener(new RequestListener<Drawable>() {
				@Override
				public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
					boolean isFirstResource) {
					if (listener != null) {
						listener.failed();
					}
					return false;
				}

				@Override
				public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
					DataSource dataSource, boolean isFirstResource) {
					if (listener != null) {
						listener.success();
					}
					if (listener != null) {
						listener.success(resource);
					}
					return false;
				}
			}).into(view);
		}
	}
}
