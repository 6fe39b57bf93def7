/*
 * Lets the rest of the OkHttp chain run first and then writes one debug line with method, URL and
 * status code. Requests and responses pass through unchanged, and a call that fails with
 * IOException leaves no line.
 */
package com.pelrelia.live.sdk.net;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each call of the live API with the answer's status.
 */
public class HqyLiveSDKInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        Log.d(HqyLiveSDK.TAG, request.method() + " " + request.url() + " -> " + response.code());
        return response;
    }
}
