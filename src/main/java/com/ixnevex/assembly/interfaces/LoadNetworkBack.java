/*
 * Callbacks for a load; exactly which one fires depends on the loader.
 */
package com.ixnevex.assembly.interfaces;

/**
 * Result of a network load: the parsed data, a failure, or the raw text of the reply.
 */
public interface LoadNetworkBack<T> {

    void Suceess(T data);

    void Failure(Object error);

    void otherData(String data);
}
