/*
 * A red envelope as read from the server. Amount and end time stay display strings, and status
 * says whether it is still to claim.
 */
package com.ixnevex.appfactory.model;

/**
 * One red envelope of the user; status 0 is still to claim, 1 claimed.
 */
public class RedEnvelopeData {

    private String red_code;
    private String scene_name;
    private String receive_price;
    private String end_time_format;
    /**
     * 0 or 1. setStatus is the only setter, so this is the one field that changes after the object
     * is filled.
     */
    private int status;

    public String getRed_code() {
        return red_code;
    }

    public String getScene_name() {
        return scene_name;
    }

    public String getReceive_price() {
        return receive_price;
    }

    public String getEnd_time_format() {
        return end_time_format;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
