/*
 * Requests profile data for one user in the SDK's configured group and delivers it, or a failure
 * message, to a callback. The group id is read from HqyLiveSDK.GroupId, so HqyLiveSDK.init must
 * have run first; otherwise the group is null.
 */
package com.pelrelia.live.sdk.controller;

import com.pelrelia.live.sdk.interfaces.IHqyLiveSDKResult;
import com.pelrelia.live.sdk.interfaces.ILiveUserInfo;
import com.pelrelia.live.sdk.model.request.LiveUserInfoEntity;
import com.pelrelia.live.sdk.net.HqyLiveSDK;
import com.pelrelia.live.sdk.utils.RxUtils;

public class HqyLiveUserInfoController extends BaseController {

    public interface LiveUserInfoCallBack {
        void getLiveUserInfoResult(ILiveUserInfo userInfo);

        void getLiveUserInfoFault(String message);
    }

    /**
     * T fixes both the class the raw response is converted into and the ILiveUserInfo type that
     * getData() returns.
     */
    public <T extends IHqyLiveSDKResult<ILiveUserInfo>>
    void getLiveUserInfo(String userId, Class<T> classRef, final LiveUserInfoCallBack callBack) {
        LiveUserInfoEntity infoEntity = new LiveUserInfoEntity();
        infoEntity.group_id = HqyLiveSDK.GroupId;
        infoEntity.user_id = userId;
        HqyLiveSDK.getInstance().getHqyLiveApi().getLiveUserInfo(infoEntity)
                .compose(RxUtils.classTransform(classRef))
                .compose(RxUtils.<T>schedulersTransformer())
                .subscribe(new BaseObserver<T>() {
                    @Override
                    public void onNext(T t) {
                        if (callBack != null) {
                            // With a null callback the response is dropped; otherwise isSuccess()
                            // decides which callback method runs.
                            if (t.isSuccess()) {
                                callBack.getLiveUserInfoResult(t.getData());
                            } else
                                callBack.getLiveUserInfoFault(t.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callBack != null)
                            callBack.getLiveUserInfoFault(e.getMessage());
                    }
                });
    }


}
