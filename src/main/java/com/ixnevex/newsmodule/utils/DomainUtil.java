/*
 * Parses the url with Uri and returns its host, or an empty string for a null url or one without a
 * host.
 */
package com.ixnevex.newsmodule.utils;

import android.net.Uri;

/**
 * The host of a url ("" for none).
 */
public class DomainUtil {

    public static String getDomain(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        return host == null ? "" : host;
    }
}
