// Stand-in for the in-house DLNA module (missing; built on Cling, not served): a bound service whose binder is the IDLNAManager. No UPnP here: a search finds the renderers a test puts on the "network" (NETWORK).
package com.renvimex.dlna.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.renvimex.dlna.controller.play.IDLNAPlayerController;
import com.renvimex.dlna.manager.IDLNAManager;
import com.renvimex.dlna.manager.IDeviceManager;

import org.fourthline.cling.model.meta.Device;

import java.util.ArrayList;
import java.util.List;

public class DLNAPlayService extends Service {

    /** The renderers on the network; none unless a test adds one. */
    public static final List<Device> NETWORK = new ArrayList<>();

    /** The address last sent to a renderer, and the renderer playing it (null when none). */
    public static String playingUrl;
    public static Device playingDevice;

    private final Manager binder = new Manager();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private static class Manager extends Binder implements IDLNAManager, IDLNAPlayerController {
        private final List<Device> devices = new ArrayList<>();
        private IDeviceManager.OnDeviceChangeListener listener;
        private Device selected;
        private String url;

        @Override
        public List<Device> getDeviceList() {
            return devices;
        }

        @Override
        public void setDeviceChangeListener(IDeviceManager.OnDeviceChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public void searchDevices() {
            for (Device device : new ArrayList<>(NETWORK)) {
                if (!devices.contains(device)) {
                    devices.add(device);
                    if (listener != null) {
                        listener.onDeviceChange(new ArrayList<>(devices), device);
                    }
                }
            }
        }

        @Override
        public void setSelectDevice(Device device) {
            selected = device;
        }

        @Override
        public IDLNAPlayerController getDLNAPlayerController() {
            return this;
        }

        @Override
        public void setPlayUrl(String url) {
            this.url = url;
            if (selected != null) {
                playingUrl = url;
                playingDevice = selected;
            }
        }

        @Override
        public void play() {
            if (selected != null && url != null) {
                playingUrl = url;
                playingDevice = selected;
            }
        }
    }
}
