/*
 * Adds user_id to the inherited group_id, and both go out as JSON keys.
 */
package com.pelrelia.live.sdk.model.request;

/**
 * The room of one anchor.
 */
public class GetLiveRoomDetailEntity extends BaseEntity {
    public String user_id;
}
