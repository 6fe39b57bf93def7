/*
 * Sends the live's int id and the user id together with the group.
 */
package com.pelrelia.live.sdk.model.request;

/**
 * The heartbeat of a running live.
 */
public class HeartPackageEntity extends BaseEntity {
    public int id;
    public String user_id;
}
