// Stand-in for xUtils 2 (not served): the result a successful request hands to RequestCallBack.onSuccess.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    /** The response body as text for send(), the written file for download(). */
    public final T result;

    /**
     * Only the result is kept here, while xUtils 2's ResponseInfo also carries the status code,
     * headers and whether it came from the cache.
     */
    ResponseInfo(T result) {
        this.result = result;
    }
}
