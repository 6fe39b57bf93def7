// Stand-in for the in-house DLNA module (missing; built on Cling, not served): an action sent to the chosen renderer.
package com.renvimex.dlna.callback;

import org.fourthline.cling.model.meta.Device;

public class ActionCallback {
    public final String action;
    public final Device device;

    public ActionCallback(String action, Device device) {
        this.action = action;
        this.device = device;
    }
}
