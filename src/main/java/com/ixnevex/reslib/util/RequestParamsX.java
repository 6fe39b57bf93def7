/*
 * Exposes the parameter map that HTTPClient turns into a form body or query string.
 */
package com.ixnevex.reslib.util;

import com.loopj.android.http.RequestParams;

import java.util.Map;

/**
 * The parameters of a request sent by HTTPClient.
 */
public class RequestParamsX extends RequestParams {

    /**
     * Package-private, so only this package can read it; it returns the inherited urlParams field
     * itself.
     */
    Map<String, String> values() {
        return urlParams;
    }
}
