/*
 * Builds url queries in two ways: joining a map into an encoded "k=v&k=v" string, or merging a map
 * into an existing url's query so that the map's values win.
 */
package com.ixnevex.model.utils;

import android.net.Uri;

import java.util.Map;

/**
 * Builds the query part of the urls the app opens.
 */
public class WebUrlContractParam {

    /** "k1=v1&k2=v2", the values encoded. */
    public static String parseMap2HTTPParam(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (builder.length() > 0) {
                // The separator goes before every pair except the first; for example, {a:1, b:2}
                // gives "a=1&b=2".
                builder.append('&');
            }
            // Only values are encoded; keys go in as they are. A null value becomes an empty one,
            // as in "a=".
            builder.append(entry.getKey()).append('=').append(Uri.encode(entry.getValue() == null ? "" : entry.getValue()));
        }
        return builder.toString();
    }

    // area: news
    /** The url with params added to its query (replacing parameters of the same name). */
    public static String getAddParameterContract(android.content.Context context, String url, Map<String, String> params) {
        // A null url is treated as an empty one.
        Uri uri = Uri.parse(url == null ? "" : url);
        // Rebuilds the query from scratch: the kept old parameters come first, then the map's. For
        // example, an old "page=1" with params {page:2} yields a single "page=2".
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (!params.containsKey(name)) {
                for (String value : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, value);
                }
            }
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }
}
