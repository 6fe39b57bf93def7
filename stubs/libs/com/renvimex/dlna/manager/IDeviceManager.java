// Stand-in for the in-house DLNA module (missing; built on Cling, not served): the renderers found on the network.
package com.renvimex.dlna.manager;

import org.fourthline.cling.model.meta.Device;

import java.util.List;

public interface IDeviceManager {
    interface OnDeviceChangeListener {
        /** deviceList: all found so far; changeDevice: the one just found. */
        void onDeviceChange(List<Device> deviceList, Device changeDevice);
    }
}
