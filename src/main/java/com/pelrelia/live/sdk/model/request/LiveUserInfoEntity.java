/*
 * Adds user_id to the inherited group_id for the user info request.
 */
package com.pelrelia.live.sdk.model.request;

/**
 * The anchor data of a user.
 */
public class LiveUserInfoEntity extends BaseEntity {
    public String user_id;
}
