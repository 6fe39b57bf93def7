/*
 * Unlike the tip-off upload reply, state here is an integer code rather than a flag. It comes with
 * a message and the nested list of image ids.
 */
package com.ixnevex.newsmodule.fragment.baoliao.model.polotics;

/**
 * The reply to a question's image upload; state 200 means stored.
 */
public class PoliticsSubmitImageReturnData {
    private int state;
    private String message;
    private PoliticsImageReturnData data;

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public PoliticsImageReturnData getData() {
        return data;
    }
}
