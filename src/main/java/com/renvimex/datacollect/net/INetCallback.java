/*
 * An OkHttp Callback that also holds the report it answers, set through setData.
 */
package com.renvimex.datacollect.net;

import okhttp3.Callback;

/**
 * The answer to one report; it is given the report it answers before the request goes out, so a
 * failure can send the same report again.
 */
public interface INetCallback<T> extends Callback {

    void setData(T data);
}
