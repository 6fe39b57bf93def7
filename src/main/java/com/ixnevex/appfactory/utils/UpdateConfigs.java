package com.ixnevex.appfactory.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ixnevex.appfactory.R;
import com.ixnevex.assembly.service.UpdateDownloadService;
import com.ixnevex.assembly.util.StringUtils;
import com.ixnevex.assembly.views.UpdateUiFactory;
import com.ixnevex.model.view.WebBrowser;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class UpdateConfigs {
	public static final int IS_NEED_FORCE_UPDATE = 1;
	public String mUpdate_url;
	/**
	 * Used for dialogs, string resources and starting the browser intent.
	 */
	Activity mContext;
	OnContinueListener mOnContinueListener;

	public UpdateConfigs(Activity activity) {
		mContext = activity;
	}

	/**
	 * 强制更新
	 * 
	 * @param url
	 *            更新地址
	 */
	public void forceUpdate(String url) {
		mUpdate_url = url;
		AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
		dialog.setTitle(StringUtils.loadResString(mContext,
				R.string._your_version_too_old));
		dialog.setMessage(StringUtils.loadResString(mContext,
				R.string._todownloadnewversion));
		dialog.setNeutralButton(
				StringUtils.loadResString(mContext, R.string.up_level),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						toDownLoadApp();
					}
				});
		dialog.setNegativeButton(
				StringUtils.loadResString(mContext, R.string.give_up),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						android.os.Process.killProcess(android.os.Process
								.myPid());
						System.exit(0);
					}
				});
		dialog.setCancelable(false);
		dialog.create().show();
	}

	/**
	 * 判断本地app版本与服务器端app版本
	 * 
	 * @param servicver
	 *            服务器端版本号
	 * 
	 * @return boolean
	 */
	public boolean isNeedUpdate(String servicver) {
		// An empty server version means no update.
		if (TextUtils.isEmpty(servicver)) {
			return false;
		}
		try {
			// 解析 xxx.xxx.xxx 格式的String
			String[] servicvers;
			if (servicver.contains(".")) {
				servicvers = servicver.split("\\.");
			} else {
				servicvers = new String[] { servicver };
			}
			// The local string from StringUtils.getAppInfo(mContext, 1) is split on dots like the
			// server one.
			String[] localVernames = StringUtils.getAppInfo(mContext,
					1).split("\\.");
			// Parts are compared as integers, so "2.10" beats "2.9". Server "1.2.3" against local
			// "1.2" reaches i == 2, the local length, and returns true. Server "1.2" against local
			// "1.2.3" ends the loop with all parts equal and returns false. A non-numeric part
			// throws, and the result is false.
			for (int i = 0; i < servicvers.length; i++) {
				if (i == localVernames.length) {
					return true;
				}
				if (Integer.parseInt(servicvers[i]) > Integer
						.parseInt(localVernames[i])) {
					return true;
				} else if (Integer.parseInt(servicvers[i]) < Integer
						.parseInt(localVernames[i])) {
					return false;
				}
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	/**
	 * 更新
	 * 
	 * @param url
	 *            更新地址
	 * @param onContinueListener
	 *            继续进入应用
	 */
	@SuppressWarnings("static-access")
	public void updateInfo(OnContinueListener onContinueListener, String url) {
		mUpdate_url = url;
		mOnContinueListener = onContinueListener;
		AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
		dialog.setTitle(StringUtils.loadResString(mContext,
				R.string._findnewversion));
		dialog.setMessage(StringUtils.loadResString(mContext,
				R.string._todownloadnewversion));
		dialog.setNeutralButton(
				StringUtils.loadResString(mContext, R.string._make_sure),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						toDownLoadApp();
					}
				});
		dialog.setNegativeButton(
				StringUtils.loadResString(mContext, R.string._continue),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
                        // Uses the listener passed to this call; it must not be null when the
                        // continue button is pressed.
                        mOnContinueListener.onContinue();
					}
				});
		dialog.setCancelable(false);
		dialog.create().show();
	}

	/**
	 * 更新服务器信息
	 * 
	 * @param context
	 *            内容
	 */
	public void updateInfo(Activity context) {
		// Reads the message, URL and version from the stored server config and lets
		// UpdateUiFactory build the dialog. updateInfoAfter and forceUpdateInfo differ only in
		// calling getUpdateDialogAfter or in setting the force flag first.
		UpdateUiFactory updateUiFactory = new UpdateUiFactory();
		String info = AppFactoryGlobalConfig.getAppServerConfigInfo(context)
				.getAndroid_update_message();
		String downUrl = AppFactoryGlobalConfig.getAppServerConfigInfo(context)
				.getAndroid_update_url();
		String ver_name = AppFactoryGlobalConfig
				.getAppServerConfigInfo(context).getAndroid_update_versio();
		updateUiFactory.getUpdateDialog(context, info, downUrl, ver_name);
	}

    /**
     * 更新服务器信息
     *
     * @param context
     *            内容
     */
    public void updateInfoAfter(Activity context) {
        UpdateUiFactory updateUiFactory = new UpdateUiFactory();
        String info = AppFactoryGlobalConfig.getAppServerConfigInfo(context)
                .getAndroid_update_message();
        String downUrl = AppFactoryGlobalConfig.getAppServerConfigInfo(context)
                .getAndroid_update_url();
        String ver_name = AppFactoryGlobalConfig
                .getAppServerConfigInfo(context).getAndroid_update_versio();
        updateUiFactory.getUpdateDialogAfter(context, info, downUrl, ver_name);
    }

	/**
	 * 更新服务器信息
	 * 
	 * @param context
	 *            内容
	 */
	public void forceUpdateInfo(Activity context) {
		UpdateUiFactory updateUiFactory = new UpdateUiFactory();
		String info = AppFactoryGlobalConfig.getAppServerConfigInfo(context)
				.getAndroid_update_message();
		String downUrl = AppFactoryGlobalConfig.getAppServerConfigInfo(context)
				.getAndroid_update_url();
		String ver_name = AppFactoryGlobalConfig
				.getAppServerConfigInfo(context).getAndroid_update_versio();
		updateUiFactory.setIsforece(true);
		updateUiFactory.getUpdateDialog(context, info, downUrl, ver_name);
	}

	/**
	 * 跳转浏览器下载应用
	 */
	private void toDownLoadApp() {
		// Nothing happens without a URL or when no activity can handle it. Otherwise the browser
		// is launched and the process is killed right after, leaving the download to the browser.
		if (null != mUpdate_url) {
			Uri uri = Uri.parse(mUpdate_url);
			Intent it1 = new Intent(Intent.ACTION_VIEW, uri);
			if (WebBrowser.WebClient.queryIntentActivities(mContext, it1)) {
				mContext.startActivity(it1);
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
		}
	}

	/**
	 * 在wifi下载应用
	 */
	public void wifiToDownLoadApp(Context context, String url) {
		// Starts UpdateDownloadService with the URL and an isWifi extra set to true.
		Intent updateIntent = new Intent(context, UpdateDownloadService.class);
		updateIntent.putExtra("url", url);
		updateIntent.putExtra("isWifi", true);
		context.startService(updateIntent);
	}

	/**
	 * Called by the continue button of updateInfo so that the caller can go on into the app.
	 */
	public static interface OnContinueListener {
		public abstract void onContinue();
	}
}
