/*
 * fault takes a plain Object, so implementers must check its type before using it.
 */
package com.ixnevex.model.interfaces;

/**
 * The answer of a server call, on the main thread: the parsed reply, or a fault (the error, or null
 * when the server said no).
 */
public interface DataInvokeCallBack<T> {

    void success(T data);

    void fault(Object data);
}
