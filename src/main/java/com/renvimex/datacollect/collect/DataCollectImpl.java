/*
 * Concrete engine that turns each kind of app event into an EventParams payload and hands it to
 * DataCollectNetInvoker. Each builder follows one pattern: it checks init and takes the common
 * params. It then builds an EventBody stamped with the time, location from DataCollectConfig and
 * identity fields from the stored AppInfo and DeviceInfo. Finally it sets the event type, attaches
 * a string map and posts. The app-start event sends a full device description, while the beat,
 * click and page events send a small app map merged with caller data. onReportEvent skips building
 * and resends a payload that was already built.
 */
package com.renvimex.datacollect.collect;

import android.text.TextUtils;

import com.renvimex.datacollect.collect.config.DataCollectConfig;
import com.renvimex.datacollect.datamodel.DeviceInfo;
import com.renvimex.datacollect.datamodel.EventBody;
import com.renvimex.datacollect.datamodel.EventParams;
import com.renvimex.datacollect.datamodel.EventType;
import com.renvimex.datacollect.net.DataCollectNetInvoker;
import com.renvimex.datacollect.net.INetCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Uses Map<String, String> as the custom-data type, so every value sent in an event map is a
 * string.
 */
class DataCollectImpl extends DataCollect<Map<String, String>> {


    @Override
    public void onAppInitEvent(INetCallback<EventParams> callback) {

        // The super call checks init and refreshes mDeviceInfo, which generateDeviceInfoMap reads
        // next. Calling it later would send the values captured at appInit.
        super.onAppInitEvent(callback);
        //直接创建通用参数体
        EventParams eventParams = EventParams.generateCommonParams();
        //创建EventBody
        EventBody<String> eventBody = generateCommonEventBody();

        //设置事件类型
        eventBody.setEventType(EventType.onAppInitEvent);

        //设置数据Map
        HashMap<String, String> map = generateDeviceInfoMap();
        eventBody.setData(map);

        eventParams.setBody(eventBody);

        DataCollectNetInvoker.postAppCollectData(eventParams, callback);
    }

    @Override
    public void onAppBeatEvent(Map<String, String> customData, INetCallback<EventParams> callback) {
        checkInit();

        //直接创建通用参数体
        EventParams eventParams = EventParams.generateCommonParams();
        //创建EventBody
        EventBody<String> eventBody = generateCommonEventBody();

        //设置事件类型
        eventBody.setEventType(EventType.onAppBeatEvent);

        //设置数据Map
        HashMap<String, String> map = generateDefaultAppInfoMap();
        // Caller entries are added after the defaults, so a key such as device in customData
        // replaces the model value. A null or empty map leaves only the defaults.
        if (customData != null && customData.size() != 0) {
            map.putAll(customData);
        }
        eventBody.setData(map);

        eventParams.setBody(eventBody);

        DataCollectNetInvoker.postAppCollectData(eventParams, callback);
    }

    @Override
    public void onButtonClick(Map<String, String> customData, INetCallback<EventParams> callback) {
        checkInit();

        //直接创建通用参数体
        EventParams eventParams = EventParams.generateCommonParams();
        //创建EventBody
        EventBody<String> eventBody = generateCommonEventBody();

        eventParams.setBody(eventBody);
        //设置事件类型
        eventBody.setEventType(EventType.onButtonClick);

        //设置数据Map
        HashMap<String, String> map = generateDefaultAppInfoMap();
        if (customData != null && customData.size() != 0) {
            map.putAll(customData);
        }
        eventBody.setData(map);
        DataCollectNetInvoker.postAppCollectData(eventParams, callback);
    }


    @Override
    public void onPageBeatEvent(Map<String, String> pageBeatData, INetCallback<EventParams> callback) {
        checkInit();

        //直接创建通用参数体
        EventParams eventParams = EventParams.generateCommonParams();
        //创建EventBody
        EventBody<String> eventBody = generateCommonEventBody();

        eventParams.setBody(eventBody);
        //设置事件类型
        eventBody.setEventType(EventType.onPageBeatEvent);

        //设置数据Map
        HashMap<String, String> map = generateDefaultAppInfoMap();
        // When the manager's provider supplied a map, it already carries pageName. The map may
        // also be null, in which case only the default fields are sent.
        if (pageBeatData != null && pageBeatData.size() != 0) {
            map.putAll(pageBeatData);
        }
        eventBody.setData(map);

        DataCollectNetInvoker.postAppCollectData(eventParams, callback);
    }




    @Override
    public void onPageStartEvent(Map<String, String> customData, INetCallback<EventParams> callback) {
        checkInit();
        //直接创建通用参数体
        EventParams eventParams = EventParams.generateCommonParams();
        //创建EventBody
        EventBody<String> eventBody = generateCommonEventBody();

        eventParams.setBody(eventBody);
        //设置事件类型
        eventBody.setEventType(EventType.onPageStartEvent);

        //设置数据Map
        HashMap<String, String> map = generateDefaultAppInfoMap();
        if (customData != null && customData.size() != 0) {
            map.putAll(customData);
        }
        eventBody.setData(map);

        DataCollectNetInvoker.postAppCollectData(eventParams, callback);

    }

    @Override
    public void onPageCloseEvent(Map<String, String> customData, INetCallback<EventParams> callback) {
        checkInit();
        //直接创建通用参数体
        EventParams eventParams = EventParams.generateCommonParams();
        //创建EventBody
        EventBody<String> eventBody = generateCommonEventBody();

        eventParams.setBody(eventBody);
        //设置事件类型
        eventBody.setEventType(EventType.onPageCloseEvent);

        //设置数据Map
        HashMap<String, String> map = generateDefaultAppInfoMap();
        if (customData != null && customData.size() != 0) {
            map.putAll(customData);
        }
        eventBody.setData(map);
        DataCollectNetInvoker.postAppCollectData(eventParams, callback);

    }

    @Override
    public void onReportEvent(EventParams eventParams, INetCallback<EventParams> callback) {
        // Sends the payload as given, with no init check and no new timestamp, so a resent event
        // keeps its original dateTime and sessionId.
        DataCollectNetInvoker.postAppCollectData(eventParams, callback);
    }


    /**
     * 事件上下文
     */
    private <T> EventBody<T> generateCommonEventBody() {
        // Uses the platform recorded in AppInfo; the overload below lets a caller supply a
        // different platform.
        return generateCommonEventBody(mAppInfo.getPlatform());
    }

    private <T> EventBody<T> generateCommonEventBody(String platform) {
        EventBody<T> eventBody = new EventBody<>();
        // dateTime is epoch milliseconds taken when the body is built.
        eventBody.setDateTime(System.currentTimeMillis());
        // The global config is read on every event, so the latest coordinates set there are used.
        // Empty or null coordinates are sent as empty strings.
        eventBody.setLongitude(TextUtils.isEmpty(DataCollectConfig.getConfig().getLongitude()) ? "" : DataCollectConfig.getConfig().getLongitude());
        eventBody.setLatitude(TextUtils.isEmpty(DataCollectConfig.getConfig().getLatitude()) ? "" : DataCollectConfig.getConfig().getLatitude());
        eventBody.setTenantId(mAppInfo.getTenantId());
        eventBody.setAppkey(mAppInfo.getAppKey());
        eventBody.setSessionId(mAppInfo.getSessionId());
        eventBody.setPlatform(platform);
        eventBody.setSdkVersion(mAppInfo.getSdkVersion());
        eventBody.setUserId(mAppInfo.getUserId());
        eventBody.setSalt(mAppInfo.getSalt());

        // IP and network type are looked up fresh for each event from the Application context,
        // unlike the fields cached in mDeviceInfo.
        eventBody.setIp(DeviceInfo.getIpAddress(mApplication));
        eventBody.setNetwork(DeviceInfo.getNetworkType(mApplication));
        // The device id is the IMEI text followed directly by the Wi-Fi MAC text, with no
        // separator.
        eventBody.setDeviceId(mDeviceInfo.getImei() + mDeviceInfo.getWifiMAC());
        return eventBody;
    }

    /**
     * 生成设备特征信息集合
     */
    private HashMap<String, String> generateDeviceInfoMap() {
        // Full device and install description, sent only with the app-start event. Non-string
        // fields such as tablet and newInstall are turned into text by appending an empty string.
        HashMap<String, String> map = new HashMap<>();
        map.put("product", mDeviceInfo.getProduct());
        map.put("device", mDeviceInfo.getDevice());
        map.put("wifiMAC", mDeviceInfo.getWifiMAC());
        map.put("tablet", mDeviceInfo.getTablet() + "");
        map.put("osVersion", mDeviceInfo.getOsVersion());
        map.put("language", mDeviceInfo.getLanguage());
        map.put("phoneType", mDeviceInfo.getPhoneType());
        map.put("imei", mDeviceInfo.getImei());
        map.put("imsi", mDeviceInfo.getImsi());
        map.put("mccmnc", mDeviceInfo.getMccmnc());
        map.put("newInstall", mAppInfo.getNewInstall() + "");
        map.put("versionCode", mAppInfo.getVersionCode());
        map.put("versionName", mAppInfo.getVersionName());
        map.put("appName", mAppInfo.getAppName());
        map.put("sessionId", mAppInfo.getSessionId());
        return map;
    }

    private HashMap<String, String> generateDefaultAppInfoMap() {
        // Minimal map for recurring events. Here the device key carries getModel, whereas
        // generateDeviceInfoMap puts getDevice under the same key.
        HashMap<String, String> map = new HashMap<>();
        map.put("versionCode", mAppInfo.getVersionCode());
        map.put("versionName", mAppInfo.getVersionName());
        map.put("appName", mAppInfo.getAppName());
        map.put("product", mDeviceInfo.getProduct());
        map.put("device", mDeviceInfo.getModel());
        return map;
    }


}
