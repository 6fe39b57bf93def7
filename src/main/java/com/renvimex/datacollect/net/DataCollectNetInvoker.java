/*
 * Holds one shared HTTP client and the event URL derived from the host. init creates the client
 * and must run before any post, resetBaseUrlHost sets where posts go, and postAppCollectData
 * serializes the params with Gson and sends them synchronously.
 */
package com.renvimex.datacollect.net;

import com.google.gson.Gson;
import com.renvimex.datacollect.datamodel.EventParams;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts reports as JSON to "api/datacollect/event" under the collector's host. The post runs on the
 * calling thread (the collector's beat thread), so reports reach the server in the order they are
 * made; the callback hears the answer before the call returns.
 */
public class DataCollectNetInvoker {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final String EVENT_PATH = "api/datacollect/event";

    private static OkHttpClient client;
    private static volatile HttpUrl eventUrl;

    public static synchronized void init() {
        if (client == null) {
            client = new OkHttpClient();
        }
    }

    /**
     * Resolves the path relative to the host. A base whose path ends in "/" keeps its last
     * segment, while one without the slash loses it; an unparsable or empty host clears the URL.
     */
    public static void resetBaseUrlHost(String host) {
        HttpUrl base = HttpUrl.parse(host);
        eventUrl = base == null ? null : base.resolve(EVENT_PATH);
    }

    public static void postAppCollectData(EventParams eventParams, INetCallback<EventParams> callback) {
        callback.setData(eventParams);
        HttpUrl url = eventUrl;
        if (url == null) {
            // no host set yet: there is no call to make
            callback.onFailure(null, new IOException("no data collect host"));
            return;
        }
        Call call = client.newCall(new Request.Builder().url(url)
                .post(RequestBody.create(JSON, new Gson().toJson(eventParams))).build());
        // The response is closed when onResponse returns, so the callback must read the body
        // inside it. HTTP error codes arrive in onResponse too; only I/O failures reach onFailure.
        try (Response response = call.execute()) {
            callback.onResponse(call, response);
        } catch (IOException e) {
            callback.onFailure(call, e);
        }
    }
}
