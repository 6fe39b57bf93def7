// Stand-in for xUtils 2 (not served): HTTP requests and file downloads over HttpURLConnection, answered on the main thread.
package com.lidroid.xutils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class HttpUtils {

    /** Sends the query parameters in the URL and, for POST, the body parameters (multipart when files are added). */
    public HttpHandler<String> send(HttpRequest.HttpMethod method, String url, RequestParams params,
                                    RequestCallBack<String> callBack) {
        // Each call here opens a new connection; xUtils 2 can instead answer a repeated GET from
        // its in-memory cache.
        return new HttpHandler<String>(callBack) {
            @Override
            protected String request() throws Exception {
                RequestParams p = params != null ? params : new RequestParams();
                String query = p.getQueryString();
                HttpURLConnection conn = open(query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query);
                conn.setRequestMethod(method.name());
                if (method != HttpRequest.HttpMethod.GET) {
                    p.writeBody(conn);
                }
                checkStatus(conn);
                try (InputStream in = conn.getInputStream()) {
                    return new String(in.readAllBytes(), charsetOf(conn));
                }
            }
        }.start();
    }

    /**
     * Writes the response to target. With autoResume an existing file is continued with a Range request
     * (and rewritten when the server sends the whole file). autoRename is not done: the only caller passes false.
     */
    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
                                      RequestCallBack<File> callBack) {
        return new HttpHandler<File>(callBack) {
            @Override
            protected File request() throws Exception {
                File file = new File(target);
                long have = autoResume && file.exists() ? file.length() : 0;
                HttpURLConnection conn = open(url);
                if (have > 0) {
                    conn.setRequestProperty("Range", "bytes=" + have + "-");
                }
                checkStatus(conn);
                if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                    have = 0;
                }
                long length = conn.getContentLengthLong();
                long total = length < 0 ? -1 : have + length;
                File dir = file.getAbsoluteFile().getParentFile();
                if (dir != null) {
                    dir.mkdirs();
                }
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, have > 0)) {
                    byte[] buffer = new byte[8192];
                    long current = have;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        current += n;
                        loading(total, current);
                    }
                }
                return file;
            }
        }.start();
    }

    private static void checkStatus(HttpURLConnection conn) throws IOException, HttpException {
        int code = conn.getResponseCode();
        if (code >= 300) {
            throw new HttpException(code + " " + conn.getResponseMessage());
        }
    }

    private static Charset charsetOf(HttpURLConnection conn) {
        String type = conn.getContentType();
        int i = type == null ? -1 : type.toLowerCase().indexOf("charset=");
        if (i < 0) {
            return StandardCharsets.UTF_8;
        }
        return Charset.forName(type.substring(i + 8).split(";")[0].replace("\"", "").trim());
    }
}
