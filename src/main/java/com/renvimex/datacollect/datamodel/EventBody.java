/*
 * A plain holder filled through setters and written to JSON by Gson in DataCollectNetInvoker. Each
 * field name becomes a JSON key, so renaming a field changes what the server receives.
 */
package com.renvimex.datacollect.datamodel;

import java.util.Map;

/**
 * One event: when and where it happened, the app, session, user and device it came from, its type
 * and its data.
 */
public class EventBody<T> {

    /**
     * Fields left null are omitted from the JSON, because Gson skips nulls by default. dateTime is
     * a primitive, so it is always sent, as 0 when never set.
     */
    private long dateTime;
    private String longitude;
    private String latitude;
    private String tenantId;
    private String appkey;
    private String sessionId;
    private String platform;
    private String sdkVersion;
    private String userId;
    private String salt;
    private String ip;
    private String network;
    private String deviceId;
    /**
     * Written as the constant's name, for example "onPageStartEvent".
     */
    private EventType eventType;
    /**
     * Values are all of type T; with a Map<String, String> the data goes out as a flat JSON object
     * of strings.
     */
    private Map<String, T> data;

    /**
     * eventType is the only field with a getter; the rest are read only by serialization.
     */
    public EventType getEventType() {
        return eventType;
    }

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }

    public void setData(Map<String, T> data) {
        this.data = data;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
