/*
 * Static public entry point that forwards each call to the single DataCollectManager.
 * initDataCollect must run first, because it obtains the manager (which starts the background
 * thread) and posts engine init. Every other method dereferences the field that initDataCollect
 * sets.
 */
package com.renvimex.datacollect.collect;

import android.app.Application;
import android.support.annotation.Nullable;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * des: 数据收集 内部入口
 */

public class DataCollectRequest {
    /**
     * Set only by initDataCollect and null before that call.
     */
    private static DataCollectManager dataCollectManager;

    public static void initDataCollect(Application application, String versionCode, String versionName, String appName, String tenantId, String userId) {
        dataCollectManager = DataCollectManager.getDataCollectManager();
        dataCollectManager.appInit(application, versionCode, versionName, appName,tenantId, userId);
    }

    public static void onAppInitEvent() {
        dataCollectManager.onAppInitEvent();
    }

    /**
     * Registering again replaces the previous provider and restarts its interval.
     */
    public static void registerAppBeat(IAppBeatDataProvider appBeatDataProvider) {
        dataCollectManager.registerAppBeat(appBeatDataProvider);
    }

    public static void registerPageBeat(IPageBeatDataProvider pageBeatDataProvider) {
        dataCollectManager.registerPageBeat(pageBeatDataProvider);
    }

    public static void unRegisterPageBeat(IPageBeatDataProvider pageBeatDataProvider) {
        dataCollectManager.unregisterPageBeat(pageBeatDataProvider);
    }

    public static void onButtonClick(@NotNull String pageName, @Nullable Map<String, String> data) {
        dataCollectManager.onButtonClick(pageName, data);
    }

    public static void onPageStartEvent(@NotNull String pageName, Map<String, String> data) {
        dataCollectManager.onPageStartEvent(pageName, data);
    }

    public static void onPageCloseEvent(@NotNull String pageName, Map<String, String> data) {
        dataCollectManager.onPageCloseEvent(pageName, data);
    }

}
