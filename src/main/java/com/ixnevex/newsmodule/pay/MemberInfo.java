/*
 * Holds the user's membership as read-only values; neither field has a setter.
 */
package com.ixnevex.newsmodule.pay;

/**
 * The user's membership: is_vip, and vip_time, the end of the membership in milliseconds.
 */
public class MemberInfo {

    private long vip_time;
    private boolean is_vip;

    public long getVip_time() {
        return vip_time;
    }

    public boolean getIs_vip() {
        return is_vip;
    }
}
