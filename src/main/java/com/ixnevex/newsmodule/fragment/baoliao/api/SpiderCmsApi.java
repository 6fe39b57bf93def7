/*
 * Lazily builds one Retrofit client for the SpiderCMS politics service, whose base address is
 * spider_cms in the app's server config, and exposes a single multipart image upload. A Context is
 * needed on the first call so that the config can be read. Requests are signed by SignInterceptor
 * and use the same SSLSocketClient TLS setup and 10-second timeouts as CMSApi, but without its
 * form-rewriting interceptor.
 */
package com.ixnevex.newsmodule.fragment.baoliao.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.pelrelia.app.user.net.SSLSocketClient;
import com.pelrelia.app.user.net.SignInterceptor;
import com.ixnevex.newsmodule.fragment.baoliao.model.polotics.PoliticsSubmitImageReturnData;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.X509TrustManager;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * 爆尿SpiderCMS.
 */

public class SpiderCmsApi {

    /**
     * Stays null until a build succeeds.
     */
    private static ISpiderCmsApi spiderCmsApi;

    /**
     * Double-checked so that the common path skips the lock. If spider_cms is empty, nothing is
     * built and this returns null; each later call tries again, so callers must handle null.
     */
    public static ISpiderCmsApi getSpiderCmsApi(Context context) {
        if (spiderCmsApi == null) {
            synchronized (SpiderCmsApi.class) {
                if (spiderCmsApi == null) {
                    initSpiderCmsApi(context);
                }
            }
        }
        return spiderCmsApi;
    }

    /**
     * An empty or null spider_cms is logged and never passed to Retrofit, whose baseUrl would
     * reject a lone "/".
     */
    private static void initSpiderCmsApi(Context context) {
        String baseUrl = AppFactoryGlobalConfig.getAppServerConfigInfo(context).spider_cms;
        if (TextUtils.isEmpty(baseUrl)) {
            Log.e("DataInvokeUtil", "initSpiderCmsApi failed spider_cms is null");
            return;
        }
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        okHttpBuilder.addInterceptor(new SignInterceptor());
        okHttpBuilder.sslSocketFactory(SSLSocketClient.getSSLSocketFactory(),
                (X509TrustManager) SSLSocketClient.getTrustManager()[0]);
        okHttpBuilder.hostnameVerifier(SSLSocketClient.getHostnameVerifier());
        okHttpBuilder.readTimeout(10000, TimeUnit.MILLISECONDS);
        okHttpBuilder.connectTimeout(10000, TimeUnit.MILLISECONDS);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpBuilder.build())
                .build();
        spiderCmsApi = retrofit.create(ISpiderCmsApi.class);
    }


    /**
     * tenantId goes in a request header here, whereas CMSApi sends TenantID as a form or query
     * field.
     */
    public interface ISpiderCmsApi {
        /**
         * 上传图片.
         */
        @Multipart
        @POST("api/politics/uploadImages")
        Call<PoliticsSubmitImageReturnData> uploadImages(
                @PartMap Map<String, RequestBody> params,
                @Part() List<MultipartBody.Part> fileParts, @Header("tenantId") String tenantId);
    }

}
