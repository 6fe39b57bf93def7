/*
 * Starts and stops a live push task on the server and keeps the task alive with periodic heartbeat
 * requests. Each start and stop operation has an overload that takes separate fields, builds the
 * request entity and hands it to the entity overload. That overload checks the class reference,
 * converts the response and reports either success data or an error message to its callback.
 * sendHeartPackage keeps running until this controller is disposed or a request fails, because its
 * handle sits in the base class list that dispose cancels.
 */
package com.pelrelia.live.sdk.controller;

import android.util.Log;

import com.pelrelia.live.sdk.interfaces.IHqyLiveSDKResult;
import com.pelrelia.live.sdk.interfaces.ILivePushResultData;
import com.pelrelia.live.sdk.interfaces.IStopPushData;
import com.pelrelia.live.sdk.model.request.HeartPackageEntity;
import com.pelrelia.live.sdk.model.request.StartLiveEntity;
import com.pelrelia.live.sdk.model.request.StopLiveEntity;
import com.pelrelia.live.sdk.net.HqyLiveSDK;
import com.pelrelia.live.sdk.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class HqyLivePushController extends BaseController {


    /**
     * 开启直播
     *
     * @param group_id
     * @param direction
     * @param task_pic
     * @param task_title
     * @param user_id
     * @param classRef
     * @param startPushCallBack
     * @param <T>
     */

    public <T extends IHqyLiveSDKResult<ILivePushResultData>> void startPushTask(
            String group_id,
            int direction,
            String task_pic,
            String task_title,
            String user_id,
            Class<T> classRef, final StartPushCallBack startPushCallBack) {
        // Copies the arguments into the entity unchanged; the class check happens in the overload
        // it calls.
        StartLiveEntity entity = new StartLiveEntity();
        entity.direction = direction;
        entity.group_id = group_id;
        entity.task_pic = task_pic;
        entity.task_title = task_title;
        entity.user_id = user_id;
        startPushTask(entity, classRef, startPushCallBack);
    }


    /**
     * 对外使用接口
     *
     * @param startLiveEntity
     * @param classRef
     * @param startPushCallBack
     * @param <T>
     */
    public <T extends IHqyLiveSDKResult<ILivePushResultData>> void startPushTask(StartLiveEntity startLiveEntity, Class<T> classRef, final StartPushCallBack startPushCallBack) {
        // Throws IllegalArgumentException for a null class before the request is made, so the
        // callback is never reached in that case.
        checkClassRef( classRef );
        HqyLiveSDK.getInstance().getHqyLiveApi().startLiveTask( startLiveEntity )
                //转换为确定类型
                .compose( RxUtils.<T>classTransform( classRef ) )
                .compose( RxUtils.<T>schedulersTransformer() )
                .subscribe( new BaseObserver<T>() {
                    @Override
                    public void onNext(T result) {
                        if (startPushCallBack != null) {
                            // A server response that reports failure goes to startPushFault with
                            // its message. Transport errors go there too, with the exception
                            // message, which can be null.
                            if (result.isSuccess()) {
                                startPushCallBack.startPushSuccess( result.getData() );
                            } else {
                                startPushCallBack.startPushFault( result.getMessage() );
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (startPushCallBack != null) {
                            startPushCallBack.startPushFault( e.getMessage() );
                        }
                    }
                } );
    }


    /**
     * 停止直播
     *
     * @param group_id
     * @param taskid
     * @param user_id
     * @param classRef
     * @param stopPushCallBack
     * @param <T>
     */
    public <T extends IHqyLiveSDKResult<IStopPushData>> void stopLiveTask(String group_id, String taskid, String user_id, Class<T> classRef, final StopPushCallBack stopPushCallBack) {
        StopLiveEntity entity = new StopLiveEntity();
        entity.group_id = group_id;
        // The task id is sent in the entity's id field as the string given.
        entity.id = taskid;
        entity.user_id = user_id;
        stopLiveTask( entity, classRef, stopPushCallBack );
    }


    /**
     * 对外使用接口
     *
     * @param stopLiveEntity
     * @param classRef
     * @param stopPushCallBack
     * @param <T>
     */
    public <T extends IHqyLiveSDKResult<IStopPushData>> void stopLiveTask(StopLiveEntity stopLiveEntity, Class<T> classRef, final StopPushCallBack stopPushCallBack) {
        // The same null check as for starting a task.
        checkClassRef( classRef );
        HqyLiveSDK.getInstance().getHqyLiveApi().stopLiveTask( stopLiveEntity )
                .compose( RxUtils.<T>classTransform( classRef ) )
                .compose( RxUtils.<T>schedulersTransformer() )

                .subscribe( new BaseObserver<T>() {
                    @Override
                    public void onNext(T result) {
                        if (stopPushCallBack != null) {
                            if (result.isSuccess()) {
                                stopPushCallBack.stopPushSuccess( result.getData() );
                            } else {
                                stopPushCallBack.stopPushFault( result.getMessage() );
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (stopPushCallBack != null) {
                            stopPushCallBack.stopPushFault( e.getMessage() );
                        }
                    }
                } );
    }


    /**
     * 需要心跳包传输
     *
     * @param intervalTime
     */
    public void sendHeartPackage(long intervalTime, TimeUnit timeUnit, String userid, final int taskId, String group_id) {
        final HeartPackageEntity entity = new HeartPackageEntity();
        entity.group_id = group_id;
        entity.id = taskId;
        entity.user_id = userid;
        // The first tick fires with no delay, then one more every intervalTime units. With 10 and
        // SECONDS, requests go out at 0, 10 and 20 seconds and so on. flatMap sends one heartbeat
        // per tick without waiting for the previous reply, so replies slower than the interval
        // lead to overlapping requests. The same entity object is reused for every request.
        Observable.interval( 0, intervalTime, timeUnit )
                .flatMap( new Function<Long, ObservableSource<JSONObject>>() {
                    @Override
                    public ObservableSource<JSONObject> apply(Long aLong) throws Exception {
                        //心跳包通信
                        return HqyLiveSDK.getInstance().getHqyLiveApi().sendHeartPackage( entity );
                    }
                } )
                .compose( RxUtils.<JSONObject>schedulersTransformer() )
                .subscribe( new BaseObserver<JSONObject>() {

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        Log.w( HqyLiveSDK.TAG, "sendHeartPackage :" + jsonObject );
                    }

                    // An error from any heartbeat request ends the whole interval stream, so no
                    // more heartbeats are sent after it; the failure is only logged.
                    @Override
                    public void onError(Throwable e) {
                        Log.w( HqyLiveSDK.TAG, "sendHeartPackage Error:" + e.getMessage() );
                    }
                } );
    }


    /**
     * One of the two methods runs for each response or failure, and nothing runs when the callback
     * is null.
     */
    public interface StartPushCallBack {
        void startPushSuccess(ILivePushResultData resultData);

        void startPushFault(String error);
    }


    public interface StopPushCallBack {
        void stopPushSuccess(IStopPushData stopPushData);

        void stopPushFault(String error);
    }
}
