/*
 * Recognises items whose "sdk" is "morefun", takes their page url, and opens it in
 * WebViewPageActivity under the "url" extra. Call isMoreFunSDK first, because parseMorefunUrl does
 * not check for a null element.
 */
package com.ixnevex.model.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixnevex.newsmodule.activity.WebViewPageActivity;

import org.json.JSONObject;

/**
 * Items that are pages of the MoFun web SDK (an element whose "sdk" is "morefun", its page in
 * "url"): they open in the app's web page screen, whose bridge the MoFun pages call.
 */
public class SDKNewsItemJump {

    public static boolean isMoreFunSDK(JSONObject element) {
        return element != null && "morefun".equals(element.optString("sdk"));
    }

    public static String parseMorefunUrl(JSONObject element) {
        // Gives an empty string when "url" is missing, and jumpMoFunSDK then does nothing.
        return element.optString("url");
    }

    public static void jumpMoFunSDK(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The context must be able to start an activity; a non-Activity context needs a new-task
        // flag, which is not added here.
        Intent intent = new Intent(context, WebViewPageActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
