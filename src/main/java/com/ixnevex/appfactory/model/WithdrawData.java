/*
 * A single withdrawal as read from the server. Amount and creation time are display text, and
 * status tells in-progress from paid.
 */
package com.ixnevex.appfactory.model;

/**
 * One withdrawal of red-envelope money; status 0 is in progress, 1 paid out.
 */
public class WithdrawData {

    private String price;
    private String create_time_format;
    private int status;

    public String getPrice() {
        return price;
    }

    public String getCreate_time_format() {
        return create_time_format;
    }

    public int getStatus() {
        return status;
    }
}
