/*
 * Only the RTMP address is exposed, through one getter.
 */
package com.pelrelia.live.sdk.interfaces;

/**
 * The addresses a live room is watched from.
 */
public interface IPull_url {

    String getRtmp();
}
