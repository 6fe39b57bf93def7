/*
 * Built once per start from the Application. Fixed app fields come from the arguments and the
 * package name, the session id and salt are random per instance, and the new-install flag is read
 * from and set in private preferences.
 */
package com.renvimex.datacollect.datamodel;

import android.app.Application;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The app's side of every event: platform, tenant, app key (the package name), versions, user, and
 * a session id and salt made new at each start. The first start after installing is a new install.
 */
public class AppInfo {

    private static final String SDK_VERSION = "1.0";
    private static final String PREFS = "datacollect";
    private static final String KEY_INSTALLED = "installed";

    private final String appKey;
    private final String versionCode;
    private final String versionName;
    private final String appName;
    private final String tenantId;
    private String userId;
    private final String sessionId = UUID.randomUUID().toString();
    /**
     * A UUID's text is 36 characters; removing the four hyphens leaves 32 hex digits, and the
     * first 16 are kept.
     */
    private final String salt = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    private final boolean newInstall;

    public AppInfo(Application application, String versionCode, String versionName, String appName, String tenantId, String userId) {
        this.appKey = application.getPackageName();
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.appName = appName;
        this.tenantId = tenantId;
        // null becomes "" here, but setUserId stores whatever it is given, null included.
        this.userId = userId == null ? "" : userId;
        // Mode 0 is MODE_PRIVATE.
        SharedPreferences prefs = application.getSharedPreferences(PREFS, 0);
        // true only when the flag was never written. Once set it stays, so later instances, in
        // this start or the next, report false until the app's data is cleared.
        newInstall = !prefs.getBoolean(KEY_INSTALLED, false);
        if (newInstall) {
            prefs.edit().putBoolean(KEY_INSTALLED, true).apply();
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPlatform() {
        return "android";
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSdkVersion() {
        return SDK_VERSION;
    }

    public String getUserId() {
        return userId;
    }

    public String getSalt() {
        return salt;
    }

    public boolean getNewInstall() {
        return newInstall;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getAppName() {
        return appName;
    }
}
