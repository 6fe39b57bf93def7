/*
 * Base event-collection engine that holds the Application, app metadata and device metadata shared
 * by every report. appInit fills these and sets the init flag. Subclasses call checkInit before
 * building events, so reporting before appInit throws instead of reading unset state.
 */
package com.renvimex.datacollect.collect;

import android.app.Application;
import android.text.TextUtils;

import com.renvimex.datacollect.collect.config.IConfig;
import com.renvimex.datacollect.datamodel.AppInfo;
import com.renvimex.datacollect.datamodel.DeviceInfo;
import com.renvimex.datacollect.datamodel.EventParams;
import com.renvimex.datacollect.net.INetCallback;

/**
 * des: 数据上报引擎
 */

public abstract class DataCollect<T> implements IDataCollect<T> {
    Application mApplication;
    AppInfo mAppInfo;
    DeviceInfo mDeviceInfo;
    /**
     * Becomes true only in appInit and is never reset.
     */
    private boolean init = false;

    DataCollect() {
    }

    void checkInit() {
        if (!init) {
            throw new RuntimeException("before use data collect must be init");
        }
    }

    /**
     * 初始化收集引擎,必须要初始化才能调用上报函数,否则会有异常
     *
     * @param application 全局Application上下文
     * @param versionCode app版本，用于区分历史版本
     * @param versionName app版本name
     * @param appName     app的名称 用于区分子app
     * @param tenantId    租户id，区分部落化
     * @param userId      用户id
     */
    @Override
    public void appInit(Application application, String versionCode, String versionName, String appName, String tenantId, String userId) {
        mApplication = application;
        mAppInfo = new AppInfo(application, versionCode, versionName, appName, tenantId, userId);
        mDeviceInfo = new DeviceInfo(mApplication);
        init = true;
    }

    /**
     * app启动动作的上报
     *
     * @param callback 上报后的回调函数 使用时可直接覆盖
     */
    @Override
    public void onAppInitEvent(INetCallback<EventParams> callback) {
        checkInit();
        // Device info is rebuilt on every app-start report, so the fields sent come from the
        // device at that moment rather than from init time.
        mDeviceInfo = new DeviceInfo(mApplication);
    }

    @Override
    public void updateConfig(IConfig iConfig) {
        // A null or empty user id from the config is stored as an empty string.
        mAppInfo.setUserId(TextUtils.isEmpty(iConfig.getUserId()) ? "" : iConfig.getUserId());
    }

}
