/*
 * Fetches the notices of the group held in HqyLiveSDK.GroupId. The request body carries only that
 * group id. Each JSON reply is read into an instance of the caller's result class, the work runs
 * on the io scheduler, and the outcome reaches the callback on the main thread.
 */
package com.pelrelia.live.sdk.controller;

import com.pelrelia.live.sdk.interfaces.IHqyLiveSDKResult;
import com.pelrelia.live.sdk.interfaces.ILiveNotice;
import com.pelrelia.live.sdk.model.request.BaseEntity;
import com.pelrelia.live.sdk.net.HqyLiveSDK;
import com.pelrelia.live.sdk.utils.RxUtils;

import java.util.List;

public class HqyLiveNoticeController extends BaseController {

    public interface LiveNoticeCallBack {
        void getLiveNoticeResult(List<ILiveNotice> notices);

        void getLiveNoticeFault(String msg);
    }

    /**
     * The live notices of the SDK-wide group.
     */
    public <T extends IHqyLiveSDKResult<List<ILiveNotice>>>
    void getLiveNotice(Class<T> classRef, final LiveNoticeCallBack callBack) {
        checkClassRef(classRef);
        BaseEntity entity = new BaseEntity();
        entity.group_id = HqyLiveSDK.GroupId;
        // Each reply leads to exactly one callback. A network or parse failure ends in onError,
        // passing the exception's message, which can be null.
        HqyLiveSDK.getInstance().getHqyLiveApi().getLiveNotice(entity)
                .compose(RxUtils.classTransform(classRef))
                .compose(RxUtils.<T>schedulersTransformer())
                .subscribe(new BaseObserver<T>() {
                    @Override
                    public void onNext(T t) {
                        // A reply whose state is false passes the server's error description. If
                        // the reply had no error object, the description passed is null.
                        if (t.isSuccess()) {
                            callBack.getLiveNoticeResult(t.getData());
                        } else {
                            callBack.getLiveNoticeFault(t.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.getLiveNoticeFault(e.getMessage());
                    }
                });
    }
}
