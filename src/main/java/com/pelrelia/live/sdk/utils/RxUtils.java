/*
 * Two transformers that controllers chain in this order. classTransform turns each JSON reply into
 * a result object, and schedulersTransformer then moves subscription to the io scheduler and
 * delivery to the main thread.
 */
package com.pelrelia.live.sdk.utils;

import com.pelrelia.live.sdk.model.callback.BaseResult;

import org.json.JSONObject;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxUtils {

    /**
     * Reads each reply into a new classRef, a BaseResult subclass.
     */
    public static <T> ObservableTransformer<JSONObject, T> classTransform(final Class<T> classRef) {
        return upstream -> upstream.map(json -> {
            // classRef needs an accessible no-argument constructor and must extend BaseResult.
            // Otherwise newInstance or the cast throws, and the stream ends in onError.
            T result = classRef.newInstance();
            ((BaseResult<?>) result).read(json);
            return result;
        });
    }

    /**
     * Runs the stream on the io scheduler and delivers its results on the main thread.
     */
    public static <T> ObservableTransformer<T, T> schedulersTransformer() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
