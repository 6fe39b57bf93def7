/*
 * A pair of callbacks. The signature arrives as a plain string on success, and a message text
 * arrives on failure.
 */
package com.pelrelia.live.sdk.interfaces;

/**
 * Receives the IM user signature the live API hands out, or why it did not.
 */
public interface IHqyIMSignResult {

    void getImSignResult(String signResult);

    void getImSignError(String errorMsg);
}
