/*
 * Reads a url's query parameters into a map that keeps their order.
 */
package com.ixnevex.model.utils;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Helpers for the urls the web pages open.
 */
public class WebViewUtils {

    /** The query parameters of url, in order (decoded). */
    public static Map<String, String> getUrlParms(String url) {
        Map<String, String> map = new LinkedHashMap<>();
        Uri uri = Uri.parse(url);
        // Opaque urls such as mailto: have no query to read, so they give an empty map.
        if (uri.isOpaque()) {
            return map;
        }
        for (String name : uri.getQueryParameterNames()) {
            // A repeated name keeps only its first value.
            map.put(name, uri.getQueryParameter(name));
        }
        return map;
    }
}
