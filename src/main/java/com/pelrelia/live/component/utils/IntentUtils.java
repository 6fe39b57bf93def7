/*
 * Tells whether any activity can handle an intent, by asking the package manager for activities
 * that match it with the default category.
 */
package com.pelrelia.live.component.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class IntentUtils {

	public static boolean queryIntentActivities(Context mContext, Intent tempIntent) {
		final List<ResolveInfo> resolveinfos = mContext.getPackageManager().queryIntentActivities(tempIntent,
			PackageManager.MATCH_DEFAULT_ONLY);
		// A null result and an empty list both count as no handler.
		return (resolveinfos != null) && resolveinfos.size() > 0;
	}
}
