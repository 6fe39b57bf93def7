// Stand-in for the JiNan tenant's "Light Tower" SDK (an AAR of that tenant's build, not served): this build carries no JiNan pages, so it claims no element and opens nothing.
package com.ixnevex.project.jinanaar;

import android.content.Context;

import org.json.JSONObject;

public class JiNanLightTowerSDK {

    public static boolean isJiNanSDKInvoke(JSONObject element) {
        return false;
    }

    public static void invokeJiNanSDK(Context context, JSONObject element) {
    }
}
