/*
 * In BaseResult, the one implementation shown, getData is null whenever isSuccess is false.
 */
package com.pelrelia.live.sdk.interfaces;

/**
 * A reply of the live API: whether it succeeded, its data, or the server's message.
 */
public interface IHqyLiveSDKResult<T> {

    boolean isSuccess();

    T getData();

    String getMessage();
}
