/*
 * Loads a page of live tasks for users in the SDK's group and reports either the list or an error
 * to a callback. The convenience overload fills a UserLiveTaskEntity from plain arguments and
 * delegates to the entity overload. Only the entity overload issues the request, converts the
 * response to the caller's result class and dispatches on isSuccess().
 */
package com.pelrelia.live.sdk.controller;

import com.pelrelia.live.sdk.interfaces.IHqyLiveSDKResult;
import com.pelrelia.live.sdk.interfaces.IUserLiveTaskData;
import com.pelrelia.live.sdk.model.request.UserLiveTaskEntity;
import com.pelrelia.live.sdk.net.HqyLiveSDK;
import com.pelrelia.live.sdk.utils.RxUtils;

public class HqyLiveUserTaskController extends BaseController {
    public interface UserTaskCallBack {
        void getTaskListResult(IUserLiveTaskData data);

        void getTaskListError(String msg);
    }

    /**
     * The group id comes from HqyLiveSDK.GroupId, which HqyLiveSDK.init sets; page and page_size
     * are passed through unchecked.
     */
    public <T extends IHqyLiveSDKResult<IUserLiveTaskData>>
    void getLiveUserTaskList(String userId, int page, int page_size, Class<T> classRef, UserTaskCallBack callBack) {
        UserLiveTaskEntity taskEntity = new UserLiveTaskEntity();
        taskEntity.group_id = HqyLiveSDK.GroupId;
        taskEntity.page = page;
        taskEntity.page_size = page_size;
        // The single userId is stored as is in the plural user_ids field.
        taskEntity.user_ids = userId;
        getLiveUserTaskList(taskEntity, classRef, callBack);
    }

    /**
     * Callers who need other request fields can build the entity themselves and call this overload
     * directly.
     */
    public <T extends IHqyLiveSDKResult<IUserLiveTaskData>>
    void getLiveUserTaskList(UserLiveTaskEntity taskEntity,
                             Class<T> classRef, final UserTaskCallBack callBack) {
        checkClassRef(classRef);
        HqyLiveSDK.getInstance().
                getHqyLiveApi().getUserLiveTask(taskEntity)
                .compose(RxUtils.classTransform(classRef))
                .compose(RxUtils.<T>schedulersTransformer())
                .subscribe(new BaseObserver<T>() {
                    @Override
                    public void onNext(T t) {
                        if (callBack != null) {
                            if (t.isSuccess())
                                callBack.getTaskListResult(t.getData());
                            else callBack.getTaskListError(t.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callBack != null)
                            callBack.getTaskListError(e.getMessage());
                    }
                });
    }
}
