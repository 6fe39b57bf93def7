/*
 * Holds process-wide SDK settings and lazily builds the single Retrofit-backed HqyLiveApi that the
 * controllers use. init stores the context and reads the API url, group id and image upload url
 * from string resources. getHqyLiveApi then builds the client from those values on first use, so
 * init must run before the first API call.
 */
package com.pelrelia.live.sdk.net;

import android.content.Context;

import com.pelrelia.live.sdk.R;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * api base
 */
public final class HqyLiveSDK {
    private HqyLiveSDK() {

    }

    static final HqyLiveSDK HQY_LIVE_SDK = new HqyLiveSDK();
    public static Context appContext;
    /**
     * Both timeouts are in milliseconds and are read only when the client is first built, so
     * changing them afterwards has no effect.
     */
    public static long ReadTimeOut = 10 * 1000;
    public static long ConnectTimeOut = 10 * 1000;
    public static final String TAG = HqyLiveSDK.class.getSimpleName();
    HqyLiveApi hqyLiveApi;
    public static String ApiUrl;
    public static String GroupId;
    public static String ImgUploadUrl;

    public static HqyLiveSDK getInstance() {

        return HQY_LIVE_SDK;
    }

    public static void init(Context context) {
        appContext = context;
        ApiUrl = appContext.getResources().getString(R.string.hqylive_sdkapi);
        GroupId = appContext.getResources().getString(R.string.hqylive_groupid);
        ImgUploadUrl = appContext.getResources().getString(R.string.hqylive_imguploadurl);


    }


    public HqyLiveApi getHqyLiveApi() {

        // Locking on the class keeps concurrent first calls from building two clients.
        synchronized (HqyLiveSDK.class) {

            if (hqyLiveApi == null) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                HqyLiveSDKInterceptor hqyLiveSDKInterceptor = new HqyLiveSDKInterceptor();
                builder.addInterceptor(hqyLiveSDKInterceptor);
                builder.readTimeout(ReadTimeOut, TimeUnit.MILLISECONDS);
                builder.connectTimeout(ConnectTimeOut, TimeUnit.MILLISECONDS);
                OkHttpClient client=builder.build();
                // If init has not run, ApiUrl is null and Retrofit's baseUrl rejects it.
                Retrofit.Builder retrofitBuilder = new Retrofit.Builder().baseUrl(ApiUrl)
                        .addConverterFactory(new JSONObjectConvertFactory())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .client(client);
                Retrofit retrofit = retrofitBuilder.build();
                hqyLiveApi = retrofit.create(HqyLiveApi.class);
            }
        }

        return hqyLiveApi;
    }


}
