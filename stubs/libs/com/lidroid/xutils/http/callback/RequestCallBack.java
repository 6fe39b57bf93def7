// Stand-in for xUtils 2 (not served): callbacks of a request, all called on the main thread.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    /**
     * There is no onCancelled() here, while xUtils 2's callback has one that is called when a
     * request is cancelled.
     */
    public void onStart() {
    }

    /** total is -1 when the server does not say the length. */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
