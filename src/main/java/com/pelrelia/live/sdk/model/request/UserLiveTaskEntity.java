/*
 * user_ids is a single string rather than a list, sent next to the paging fields.
 */
package com.pelrelia.live.sdk.model.request;

/**
 * A page of the lives of some users.
 */
public class UserLiveTaskEntity extends BaseEntity {
    public int page;
    public int page_size;
    public String user_ids;
}
