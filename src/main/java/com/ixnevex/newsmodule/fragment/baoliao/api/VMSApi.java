/*
 * Holds one lazily built Retrofit service for the video server, whose base address comes from the
 * app's server configuration. getBlApi builds it on first use through init, and init may be called
 * again to point it at a changed address. Both methods are synchronized, so callers on any thread
 * see one instance. The static helpers turn selected media files into multipart "file" parts with
 * per-file progress callbacks, and turn plain strings into text parts.
 */
package com.ixnevex.newsmodule.fragment.baoliao.api;

import com.pelrelia.app.user.net.HqyUserSDK;
import com.ixnevex.newsmodule.fragment.baoliao.model.LocalMediaWithState;
import com.ixnevex.newsmodule.fragment.baoliao.model.add.SubmitVideoReturnData;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

/**
 * The video server (the configuration's "vms" address): video uploads of tip-offs and questions.
 */
public class VMSApi {

    public interface BLApi {
        /**
         * url: the upload servlet relative to the video server, with its query.
         */
        @Multipart
        @POST
        Call<SubmitVideoReturnData> uploadVideo(@Url String url,
                                                @PartMap Map<String, RequestBody> params,
                                                @Part List<MultipartBody.Part> fileParts);
    }

    /**
     * Null until the first getBlApi or init call.
     */
    private static BLApi blApi;

    /**
     * (Re)builds the client for the video server address in force.
     */
    public static synchronized void init() {
        // Uploads may take long to answer, hence the 60-second read timeout against a 10-second
        // connect timeout.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        blApi = new Retrofit.Builder()
                .baseUrl(AppFactoryGlobalConfig.getAppServerConfigInfo(HqyUserSDK.application).vms + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()
                .create(BLApi.class);
    }

    public static synchronized BLApi getBlApi() {
        if (blApi == null) {
            init();
        }
        return blApi;
    }

    public static List<MultipartBody.Part> filesToMultipartBodyParts(Map<LocalMediaWithState, File> files,
                                                                     Map<LocalMediaWithState, ProgressRequestBody.UploadCallbacks> callbackMap) {
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (Map.Entry<LocalMediaWithState, File> entry : files.entrySet()) {
            File file = entry.getValue();
            // The content type comes from the media's picture type. A media with no entry in
            // callbackMap gets null callbacks and so sends no progress reports.
            ProgressRequestBody body = new ProgressRequestBody(file, MediaType.parse(entry.getKey().getLocalMedia().getPictureType()),
                    file.getName(), callbackMap.get(entry.getKey()));
            // Every part uses the form field "file" and the file's own name, so a map of several
            // files yields several fields of the same name.
            parts.add(MultipartBody.Part.createFormData("file", file.getName(), body));
        }
        return parts;
    }

    public static RequestBody convertToRequestBody(String param) {
        return RequestBody.create(MediaType.parse("text/plain"), param);
    }
}
