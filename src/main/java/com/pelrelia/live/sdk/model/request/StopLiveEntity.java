/*
 * The live id is a string here, whereas HeartPackageEntity sends it as an int.
 */
package com.pelrelia.live.sdk.model.request;

/**
 * Ends a live.
 */
public class StopLiveEntity extends BaseEntity {
    public String id;
    public String user_id;
}
