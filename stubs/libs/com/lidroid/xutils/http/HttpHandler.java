// Stand-in for xUtils 2 (not served): one request running on a background thread, callbacks posted to the main thread.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class HttpHandler<T> {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final RequestCallBack<T> callBack;
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;
    private long lastLoadingReport;

    protected HttpHandler(RequestCallBack<T> callBack) {
        this.callBack = callBack;
    }

    /** Runs on the background thread and returns what onSuccess receives. */
    protected abstract T request() throws Exception;

    public HttpHandler<T> start() {
        post(callBack::onStart);
        // Every request gets its own thread here, while xUtils 2 runs requests on a shared thread
        // pool.
        Thread thread = new Thread(this::run, "HttpHandler");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    /** Stops the request; no callback follows. */
    public void cancel() {
        cancelled = true;
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }

    private void run() {
        try {
            ResponseInfo<T> info = new ResponseInfo<>(request());
            post(() -> callBack.onSuccess(info));
        } catch (Exception e) {
            HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e);
            String msg = e.getMessage() != null ? e.getMessage() : e.toString();
            post(() -> callBack.onFailure(error, msg));
        } finally {
            HttpURLConnection c = connection;
            if (c != null) {
                c.disconnect();
            }
        }
    }

    /** Opens the connection that cancel() breaks. */
    protected HttpURLConnection open(String url) throws IOException {
        connection = (HttpURLConnection) new URL(url).openConnection();
        if (cancelled) {
            throw new IOException("cancelled");
        }
        return connection;
    }

    /** Reports download progress at most every 100 ms, and always when complete. */
    protected void loading(long total, long current) {
        long now = System.nanoTime() / 1_000_000;
        // xUtils 2 paces onLoading by the callback's own rate setting, which this stub does not
        // have.
        if (current == total || now - lastLoadingReport >= 100) {
            lastLoadingReport = now;
            post(() -> callBack.onLoading(total, current, false));
        }
    }

    private void post(Runnable r) {
        mainHandler.post(() -> {
            if (!cancelled) {
                r.run();
            }
        });
    }
}
