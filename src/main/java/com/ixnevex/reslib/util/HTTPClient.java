/*
 * Sends form parameters to a server with OkHttp and fills a caller-supplied receiver from the JSON
 * reply. postData puts the parameters in a POST body, and deleteData appends them to the URL's
 * query. Both take the parameter map out of a RequestParamsX, collapse repeated slashes in the
 * URL, and pass the built request to send. send runs the call on an IO thread, then delivers the
 * filled receiver, or the error, to the callback on the Android main thread. Every request goes
 * through one static OkHttpClient.
 */
package com.ixnevex.reslib.util;

import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts or deletes with form parameters (a delete carries them in the query) and reads the JSON
 * reply into reciver, handed to back on the main thread.
 */
public class HTTPClient {

    /**
     * One client for every call, so all requests share its connection pool and dispatcher instead
     * of each opening its own.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public <T extends BaseMessageReciver> void postData(String url, RequestParams params, LoadNetworkBack<T> back, T reciver) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : values(params).entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        send(new Request.Builder().url(clean(url)).post(form.build()).build(), back, reciver);
    }

    public <T extends BaseMessageReciver> void deleteData(String url, RequestParams params, LoadNetworkBack<T> back, T reciver) {
        // The parsed URL keeps any query it already has, and the parameters are appended after it.
        HttpUrl.Builder query = HttpUrl.parse(clean(url)).newBuilder();
        for (Map.Entry<String, String> entry : values(params).entrySet()) {
            query.addQueryParameter(entry.getKey(), entry.getValue());
        }
        send(new Request.Builder().url(query.build()).delete().build(), back, reciver);
    }

    private static Map<String, String> values(RequestParams params) {
        // params must really be a RequestParamsX; a plain RequestParams fails this cast with a
        // ClassCastException before any request is made.
        return ((RequestParamsX) params).values();
    }

    /** The callers join ServerURL and "/api/..." into a double slash; the server's path has one. */
    private static String clean(String url) {
        return url.replaceAll("(?<!:)//+", "/");
    }

    private static <T extends BaseMessageReciver> void send(Request request, LoadNetworkBack<T> back, T reciver) {
        Observable.fromCallable(() -> {
                    try (Response response = CLIENT.newCall(request).execute()) {
                        // The whole body is read as a string and parsed as a JSON object; a body
                        // that is not a JSON object throws here, and the error reaches
                        // back.Failure. The try block closes the response either way.
                        reciver.readFromJson(new JSONObject(response.body().string()));
                        return reciver;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(back::Suceess, back::Failure);
    }
}
