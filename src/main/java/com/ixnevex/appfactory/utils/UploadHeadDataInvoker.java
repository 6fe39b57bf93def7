/*
 * Uploads a user avatar. The bitmap is written as a JPEG file under FileUtil.CACHE, its path goes
 * to DataInvokeUtil.uploadUserHead, and the reply is parsed into a BaseMessageReciver and passed
 * to the callback held by dataReciver. The file is deleted on success and on failure.
 */
package com.ixnevex.appfactory.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.pelrelia.app.user.utils.DeviceInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.ixnevex.assembly.util.FileUtil;
import com.ixnevex.model.BaseDataReciverHandler;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.reslib.util.DataInvokeUtil;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

public class UploadHeadDataInvoker extends BaseDataInvoker {
    public UploadHeadDataInvoker(DataInvokeCallBack<BaseMessageReciver> callBack) {
        this.dataReciver = new UploadHeadReciver(callBack);
    }

    class UploadHeadReciver extends BaseDataReciverHandler<BaseMessageReciver> {
        public UploadHeadReciver(DataInvokeCallBack<BaseMessageReciver> callBack) {
            super(callBack);
        }
    }

    public void uploadUserHead(Bitmap bitmap, String user_uid, String app_uid, String ver, Context mContext) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG quality setting.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        String fileName = mContext.getPackageName() + "header.jpg";
        // Saving is forced on for this one write by setting FileUtil.canSaveFlag, and the previous
        // value is restored right after.
        boolean canSave = FileUtil.canSaveFlag;
        FileUtil.canSaveFlag = true;
        FileUtil.saveData(baos.toByteArray(), FileUtil.CACHE, fileName);
        FileUtil.canSaveFlag = canSave;
        final String avatar = FileUtil.CACHE + fileName;
        DataInvokeUtil.uploadUserHead(user_uid, app_uid, avatar, ver, DeviceInfo.getDeviceInfo(mContext).getDeviceInfo4Server(),new RequestCallBack<String>() {

            public void onSuccess(ResponseInfo<String> response) {
                String json = response.result;
                // The cast holds because the constructor sets dataReciver to an UploadHeadReciver.
                UploadHeadReciver reciverDataInvokeCallBack = (UploadHeadReciver) UploadHeadDataInvoker.this.dataReciver;
                try {
                    BaseMessageReciver baseMessageReciver = new BaseMessageReciver();
                    baseMessageReciver.readFromJson(new JSONObject(json));
                    reciverDataInvokeCallBack.Suceess(baseMessageReciver);
                } catch (Exception e) {
                    // A reply that cannot be parsed is treated as a failure, and the raw text is
                    // passed as the message.
                    onFailure(new HttpException(e), json);
                }
                FileUtil.delFile(avatar);
            }

            public void onFailure(HttpException error, String msg) {
                if (UploadHeadDataInvoker.this.dataReciver != null) {
                    UploadHeadDataInvoker.this.dataReciver.Failure(msg);
                }
                FileUtil.delFile(avatar);
            }
        });
    }
}
