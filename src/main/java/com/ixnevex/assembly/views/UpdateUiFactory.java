/*
 * Builds the upgrade prompts shown at startup or after a download, and runs the action the user
 * picks. The Activity overloads of getUpdateDialog and getUpdateDialogAfter store the host
 * Activity and download URL in fields; the dialog listeners and the download methods read those
 * fields later. When isforece is true at click time, confirming downloads the package in-process
 * behind a progress dialog and opens the installer on success. Otherwise the URL is handed to
 * UpdateDownloadService. The JSON overload only parses the server response and passes clicks to
 * the caller's listener. getUpdateDialogAfter opens the installer on a package already saved at
 * the fixed path.
 */
package com.ixnevex.assembly.views;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.ixnevex.assembly.interfaces.OnUpdateClickListener;
import com.ixnevex.assembly.service.UpdateDownloadService;
import com.ixnevex.assembly.util.FileUtil;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assemblyl.R;

import java.io.File;

import org.json.JSONObject;

/**
 * 主页开屏时升级提示最统一接口，包含强制更新的界面
 *
 */

public class UpdateUiFactory {

    public static final String UPDATE_ACTION = "com.ixnevex.chinalmcloud.updateapps"; // 更新版本的广播
    /**
     * Filled only by the JSON overload of getUpdateDialog; the download paths read mDownLoadUrl
     * instead.
     */
    public String url;
    // 强制更新，判断是否强制
    boolean isforece = false;

    Activity mContext;
    // 强制更新，进度条
    ProgressDialog mProgress;
    // 展示升级json信息
    UpdateDialog mUpdateDialog;
    // 强制更新，安装包保存路径
    String sdPath;
    // 强制更新，获取下载request
    private HttpHandler handler;
    // 安装包下载地址
    String mDownLoadUrl = null;

    /**
     * Read inside the click listener, not when the dialog is built, so it only has to be set
     * before the user clicks.
     */
    public void setIsforece(boolean isfc) {
        this.isforece = isfc;
    }

    /**
     * 强制更新的相关dialog
     */
    public void updateFcDialog() {
        // Needs mContext and mDownLoadUrl from an Activity overload. The dialog cannot be
        // dismissed by back or outside taps; its only button aborts the download and finishes the
        // host Activity.
        mProgress = new ProgressDialog(mContext);
        mProgress.setTitle(mContext.getResources().getString(R.string.upgrade_downloading));
        mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgress.setCancelable(false);
        mProgress.setButton(mContext.getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // handler is assigned below before show(), so it is already set by the
                        // time the button can be pressed.
                        if (handler != null) {
                            try {
                                handler.cancel();
                                mContext.finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
        HttpUtils http = new HttpUtils();
        sdPath = FileUtil.FILEAPK + "/update.apk";
        File file = new File(sdPath);
        // Removing any leftover file means the resume flag below starts from an empty file instead
        // of appending to an earlier partial download.
        if (file.exists()) {
            file.delete();
        }
        handler = http.download(mDownLoadUrl, sdPath, true, // 如果目标文件存在，接着未完成的部分继续下载。网络原因下载失败，服务器未提供ETag，下载前需要删除原始文件
                false, // 如果从请求返回信息中获取到文件名，下载完成后自动重命名。
                new RequestCallBack<File>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                        // Converts bytes to a 0–100 percentage for the horizontal bar, whose
                        // default maximum is 100; for example, current 2,500,000 of total
                        // 10,000,000 gives 0.25 × 100 = 25.
                        int rate = (int) (current * 1f / (total * 1f) * 100);
                        Log.i("test", "onLoading:rate===>?" + rate);
                        mProgress.setProgress(rate);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        // Opens the system package installer on the saved file.
                        // FLAG_ACTIVITY_NEW_TASK lets the installer start as a new task, and on
                        // Android N and later read permission is granted for the URI that
                        // Utility.getFileUrlSafety builds.
                        final Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        intent.setDataAndType(Utility.getFileUrlSafety(mContext,sdPath),
                                "application/vnd.android.package-archive");
                        mContext.startActivity(intent);

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
        // Shown after the download has started; onLoading then moves the bar as callbacks arrive.
        mProgress.show();
    }

    /**
     * 返回更新选择框
     *
     * @param context，上下文
     */
    public void getUpdateDialog(Context context, String result, OnUpdateClickListener mOnUpdateClickListener) {
        Log.i("test", "update UpdateUiFactory ?result:" + result);
        try {
            // Expects an object with a data object holding downloadURL, versionName and
            // releaseNote. Missing fields become empty strings through optString. A missing data
            // object or unparsable text throws, is caught here, and no dialog is shown.
            JSONObject mjJsonObject = new JSONObject(result);
            JSONObject obj = mjJsonObject.getJSONObject("data");
            url = obj.optString("downloadURL");
            mUpdateDialog = new UpdateDialog(context, obj.optString("versionName"), obj.optString("releaseNote"),true);
            // Clicks go only to the caller's listener; this overload sets neither mContext nor
            // mDownLoadUrl.
            mUpdateDialog.setOnUpdateClickListener(mOnUpdateClickListener);
            mUpdateDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动应用时判断

     * 返回升级选项
     */
    public void getUpdateDialog(Activity context, String info, String downloadUrl, String vername) {
        this.mContext = context;
        mDownLoadUrl = downloadUrl;
        try {
            mUpdateDialog = new UpdateDialog(context, vername, info, false);
            mUpdateDialog.setOnUpdateClickListener(new OnUpdateClickListener() {

                @Override
                public void onCancel() {
                    // In forced mode, declining finishes the host Activity instead of just closing
                    // the dialog.
                    if (isforece) {
                        mContext.finish();
                    }else{
                        Dissmiss();
                    }
                }

                @Override
                public void onMakeSure() {
                    Dissmiss();

                    // Forced mode downloads here with a blocking progress dialog; the normal path
                    // starts the background download service.
                    if (isforece) {
                        updateFcDialog();
                    } else {
                        toDownAPKService();
                    }
                }
            });
            mUpdateDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 安装完成后提示
     */
    public void getUpdateDialogAfter(Activity context, String info, String downloadUrl, String vername) {
        this.mContext = context;
        mDownLoadUrl = downloadUrl;
        try {
            mUpdateDialog = new UpdateDialog(context, vername, info, true);
            mUpdateDialog.setOnUpdateClickListener(new OnUpdateClickListener() {

                @Override
                public void onCancel() {
                    Dissmiss();
                }

                @Override
                public void onMakeSure() {
                    // Uses the same fixed path that updateFcDialog writes to, and assumes a
                    // package has already been saved there.
                    sdPath = FileUtil.FILEAPK + "/update.apk";
                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    intent.setDataAndType(Utility.getFileUrlSafety(mContext,sdPath),
                            "application/vnd.android.package-archive");
                    mContext.startActivity(intent);
                    Dissmiss();

                }
            });
            mUpdateDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提示信息后，点击确定执行此方法下载服务更新版本
     */
    public void toDownAPKService() {

        // Does nothing unless an Activity overload has supplied both the context and a URL; the
        // service receives the URL under the extra key "url".
        if (mDownLoadUrl != null && mContext != null) {
            Intent mIntent = new Intent(mContext, UpdateDownloadService.class);
            mIntent.putExtra("url", mDownLoadUrl);
            mContext.startService(mIntent);
        }
    }

    /**
     * Does nothing if no dialog has been built yet.
     */
    public void Dissmiss() {
        if (null != mUpdateDialog) {
            mUpdateDialog.dismiss();
        }

    }

}
