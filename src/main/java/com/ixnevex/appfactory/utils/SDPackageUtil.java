/*
 * Helpers built on Android system services. They run a chmod shell command, test whether a package
 * is installed, and find the current process name by matching this process id against the running
 * app processes. isMainProcess then compares that name with the package name.
 */
package com.ixnevex.appfactory.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class SDPackageUtil {
	/**
	 * 授予相应可执行的权限
	 * 
	 * @param permission
	 *            例如"755"
	 * @param path
	 */
	public static void chmod(String permission, String path) {
		// The command is started but not waited on, so the mode change may not be done when this
		// returns. Only an IOException from starting it is caught.
		try {
			String command = "chmod " + permission + " " + path;
			Runtime runtime = Runtime.getRuntime();
			runtime.exec(command);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static boolean isAppInstalled(Context context, String packagename) {
		PackageInfo packageInfo;
		// Any exception, including the one thrown for an unknown package, is treated as not
		// installed.
		try {
			packageInfo = context.getPackageManager().getPackageInfo(
					packagename, 0);
		} catch (Exception e) {
			packageInfo = null;
		}
		if (packageInfo == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 判断QQ客户端是否安装 true为安装了
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isQQInstalled(Context context) {
		return isAppInstalled(context, "com.tencent.mobileqq");
	}

	/**
	 * 获取当前进程名
	 * 
	 * @param context
	 * @return 进程名
	 */
	public static String getProcessName(Context context) {
		String processName = null;
		int pid = android.os.Process.myPid();
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List list = activityManager.getRunningAppProcesses();
		if (list == null){
			return processName;
		}

		// The first entry whose pid matches wins; null comes back when the list is null or no
		// entry matches.
		Iterator i = list.iterator();
		while (i.hasNext()) {
			ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i
					.next());
			if (info.pid == pid) {
				processName = info.processName;
				break;
			}
		}
		return processName;
	}

	/**
	 * 是否是主进程
	 * @param context
	 * @return 是否是主进程
	 */
	public static boolean isMainProcess(Context context){
		// The default process is named after the package, so this is true there and false for any
		// other process name or when the lookup returned null.
		return context.getPackageName().equals(SDPackageUtil.getProcessName(context));
	}

}
