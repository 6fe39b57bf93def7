package com.pelrelia.live.sdk.interfaces;

/**
 * The recordings of an ended live.
 */
public interface IVod_url {
}
