/*
 * Serialized to JSON with fastjson, which uses each public field name as the key.
 */
package com.pelrelia.live.sdk.model.request;

/**
 * What every request of the live API carries: the live group.
 */
public class BaseEntity {
    public String group_id;
}
