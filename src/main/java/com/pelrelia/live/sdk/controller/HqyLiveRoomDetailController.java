/*
 * Fetches one live room's details for a given group and user and hands the outcome to a
 * caller-supplied callback. The request entity goes through the shared API from HqyLiveSDK,
 * RxUtils.classTransform turns the response into the caller's result class, and the observer
 * routes it to the data or the message path.
 */
package com.pelrelia.live.sdk.controller;

import com.pelrelia.live.sdk.interfaces.IHqyLiveSDKResult;
import com.pelrelia.live.sdk.interfaces.ILiveRoomDetail;
import com.pelrelia.live.sdk.interfaces.IPull_url;
import com.pelrelia.live.sdk.interfaces.IVod_url;
import com.pelrelia.live.sdk.model.request.GetLiveRoomDetailEntity;
import com.pelrelia.live.sdk.net.HqyLiveSDK;
import com.pelrelia.live.sdk.utils.RxUtils;

public class HqyLiveRoomDetailController extends BaseController {

   /**
    * Success carries the room data; fault carries either the server's message or an exception
    * message.
    */
   public interface LiveRoomResultCallBack {
       void getLiveDetailResult(ILiveRoomDetail<IPull_url, IVod_url> roomDetail);

       void getLiveDetailFault(String err);
   }

    /**
     * Unlike the user-info call, the group id comes from the caller rather than
     * HqyLiveSDK.GroupId.
     */
    public <T extends IHqyLiveSDKResult<ILiveRoomDetail<IPull_url, IVod_url>>>
    void getLiveRoomDetail(String group_id, String user_id,
                           Class<T> classRef, final LiveRoomResultCallBack callBack) {
        checkClassRef(classRef);
        GetLiveRoomDetailEntity detailEntity = new GetLiveRoomDetailEntity();
        detailEntity.group_id = group_id;
        detailEntity.user_id = user_id;
        HqyLiveSDK.getInstance().getHqyLiveApi().getLiveRoomDetail(detailEntity)
                .compose(RxUtils.classTransform(classRef))
                .compose(RxUtils.<T>schedulersTransformer())
                .subscribe(new BaseObserver<T>() {
                    @Override
                    public void onNext(T t) {
                        if (callBack != null) {
                            // A response that arrives but reports failure still goes to the fault
                            // path, carrying the server's message.
                            if (t.isSuccess()) {
                                callBack.getLiveDetailResult(t.getData());
                            } else
                                callBack.getLiveDetailFault(t.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport and conversion errors arrive here, and getMessage() may be
                        // null.
                        if (callBack != null)
                            callBack.getLiveDetailFault(e.getMessage());
                    }
                });
    }

}
