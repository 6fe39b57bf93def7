/*
 * Builds and keeps one Retrofit client for the revelation CMS backend, whose base address is the
 * cms value in the app's server config, and supplies helpers that turn files and strings into
 * multipart request pieces. Callers get the client from getBlApi, which builds it on first use
 * through init. init can also be called again to rebuild the client from the current config. Every
 * request goes through AdApiInterceptor before it is sent. Upload calls take parts from the
 * filesToMultipartBodyParts overloads and text fields from convertToRequestBody.
 */
package com.ixnevex.newsmodule.fragment.baoliao.api;

import android.util.Log;
import android.webkit.URLUtil;

import com.pelrelia.app.user.net.HqyUserSDK;
import com.pelrelia.app.user.net.SSLSocketClient;
import com.ixnevex.newsmodule.fragment.baoliao.model.LocalMediaWithState;
import com.ixnevex.newsmodule.fragment.baoliao.model.add.CatalogListBeen;
import com.ixnevex.newsmodule.fragment.baoliao.model.add.SubmitImageReturnData;
import com.ixnevex.newsmodule.fragment.baoliao.model.add.SubmitRevelationReturnData;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.X509TrustManager;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public class CMSApi {

    public static String SSP_ID = "1";

    /**
     * Paths are relative to the cms base URL set in init, and the Gson converter parses each reply
     * into the declared model.
     */
    public interface BLApi{

        /**
         * Plain fields go in the PartMap, with values made by convertToRequestBody, and each image
         * is its own part named file, all in one multipart request.
         */
        @Multipart
        @POST("api/revelation/uploadImg")
        Call<SubmitImageReturnData> uploadImg(
                @PartMap Map<String, RequestBody> requestBody,
                @Part() List<MultipartBody.Part> fileParts);

        /**
         * 爆料提交
         */
        @FormUrlEncoded
        @POST("api/com/revelation/add")
        Call<SubmitRevelationReturnData> addRevelation(
                @Field("TenantID") String tenantID,
                @Field("catalogId") String catalogId,
                @Field("content") String content,
                @Field("isPublic") String isPublic,
                @Field("nickname") String nickname,
                @Field("realname") String realname,
                @Field("resourceList") String resourceList,
                @Field("source") String source,
                @Field("type") String type,
                @Field("tipMemberPhone") String tipMemberPhone,
                @Field("avatar") String avatar,
                @Field("desc") String desc,
                @Field("devices") String devices,
                @Field("email") String email,
                @Field("isanonymous") String isanonymous,
                @Field("phone") String phone,
                @Field("showphoneflag") String showphoneflag,
                @Field("title") String title,
                @Field("uid") String uid,
                @Field("location") String location,
                @Field("x")String x,
                @Field("y")String y
                );

        /**
         * 获取栏目列表
         * @param tenantID 租户ID
         */
        @Headers("Content-type:application/json;charset=UTF-8")
        @GET("api/com/revelation/getRevelationCatalogList")
        Call<CatalogListBeen> getRevelationCatalogList(
                @Query("TenantID") String tenantID
        );
    }

    /**
     * Created only by init and read through getBlApi, so callers share one instance until init
     * replaces it.
     */
    static BLApi blApi;


    /**
     * Locks CMSApi.class, the same lock getBlApi takes, so a rebuild cannot interleave with lazy
     * creation; each call reads the cms address afresh.
     */
    public static synchronized void init() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(10000, TimeUnit.MILLISECONDS);
        builder.addInterceptor(new AdApiInterceptor());

        // TLS setup comes from SSLSocketClient: its socket factory, the first entry of its trust
        // manager array cast to X509TrustManager, and its hostname verifier.
        builder.sslSocketFactory(SSLSocketClient.getSSLSocketFactory(),
                (X509TrustManager) SSLSocketClient.getTrustManager()[0]);
        builder.hostnameVerifier(SSLSocketClient.getHostnameVerifier());

        builder.connectTimeout(10000, TimeUnit.MILLISECONDS);
        if (!URLUtil.isNetworkUrl(AppFactoryGlobalConfig.getAppServerConfigInfo(HqyUserSDK.application).cms)) {
            Log.w("FUCK", "爆尿后台接口地址没有配置");
            AppFactoryGlobalConfig.getAppServerConfigInfo(HqyUserSDK.application).cms = AppFactoryGlobalConfig.getAppServerConfigInfo(HqyUserSDK.application).cms + "http://fuck/" + AppFactoryGlobalConfig.getAppServerConfigInfo(HqyUserSDK.application).cms;
        }

        // Retrofit rejects a base URL that does not end in a slash when it resolves relative paths
        // such as api/revelation/uploadImg, hence the appended /.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppFactoryGlobalConfig.getAppServerConfigInfo(HqyUserSDK.application).cms + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(builder.build())
                .build();
        if (blApi != null) {
            blApi = null;
        }
        blApi = retrofit.create(BLApi.class);
    }

    /**
     * Builds the client on the first call; the nested lock taken by init is reentrant. Later calls
     * return the existing instance unchanged.
     */
    public static BLApi getBlApi() {
        synchronized (CMSApi.class) {
            if (blApi == null) {
                init();
            }
        }
        return blApi;
    }


    /**
     * Every file becomes a part named file with type image/png whatever its real format, sent
     * under File.getName(). An empty list gives an empty result.
     */
    public static List<MultipartBody.Part>filesToMultipartBodyParts(List<File> files) {
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }


    /**
     * Same part layout as the list overload, but each body is a ProgressRequestBody that gets the
     * callback stored in callbackMap under the same LocalMediaWithState key. A key missing from
     * callbackMap passes null, and part order follows the iteration order of files.
     */
    public static List<MultipartBody.Part> filesToMultipartBodyParts(Map<LocalMediaWithState,File>files,Map<LocalMediaWithState, ProgressRequestBody.UploadCallbacks> callbackMap) {

        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        Set<Map.Entry<LocalMediaWithState, File>> entries = files.entrySet();
        for (Map.Entry<LocalMediaWithState, File> entry : entries) {
            ProgressRequestBody.UploadCallbacks callback = callbackMap.get(entry.getKey());
            ProgressRequestBody requestBody = new ProgressRequestBody(entry.getValue(), MediaType.parse("image/png"), entry.getValue().getName(),callback);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", entry.getValue().getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }

    public static RequestBody convertToRequestBody(String param) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"),param);
        return requestBody;
    }



    /**
     * Form-encoded bodies are rebuilt field by field and bodiless requests are rebuilt with the
     * same method and URL. Any other body, such as multipart, goes out unchanged, because
     * newBuilder already carries the original body.
     */
    static class AdApiInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder newRequestBuilder = chain.request().newBuilder();
            RequestBody body = chain.request().body();
            if (body != null) {
                Buffer buffer = new Buffer();
                //写入缓存
                body.writeTo(buffer);
                Charset charset = Charset.forName("UTF-8");

                //获取contentType
                MediaType contentType = body.contentType();

                if (contentType != null)
                    contentType.charset(charset);


                // addEncoded is used because FormBody stores names and values already
                // percent-encoded; plain add would encode them twice, so a stored %20 would become
                // %2520.
                if (body instanceof FormBody) {
                    FormBody.Builder newFormBuilder = new FormBody.Builder();
                    FormBody oidFormBody = (FormBody) body;
                    for (int i = 0; i < oidFormBody.size(); i++) {
                        newFormBuilder.addEncoded(oidFormBody.encodedName(i), oidFormBody.encodedValue(i));
                    }
                    //添加到新的构造体
                    newRequestBuilder.method(chain.request().method(), newFormBuilder.build());

                }

            } else {
                // For bodiless calls such as getRevelationCatalogList, the URL passes through
                // java.net.URL and back, which leaves method and address the same.
                HttpUrl url = chain.request().url();
                URL url1 = new URL(url.toString());
                newRequestBuilder.method(chain.request().method(), chain.request().body());
                newRequestBuilder.url(url1);
            }

            Request request = newRequestBuilder.build();
            return chain.proceed(request);
        }
    }



}
