/*
 * Singleton that runs all collection work on one background thread with its own Looper, so engine
 * calls execute one at a time in the order they were posted. Entry points first check the enable
 * flag of the current DataCollectConfig. They then prepare the event map on the caller's thread
 * and post the engine call to beatThread.childHandler. App and page beats are self-rescheduling
 * runnables on the same handler. The manager also listens for config changes to switch the network
 * host and user id, and each network callback can post a failed payload back to that thread.
 */
package com.renvimex.datacollect.collect;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.renvimex.datacollect.collect.config.DataCollectConfig;
import com.renvimex.datacollect.datamodel.EventParams;
import com.renvimex.datacollect.net.DataCollectNetInvoker;
import com.renvimex.datacollect.net.INetCallback;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import okhttp3.Call;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

class DataCollectManager implements DataCollectConfig.OnConfigChangedListener {

    /**
     * Latest config, replaced in onConfigChange. The enable flag, beat intervals and retry count
     * are read from it at the time they are used.
     */
    private DataCollectConfig dataCollectConfig;

    private static final int MESSAGE_APP_BEAT = 0;
    private static final int MESSAGE_PAGE_BEAT = 1;
    private int appBeatCycleTime = 5000;
    private int pageBeatCycleTime = 5000;
    /**
     * Weak references let a registered provider be garbage collected. Once a provider is gone, the
     * app beat sends without custom data and the page beat stops.
     */
    private WeakReference<IAppBeatDataProvider> appBeatDataProviderWeakReference;
    private WeakReference<IPageBeatDataProvider> pageBeatDataProviderWeakReference;

    private DataCollect<Map<String, String>> dataCollect;

    private BeatThread beatThread;

    /**
     * Runs on the beat thread. After each report it posts itself again using the interval read
     * from the config at that moment, so a changed beat time applies from the next cycle.
     */
    private Runnable appBeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (appBeatDataProviderWeakReference != null && appBeatDataProviderWeakReference.get() != null) {
                IAppBeatDataProvider appBeatDataProvider = appBeatDataProviderWeakReference.get();
                dataCollect.onAppBeatEvent(appBeatDataProvider.getCustomAppBeatData(), new NetCallBack());
            } else {
                // The app beat keeps running with only default fields when no provider is set or
                // the provider was collected.
                dataCollect.onAppBeatEvent(null, new NetCallBack());
            }
            beatThread.childHandler.postDelayed(this, dataCollectConfig.getAppBeatTime());
        }
    };

    private Runnable pageBeatRunnable = new Runnable() {
        @Override
        public void run() {
            // Without a live provider nothing is sent and the runnable is not posted again, so
            // page beats stop until registerPageBeat is called.
            if (pageBeatDataProviderWeakReference != null && pageBeatDataProviderWeakReference.get() != null) {
                IPageBeatDataProvider pageDataProvider = pageBeatDataProviderWeakReference.get();
                Map<String, String> pageBeatData = pageDataProvider.getPageBeatData();
                // pageName is put into the provider's own map, and an empty name throws on the
                // beat thread. A null map is still reported, just without pageName.
                if (pageBeatData != null) {
                    String pageName = pageDataProvider.getPageName();
                    if (TextUtils.isEmpty(pageName)) {
                        throw new RuntimeException("IPageBeatDataProvider getPageName return null or empty is not allow");
                    }
                    pageBeatData.put("pageName", pageName);
                }

                dataCollect.onPageBeatEvent(pageBeatData, new NetCallBack());
                beatThread.childHandler.postDelayed(this, dataCollectConfig.getPageBeatTime());

            }
        }
    };


    /**
     * Holder idiom: INSTANCE is created on the first getDataCollectManager call, and JVM class
     * initialization guarantees this happens once.
     */
    private static class DataCollectManagerHolder {
        private static final DataCollectManager INSTANCE = new DataCollectManager();
    }

    private DataCollectManager() {
        dataCollect = new DataCollectImpl();
        beatThread = new BeatThread("BeatThread");
        beatThread.start();
        beatThread.awaitLooper();
        // The invoker is set up and pointed at the configured host once, here. Later host changes
        // arrive through onConfigChange.
        DataCollectNetInvoker.init();
        dataCollectConfig = DataCollectConfig.getConfig();
        DataCollectConfig.registerOnConfigChangedListener(this);
        DataCollectNetInvoker.resetBaseUrlHost(dataCollectConfig.getHost());
    }


    static DataCollectManager getDataCollectManager() {
        return DataCollectManagerHolder.INSTANCE;
    }

    /**
     * Only posts the engine init. It therefore runs on the beat thread before any event posted
     * after this call.
     */
    void appInit(final Application application, final String versionCode, final String versionName, final String appName,
                 final String tenantId, final String userId) {
        beatThread.childHandler.post(new Runnable() {
            @Override
            public void run() {
                dataCollect.appInit(application, versionCode, versionName, appName, tenantId, userId);
            }
        });

    }

    void onAppInitEvent() {
        if (dataCollectConfig.getEnableCollect()) {
            beatThread.childHandler.post(new Runnable() {
                @Override
                public void run() {
                    dataCollect.onAppInitEvent(new NetCallBack());
                }
            });
        }
    }

    /**
     * Runs on the caller's thread. Custom data is serialized with Gson into one JSON string under
     * vData, so {k=v} becomes vData = {"k":"v"}, and pageName stays a top-level key.
     */
    void onButtonClick(@NotNull final String pageName, @Nullable final Map<String, String> data) {
        if (dataCollectConfig.getEnableCollect()) {
            final HashMap<String, String> dataMap = new HashMap<>();
            dataMap.put("pageName", pageName);
            if (data != null && data.size() != 0) {
                Gson gson = new Gson();
                String customData = gson.toJson(data);
                dataMap.put("vData", customData);
            }

            beatThread.childHandler.post(new Runnable() {
                @Override
                public void run() {
                    dataCollect.onButtonClick(dataMap, new NetCallBack());
                }
            });
        }
    }

    void onPageStartEvent(@NotNull final String pageName, final Map<String, String> data) {
        if (dataCollectConfig.getEnableCollect()) {
            // pageName is written into the caller's own map, which the beat thread reads later.
            // With a null map, the event is sent without pageName.
            if (data != null) {
                data.put("pageName", pageName);
            }
            beatThread.childHandler.post(new Runnable() {
                @Override
                public void run() {
                    dataCollect.onPageStartEvent(data, new NetCallBack());
                }
            });
        }
    }

    void onPageCloseEvent(@NotNull final String pageName, final Map<String, String> data) {
        if (dataCollectConfig.getEnableCollect()) {
            if (data != null) {
                data.put("pageName", pageName);
            }
            beatThread.childHandler.post(new Runnable() {
                @Override
                public void run() {
                    dataCollect.onPageCloseEvent(data, new NetCallBack());
                }
            });
        }
    }

    void registerAppBeat(IAppBeatDataProvider appBeatDataProvider) {
        if (dataCollectConfig.getEnableCollect()) {
            appBeatDataProviderWeakReference = new WeakReference<>(appBeatDataProvider);
            // Removing the runnable first keeps a single pending app beat when registration is
            // repeated. The first beat fires one interval after registering.
            beatThread.childHandler.removeCallbacks(appBeatRunnable);
            beatThread.childHandler.postDelayed(appBeatRunnable, dataCollectConfig.getAppBeatTime());
        }
    }

    void registerPageBeat(IPageBeatDataProvider pageBeatDataProvider) {
        if (dataCollectConfig.getEnableCollect()) {
            pageBeatDataProviderWeakReference = new WeakReference<>(pageBeatDataProvider);
            beatThread.childHandler.removeCallbacks(pageBeatRunnable);
            beatThread.childHandler.postDelayed(pageBeatRunnable, dataCollectConfig.getPageBeatTime());
        }
    }

    void unregisterPageBeat(IPageBeatDataProvider pageBeatDataProvider) {
        // Clears the reference only if the same provider is still registered, so an older page
        // cannot stop a newer page's beat. The queued runnable stops itself when it finds no
        // provider.
        if (pageBeatDataProviderWeakReference != null && pageBeatDataProviderWeakReference.get() == pageBeatDataProvider) {
            pageBeatDataProviderWeakReference.clear();
            pageBeatDataProviderWeakReference = null;
        }
    }

    void onAppdestroy() {
        // Drops every pending beat, retry and event, then ends the loop. Nothing in the shown code
        // starts the thread again.
        beatThread.childHandler.removeCallbacksAndMessages(null);
        beatThread.myLooper.quit();
        DataCollectConfig.unRegisterOnConfigChangedListener(this);

    }

    @Override
    public void onConfigChange(final DataCollectConfig dataCollectConfig) {
        // The host is switched only when the new one is non-empty and differs from the current
        // one. The config reference is swapped on the caller's thread, while the user id update is
        // posted so it runs in order with queued events.
        if (!TextUtils.isEmpty(dataCollectConfig.getHost()) && !dataCollectConfig.getHost().equals(this.dataCollectConfig.getHost())) {
            DataCollectNetInvoker.resetBaseUrlHost(dataCollectConfig.getHost());
        }
        this.dataCollectConfig = dataCollectConfig;
        beatThread.childHandler.post(new Runnable() {
            @Override
            public void run() {
                dataCollect.updateConfig(dataCollectConfig);
            }
        });

    }

    class BeatThread extends Thread {
        private Looper myLooper;
        /**
         * Bound to the main looper only until run replaces it with a handler on this thread.
         */
        Handler childHandler = new Handler(Looper.getMainLooper());
        private final CountDownLatch looperReady = new CountDownLatch(1);

        BeatThread(String name) {
            super(name);
        }

        /**
         * Waits until run() has put childHandler on this thread's looper, so no event goes to the
         * main looper first and runs out of order with appInit.
         */
        void awaitLooper() {
            try {
                looperReady.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        @Override
        public void run() {
            super.run();
            Looper.prepare();
            myLooper = Looper.myLooper();
            childHandler = new Handler(myLooper) {
                @Override
                public void handleMessage(Message msg) {
                    int what = msg.what;
                }
            };
            looperReady.countDown();
            // Blocks here until myLooper.quit is called from onAppdestroy.
            Looper.loop();
        }
    }


    class NetCallBack implements INetCallback<EventParams> {

        private EventParams data;
        /**
         * Read from the config when the callback is created, so each event gets its own retry
         * budget.
         */
        private int mRetryCount = dataCollectConfig.getRepeatCount();


        public NetCallBack() {

        }


        @Override
        public void setData(EventParams data) {
            this.data = data;
        }

        @Override
        public void onFailure(@NotNull Call call, @NotNull IOException e) {
            StringBuilder builder = new StringBuilder();
            builder.append("data collection failed：");
            if (data != null && data.getBody() != null) {
                builder.append("EventType is : " + data.getBody().getEventType()).append("  try again : " + mRetryCount);
            }
            // The same callback is reused for each resend, so the count carries across retries.
            // With repeatCount 3, the first failure drops the count to 2 and resends, the second
            // drops it to 1 and resends, and the third drops it to 0 and stops, for three sends in
            // all.
            mRetryCount--;
            if (mRetryCount > 0) {
                beatThread.childHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dataCollect.onReportEvent(data, NetCallBack.this);
                    }
                });
            }

            Log.e("NetCallBack", builder.toString());
        }

        @Override
        public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
            StringBuilder builder = new StringBuilder();
            builder.append("data collection success：");
            if (data != null && data.getBody() != null) {
                builder.append("EventType is : " + data.getBody().getEventType().toString()).append("data is :: " + new Gson().toJson(data));
            }
            Log.d("NetCallBack", builder.toString());
        }
    }

}
