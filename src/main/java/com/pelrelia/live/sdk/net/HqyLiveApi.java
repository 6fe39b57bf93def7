/*
 * Retrofit builds each call from these annotations. Every call is a POST whose path is appended to
 * the base URL and whose entity is serialized as the body. Every reply comes back as one org.json
 * JSONObject inside an RxJava Observable, which the caller passes through RxUtils.classTransform
 * to obtain a typed result. Nothing is sent until the Observable is subscribed.
 */
package com.pelrelia.live.sdk.net;

import android.support.annotation.StringDef;

import com.pelrelia.live.sdk.model.request.BaseEntity;
import com.pelrelia.live.sdk.model.request.GetLiveRoomDetailEntity;
import com.pelrelia.live.sdk.model.request.GetLiveRoomListEntity;
import com.pelrelia.live.sdk.model.request.HeartPackageEntity;
import com.pelrelia.live.sdk.model.request.ImSignEntity;
import com.pelrelia.live.sdk.model.request.LiveUserInfoEntity;
import com.pelrelia.live.sdk.model.request.StartLiveEntity;
import com.pelrelia.live.sdk.model.request.StopLiveEntity;
import com.pelrelia.live.sdk.model.request.UserLiveTaskEntity;

import org.json.JSONObject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The live API, relative to HqyLiveSDK.ApiUrl; requests go as JSON bodies.
 */
public interface HqyLiveApi {

    /**
     * A source-retained string constraint: lint accepts only the listed value for the annotated
     * upload parameter, and nothing remains of it at runtime.
     */
    @StringDef({"nrl_task_pic"})
    @Retention(RetentionPolicy.SOURCE)
    @interface PIC_UPLOAD_TYPE {
    }

    @POST("im/sign")
    Observable<JSONObject> getImSign(@Body ImSignEntity entity);

    /**
     * A multipart upload. The file travels as one part and its type as a URL query parameter, not
     * inside a JSON body.
     */
    @Multipart
    @POST("upload")
    Observable<JSONObject> uploadLiveFile(@Part MultipartBody.Part file, @Query("type") @PIC_UPLOAD_TYPE String imgType);

    @POST("rooms")
    Observable<JSONObject> getLiveList(@Body GetLiveRoomListEntity entity);

    @POST("task/start")
    Observable<JSONObject> startLiveTask(@Body StartLiveEntity entity);

    @POST("task/stop")
    Observable<JSONObject> stopLiveTask(@Body StopLiveEntity entity);

    @POST("task/heartbeat")
    Observable<JSONObject> sendHeartPackage(@Body HeartPackageEntity entity);

    @POST("room/detail")
    Observable<JSONObject> getLiveRoomDetail(@Body GetLiveRoomDetailEntity entity);

    @POST("user/info")
    Observable<JSONObject> getLiveUserInfo(@Body LiveUserInfoEntity entity);

    @POST("user/tasks")
    Observable<JSONObject> getUserLiveTask(@Body UserLiveTaskEntity entity);

    /**
     * The only call that takes a bare BaseEntity, so just group_id is sent.
     * HqyLiveNoticeController uses it for the notice list.
     */
    @POST("notices")
    Observable<JSONObject> getLiveNotice(@Body BaseEntity entity);
}
