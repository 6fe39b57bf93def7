package com.ixnevex.newsmodule.fragment.baoliao;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

import io.reactivex.ObservableTransformer;

/**
 * Turns the server's replies into model objects.
 */
public class TransUtils {

    /**
     * Reads each reply into a new instance of cls (fastjson, by its bean properties).
     */
    public static <T> ObservableTransformer<JSONObject, T> fastJSonTransform(final Class<T> cls) {
        return upstream -> upstream.map(json -> JSON.parseObject(json.toString(), cls));
    }
}
