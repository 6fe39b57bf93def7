/*
 * Streams a file into an OkHttp request in 4096-byte chunks. After each chunk it posts a
 * percentage to the callbacks on the main thread, since writeTo runs on the network thread. An I/O
 * error posts onError and is rethrown so the call fails; a completed write posts onFinish.
 */
package com.ixnevex.newsmodule.fragment.baoliao.api;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A file part of an upload that reports, on the main thread, how much of the file has been written.
 */
public class ProgressRequestBody extends RequestBody {

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);

        void onError();

        void onFinish();
    }

    /**
     * Bound to the main looper, so the callbacks may touch views.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final File file;
    private final MediaType contentType;
    /** The part's file name. */
    private final String name;
    private final UploadCallbacks callbacks;

    public ProgressRequestBody(File file, MediaType contentType, String name, UploadCallbacks callbacks) {
        this.file = file;
        this.contentType = contentType;
        this.name = name;
        this.callbacks = callbacks;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        // Must match the bytes writeTo sends; both read the same file length.
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total = file.length();
        long sent = 0;
        byte[] buffer = new byte[4096];
        try (InputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                sent += read;
                // Example: for a 10000-byte file, sent is 8192 after the second chunk, giving 81.
                // An empty file never enters the loop, so only onFinish is posted; the max only
                // guards the division.
                final int percentage = (int) (100 * sent / Math.max(total, 1));
                post(() -> callbacks.onProgressUpdate(percentage));
            }
        } catch (IOException e) {
            post(callbacks::onError);
            throw e;
        }
        post(callbacks::onFinish);
    }

    private void post(Runnable call) {
        // With null callbacks the upload still runs, but nothing is reported.
        if (callbacks != null) {
            MAIN.post(call);
        }
    }
}
