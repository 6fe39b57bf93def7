/*
 * Reads the operator name; a missing telephony service, a null name and an empty name all give "".
 */
package com.pelrelia.app.user.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class NetWorkUtil {

    /** The mobile network's operator name, or "" when there is none (e.g. no SIM). */
    public static String getProvider(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = manager == null ? null : manager.getNetworkOperatorName();
        return TextUtils.isEmpty(name) ? "" : name;
    }
}
