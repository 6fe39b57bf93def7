/*
 * Requests an IM signature for one user and passes the outcome to a callback. The raw response is
 * converted to the caller's result class, passed through the shared scheduler transformer and
 * handled by a BaseObserver. Because that observer is registered with the controller, dispose on
 * this controller cancels a pending request.
 */
package com.pelrelia.live.sdk.controller;

import com.pelrelia.live.sdk.interfaces.IHqyIMSignResult;
import com.pelrelia.live.sdk.interfaces.IHqyLiveSDKResult;
import com.pelrelia.live.sdk.model.request.ImSignEntity;
import com.pelrelia.live.sdk.net.HqyLiveSDK;
import com.pelrelia.live.sdk.utils.RxUtils;

public class HqyIMSignController extends BaseController {

    public <T extends IHqyLiveSDKResult<String>> void getImSign(String userID, final Class<T> tClass, final IHqyIMSignResult callBack) {
        ImSignEntity entity = new ImSignEntity();
        entity.userid = userID;
        HqyLiveSDK.getInstance().getHqyLiveApi().getImSign( entity )
                .compose(RxUtils.<T>classTransform(tClass))
                .compose(RxUtils.<T>schedulersTransformer())
                .subscribe(new BaseObserver<T>() {
                    @Override
                    public void onNext(T t) {
                        if (callBack != null) {
                            // A result with isSuccess false is reported as an error with its
                            // message. Transport failures, handled below, report the exception
                            // message, which may be null.
                            if (t.isSuccess()) {
                                callBack.getImSignResult(t.getData());
                            } else {
                                callBack.getImSignError(t.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callBack != null) {
                            callBack.getImSignError(e.getMessage());
                        }
                    }
                });
    }
}
