/*
 * Does not extend BaseEntity, so this request carries only userid and no group_id.
 */
package com.pelrelia.live.sdk.model.request;

/**
 * Asks for the IM signature of a user.
 */
public class ImSignEntity {
    public String userid;
}
