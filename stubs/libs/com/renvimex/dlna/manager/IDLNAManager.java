// Stand-in for the in-house DLNA module (missing; built on Cling, not served): search, choose a renderer, play on it.
package com.renvimex.dlna.manager;

import com.renvimex.dlna.controller.play.IDLNAPlayerController;

import org.fourthline.cling.model.meta.Device;

import java.util.List;

public interface IDLNAManager {
    List<Device> getDeviceList();

    void setDeviceChangeListener(IDeviceManager.OnDeviceChangeListener listener);

    void searchDevices();

    void setSelectDevice(Device device);

    IDLNAPlayerController getDLNAPlayerController();
}
