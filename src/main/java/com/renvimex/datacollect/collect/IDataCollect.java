/*
 * One entry point per EventType, each reporting through an INetCallback that receives the built
 * report and then the server's answer. appInit takes the app's identity, and updateConfig takes
 * later configuration changes.
 */
package com.renvimex.datacollect.collect;

import android.app.Application;

import com.renvimex.datacollect.collect.config.IConfig;
import com.renvimex.datacollect.datamodel.EventParams;
import com.renvimex.datacollect.net.INetCallback;

/**
 * The reporting engine: one method per event type; T is the custom data an event carries.
 */
public interface IDataCollect<T> {

    void appInit(Application application, String versionCode, String versionName, String appName, String tenantId, String userId);

    void onAppInitEvent(INetCallback<EventParams> callback);

    void onAppBeatEvent(T customData, INetCallback<EventParams> callback);

    void onButtonClick(T customData, INetCallback<EventParams> callback);

    void onPageBeatEvent(T pageBeatData, INetCallback<EventParams> callback);

    void onPageStartEvent(T customData, INetCallback<EventParams> callback);

    void onPageCloseEvent(T customData, INetCallback<EventParams> callback);

    /**
     * Sends params the caller has already built, instead of building them from custom data.
     */
    void onReportEvent(EventParams eventParams, INetCallback<EventParams> callback);

    void updateConfig(IConfig iConfig);
}
