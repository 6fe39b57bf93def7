/*
 * Sets up process-wide state in onCreate before any screen runs. It injects the app's Dagger
 * component, installs the AppDoSomething hook, starts the file and download helpers, and fills
 * DataInvokeUtil's static request values that other modules read. Analytics, monitoring and the
 * live module come last because they read ServerURL, TenantId and APP_VERSION_CODE set above.
 * activityInjector hands the injected dispatcher to dagger.android, which uses it to inject
 * activities.
 */
package com.ixnevex.appfactory.dexapplication;

import android.app.Activity;
import android.app.Application;
import android.graphics.Typeface;
import android.support.v4.content.res.ResourcesCompat;

import com.ixnevex.appfactory.cache.AppConfig;
import com.ixnevex.appfactory.BuildConfig;
import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.utils.UserAgreementUtils;
import com.ixnevex.assembly.app.AppDoSomething;
import com.ixnevex.assembly.util.FileUtil;
import com.ixnevex.model.view.floatwin.FloatButtonGroup;
import com.ixnevex.newsmodule.utils.ComponentClickUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.pelrelia.sdk.live.DaggerMyAppComponent;
import com.lorvatec.monitor.register.MonitorCore;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.app.user.net.HqyUserSDK;
import com.renvimex.datacollect.collect.DataCollectRequest;
import com.renvimex.datacollect.collect.config.DataCollectConfig;
import com.pelrelia.sb.live.sdk.HqyLiveModule;

import org.xutils.x;

import java.util.Locale;

import javax.inject.Inject;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;

/**
 * The application: sets up what the modules read (the app for AppDoSomething, the folders, the
 * server and request values) and the injection of the activities that the app's component knows.
 */
public class MultipleDexApplication extends Application implements HasActivityInjector {

    @Inject
    DispatchingAndroidInjector<Activity> dispatchingAndroidInjector;

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection comes first so the dispatcher is set before any activity asks activityInjector
        // for it.
        DaggerMyAppComponent.create().inject(this);
        // Modules reach the Application and the title font through this static hook instead of
        // holding a context of their own.
        AppDoSomething.doSomething = new AppDoSomething() {
            @Override
            public Application getApp() {
                return MultipleDexApplication.this;
            }

            @Override
            public Typeface getJianxiTitleFont() {
                // The font is looked up through ResourcesCompat on every call; it is not cached
                // here.
                return ResourcesCompat.getFont(MultipleDexApplication.this, R.font.app_font);
            }
        };
        FileUtil.init(this);
        // float buttons open their elements through the component click router
        FloatButtonGroup.ComponentClickClass = ComponentClickUtils.class;
        // xUtils 3 serves the file downloads (the speech grammar of BsgDownload)
        x.Ext.init(this);
        HqyUserSDK.application = this;
        // A system property named app.server.url overrides the server_url resource, which is used
        // when the property is unset. BsgDownload's grammar url and the analytics host are both
        // built from this value.
        DataInvokeUtil.ServerURL = System.getProperty("app.server.url", getString(R.string.server_url));
        DataInvokeUtil.TenantId = getString(R.string.tenantid);
        DataInvokeUtil.HTTPInterfaceVersion = getString(R.string.http_interface_version);
        // The build's version code is kept as a string for the request values.
        DataInvokeUtil.APP_VERSION_CODE = String.valueOf(BuildConfig.VERSION_CODE);
        DataInvokeUtil.Cms_App_Id = getString(R.string.cms_app_id);
        DataInvokeUtil.VALUE_App_Id = getString(R.string.app_id);
        DataInvokeUtil.Sign = getString(R.string.app_sign);
        // The language is read once at start from the default locale; nothing here updates it
        // later.
        DataInvokeUtil.API_LANGUAGE = Locale.getDefault().getLanguage();
        UserAgreementUtils.getInstance(this);
        // Worked out once per process from AppConfig and kept in the shared config.
        AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.isTodayFirst = new AppConfig(this).isTodayFirst();
        // politics: the tiles read the placeholder picture as a field
        AppFactoryGlobalConfig.defaultImageLoadDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
        // analytics: posted to the app's server; the app adds no fields of its own to the heartbeat
        String userId = UserInfo.getUserInfo(this).getUserid();
        // The analytics host is the app's own server url set above.
        DataCollectConfig.setConfig(new DataCollectConfig().setHost(DataInvokeUtil.ServerURL).setUserId(userId));
        DataCollectRequest.initDataCollect(this, DataInvokeUtil.APP_VERSION_CODE, BuildConfig.VERSION_NAME,
                getString(R.string.app_name), DataInvokeUtil.TenantId, userId);
        DataCollectRequest.onAppInitEvent();
        DataCollectRequest.registerAppBeat(null);
        new MonitorCore(this).regist(true);
        HqyLiveModule.init(this);
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return dispatchingAndroidInjector;
    }
}
