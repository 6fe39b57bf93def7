/*
 * Holds only a success flag and the server's message, with no payload.
 */
package com.ixnevex.newsmodule.fragment.baoliao.model.add;

/**
 * The reply to a submitted tip-off.
 */
public class SubmitRevelationReturnData {
    private boolean state;
    private String message;

    public boolean isState() {
        return state;
    }

    public String getMessage() {
        return message;
    }
}
