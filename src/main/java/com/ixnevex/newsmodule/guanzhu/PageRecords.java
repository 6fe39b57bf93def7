/*
 * Holds one account. userId is read through its getter; the other three fields are public and set
 * directly.
 */
package com.ixnevex.newsmodule.guanzhu;

/**
 * A media account of the follow list: its id, picture and name, and whether the user follows it.
 */
public class PageRecords {

    private String userId;
    public String userImage;
    public String userNickName;
    public boolean attention;

    public PageRecords() {
    }

    public String getUserId() {
        return userId;
    }
}
