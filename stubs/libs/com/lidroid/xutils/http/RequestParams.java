// Stand-in for xUtils 2 (not served): query, form and file parameters of a request, written as a form or multipart body.
package com.lidroid.xutils.http;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RequestParams {

    private final String charset;
    private final List<NameValuePair> queryParams = new ArrayList<>();
    private final List<NameValuePair> bodyParams = new ArrayList<>();
    private final Map<String, File> fileParams = new LinkedHashMap<>();

    public RequestParams() {
        this("UTF-8");
    }

    public RequestParams(String charset) {
        this.charset = charset;
    }

    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new BasicNameValuePair(name, value));
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new BasicNameValuePair(name, value));
    }

    /** A file makes the body multipart. */
    public void addBodyParameter(String name, File file) {
        fileParams.put(name, file);
    }

    /** A new list on every call, so a subclass may add to it (XUtilsRequestParams adds the signature). */
    public List<NameValuePair> getQueryStringParams() {
        return new ArrayList<>(queryParams);
    }

    /** The URL-encoded query parameters, as getQueryStringParams() gives them. */
    public String getQueryString() throws UnsupportedEncodingException {
        return encode(getQueryStringParams());
    }

    /** Writes the body parameters and files, if any, to the connection. */
    public void writeBody(HttpURLConnection conn) throws IOException {
        if (bodyParams.isEmpty() && fileParams.isEmpty()) {
            return;
        }
        conn.setDoOutput(true);
        if (fileParams.isEmpty()) {
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(encode(bodyParams).getBytes(charset));
            }
            return;
        }
        String boundary = "xutils" + System.nanoTime();
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        conn.setChunkedStreamingMode(0);
        try (OutputStream out = conn.getOutputStream()) {
            for (NameValuePair p : bodyParams) {
                write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p.getName() + "\"\r\n\r\n"
                        + (p.getValue() == null ? "" : p.getValue()) + "\r\n");
            }
            for (Map.Entry<String, File> f : fileParams.entrySet()) {
                write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f.getKey()
                        + "\"; filename=\"" + f.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                Files.copy(f.getValue().toPath(), out);
                write(out, "\r\n");
            }
            write(out, "--" + boundary + "--\r\n");
        }
    }

    private void write(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(charset));
    }

    private String encode(List<NameValuePair> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (NameValuePair p : params) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(p.getName(), charset)).append('=')
                    .append(p.getValue() == null ? "" : URLEncoder.encode(p.getValue(), charset));
        }
        return sb.toString();
    }
}
