/*
 * Adds page and page_size next to group_id. Unset ints are sent as 0.
 */
package com.pelrelia.live.sdk.model.request;

/**
 * A page of the group's rooms.
 */
public class GetLiveRoomListEntity extends BaseEntity {
    public int page;
    public int page_size;
}
