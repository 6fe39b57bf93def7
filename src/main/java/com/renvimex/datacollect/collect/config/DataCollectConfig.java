/*
 * One shared settings object is held in a static field and replaced whole. Callers build a new
 * instance with the chaining setters and pass it to setConfig, which stores it and then calls
 * every registered listener with it.
 */
package com.renvimex.datacollect.collect.config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The collector's settings: the server it posts to, whether it collects, the heartbeat intervals
 * (ms), how often an event is tried, the position and the user. {@link #setConfig} replaces the
 * current settings and tells the listeners.
 */
public class DataCollectConfig implements IConfig {

    /**
     * volatile, so a config swapped on one thread is seen by readers on other threads.
     */
    private static volatile DataCollectConfig config = new DataCollectConfig();
    /**
     * A copy-on-write list, so a listener may register or unregister during a notification without
     * breaking the loop, which works on a snapshot.
     */
    private static final List<OnConfigChangedListener> listeners = new CopyOnWriteArrayList<>();

    private String host = "";
    private boolean enableCollect = true;
    /**
     * 60000 ms is one minute; 30000 ms below is half a minute.
     */
    private int appBeatTime = 60000;
    private int pageBeatTime = 30000;
    private int repeatCount = 3;
    private String longitude = "";
    private String latitude = "";
    private String userId = "";

    public interface OnConfigChangedListener {
        void onConfigChange(DataCollectConfig dataCollectConfig);
    }

    public static DataCollectConfig getConfig() {
        return config;
    }

    /**
     * Stores before notifying, so a listener that calls getConfig sees the new instance. Listeners
     * run on the caller's thread, and passing the current instance again still notifies them.
     */
    public static void setConfig(DataCollectConfig dataCollectConfig) {
        config = dataCollectConfig;
        for (OnConfigChangedListener listener : listeners) {
            listener.onConfigChange(dataCollectConfig);
        }
    }

    public static void registerOnConfigChangedListener(OnConfigChangedListener listener) {
        listeners.add(listener);
    }

    public static void unRegisterOnConfigChangedListener(OnConfigChangedListener listener) {
        listeners.remove(listener);
    }

    public String getHost() {
        return host;
    }

    /**
     * Setters change this instance in place and notify no one; only setConfig reaches the
     * listeners.
     */
    public DataCollectConfig setHost(String host) {
        this.host = host;
        return this;
    }

    public boolean getEnableCollect() {
        return enableCollect;
    }

    public DataCollectConfig setEnableCollect(boolean enableCollect) {
        this.enableCollect = enableCollect;
        return this;
    }

    public int getAppBeatTime() {
        return appBeatTime;
    }

    public DataCollectConfig setAppBeatTime(int appBeatTime) {
        this.appBeatTime = appBeatTime;
        return this;
    }

    public int getPageBeatTime() {
        return pageBeatTime;
    }

    public DataCollectConfig setPageBeatTime(int pageBeatTime) {
        this.pageBeatTime = pageBeatTime;
        return this;
    }

    /**
     * repeatCount, longitude and latitude have no setters here, so they keep their defaults of 3,
     * "" and "".
     */
    public int getRepeatCount() {
        return repeatCount;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    public DataCollectConfig setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
