/*
 * A base that holds the reply handler for a subclass's server calls; destory() forwards to that
 * handler and does nothing when none was set.
 */
package com.ixnevex.model.utils;

import com.ixnevex.model.BaseDataReciverHandler;

/**
 * The base of the classes that call the server for a screen; destory() stops the replies still on
 * their way from reaching the screen.
 */
public class BaseDataInvoker {

    protected BaseDataReciverHandler dataReciver;

    public void destory() {
        if (dataReciver != null) {
            dataReciver.destory();
        }
    }
}
