/*
 * A Retrofit converter factory. It reads replies only for methods declared to return JSONObject,
 * but it serializes every request body, whatever its type, to JSON with fastjson.
 */
package com.pelrelia.live.sdk.net;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Sends request entities as JSON and reads replies as org.json objects.
 */
public class JSONObjectConvertFactory extends Converter.Factory {

    static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit this factory cannot convert the type, so Retrofit moves on
        // to the next registered factory.
        if (type != JSONObject.class) {
            return null;
        }
        return (Converter<ResponseBody, JSONObject>) body -> {
            try {
                return new JSONObject(body.string());
            } catch (JSONException e) {
                // Wrapping the parse error in an IOException makes a malformed reply fail the call
                // the same way a network error does, ending in the subscriber's onError.
                throw new IOException(e);
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return (Converter<Object, RequestBody>) value -> RequestBody.create(JSON_TYPE, JSON.toJSONString(value));
    }
}
