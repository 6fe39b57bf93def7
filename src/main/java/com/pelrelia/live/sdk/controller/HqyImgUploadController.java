/*
 * Uploads one image file as a multipart request and reports either the server's upload data or an
 * error message to a callback. The request carries the file under the form field task_pic, with
 * the type string sent alongside it. The response follows the same convert, schedule and observe
 * path as the other controllers.
 */
package com.pelrelia.live.sdk.controller;

import com.pelrelia.live.sdk.interfaces.IHqyLiveSDKResult;
import com.pelrelia.live.sdk.interfaces.IImageUploadData;
import com.pelrelia.live.sdk.net.HqyLiveApi;
import com.pelrelia.live.sdk.net.HqyLiveSDK;
import com.pelrelia.live.sdk.utils.RxUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class HqyImgUploadController extends BaseController {


    public <T extends IHqyLiveSDKResult<IImageUploadData>> void uploadmage(File task_pic, @HqyLiveApi.PIC_UPLOAD_TYPE String imgType, Class<T> classRef, final UploadLiveImageCallBack callBack) {
        // The body reads the file when the request is written, so a missing or unreadable file
        // shows up through onError rather than here.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg; charset=utf-8"), task_pic);
        MultipartBody.Part part = MultipartBody.Part.createFormData("task_pic", task_pic.getName(), requestFile);

        HqyLiveSDK.getInstance().getHqyLiveApi().uploadLiveFile(part, imgType)
                .compose(RxUtils.<T>classTransform(classRef))
                .compose(RxUtils.<T>schedulersTransformer())
                .subscribe(new BaseObserver<T>() {
                    @Override
                    public void onNext(T t) {
                        if (callBack != null) {
                            if (t.isSuccess()) {
                                callBack.uploadLiveImgSuccess(t.getData());
                            } else {
                                callBack.uploadLiveImgFailed(t.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callBack != null) {
                            callBack.uploadLiveImgFailed(e.getMessage());
                        }
                    }
                });
    }


    /**
     * One method is called for each response or failure, and none is called when the callback is
     * null.
     */
    public interface UploadLiveImageCallBack {

        void uploadLiveImgSuccess(IImageUploadData data);

        void uploadLiveImgFailed(String msg);
    }

}
