/*
 * Takes one download per start command. When it finishes, it either broadcasts UPDATE_ACTION
 * inside this app or launches the installer on the file, and then stops for that start id.
 */
package com.ixnevex.assembly.service;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.ixnevex.assembly.util.FileUtil;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.UpdateUiFactory;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * Downloads the new version named by the "url" extra to FileUtil.FILEAPK/update.apk in the
 * background, then opens the package installer. "isWifi": the download was started on Wi-Fi
 * without asking, so instead the app is told (UpdateUiFactory.UPDATE_ACTION) to offer it.
 */
public class UpdateDownloadService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent == null ? null : intent.getStringExtra("url");
        if (url == null) {
            // With no url there is nothing to do. Stopping by startId still lets a newer start
            // keep the service running.
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final boolean isWifi = intent.getBooleanExtra("isWifi", false);
        final String path = FileUtil.FILEAPK + "/update.apk";
        // mkdirs creates the folder if it is missing. The old file is deleted so an earlier
        // package can never be what gets opened.
        new File(FileUtil.FILEAPK).mkdirs();
        new File(path).delete();
        new HttpUtils().download(url, path, false, false, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                if (isWifi) {
                    // setPackage limits the broadcast to this app's own receivers.
                    sendBroadcast(new Intent(UpdateUiFactory.UPDATE_ACTION).setPackage(getPackageName()));
                } else {
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    // An activity started from a service context needs a new task.
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // From N on the uri is a content uri, and this flag lets the installer
                        // read it.
                        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    install.setDataAndType(Utility.getFileUrlSafety(UpdateDownloadService.this, path),
                            "application/vnd.android.package-archive");
                    startActivity(install);
                }
                // stopSelf(startId) stops the service only if no later start arrived, so
                // concurrent downloads each end their own start.
                stopSelf(startId);
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                // A failure just ends this start; nothing is reported.
                stopSelf(startId);
            }
        });
        // Not restarted if the process dies, so an interrupted download is not resumed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
