/*
 * Builds RxJava transformers that turn each JSONObject in a stream into a model by printing it to
 * a string and parsing that with fastjson into the given class.
 */
package com.ixnevex.newsmodule.fragment.baoliao;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

import io.reactivex.ObservableTransformer;

/**
 * Turns the server's replies into model objects.
 */
public class TransUtils {

    /** A model that keeps the reply it was read from. */
    public interface OriginData {
        void setOriginData(JSONObject originData);
    }

    /**
     * Reads each reply into a new instance of cls (fastjson, by its bean properties).
     */
    public static <T> ObservableTransformer<JSONObject, T> fastJSonTransform(final Class<T> cls) {
        // A parse exception thrown inside map ends the stream with onError.
        return upstream -> upstream.map(json -> JSON.parseObject(json.toString(), cls));
    }

    /** As fastJSonTransform, and the model also gets the reply itself. */
    public static <T extends OriginData> ObservableTransformer<JSONObject, T> fastJSonTransformByWriteOriginData(final Class<T> cls) {
        return upstream -> upstream.map(json -> {
            T result = JSON.parseObject(json.toString(), cls);
            // The model gets the same JSONObject instance that was parsed.
            result.setOriginData(json);
            return result;
        });
    }
}
