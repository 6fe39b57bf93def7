// Stand-in for the Baidu speech demo's AutoCheck, not served by Maven: checks the recognizer parameters and posts its findings to the handler as message 100.
package com.baidu.aip.asrwakeup3.core.mini;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AutoCheck {
    private final Handler handler;
    private final boolean enableOffline;
    private final List<String> errors = new ArrayList<>();

    /**
     * The context is ignored. Unlike Baidu's AutoCheck, which also checks permissions and native
     * libraries, this stub checks only the three keys and the decoder.
     */
    public AutoCheck(Context context, Handler handler, boolean enableOffline) {
        this.handler = handler;
        this.enableOffline = enableOffline;
    }

    public void checkAsr(Map<String, Object> params) {
        errors.clear();
        for (String key : new String[]{"appid", "key", "secret"}) {
            Object value = params.get(key);
            if (value == null || value.toString().isEmpty()) {
                errors.add("missing " + key);
            }
        }
        if (enableOffline && !Integer.valueOf(2).equals(params.get("decoder"))) {
            errors.add("offline commands need decoder 2");
        }
        handler.obtainMessage(100, this).sendToTarget();
    }

    /** The problems found, one a line; empty when there are none. */
    public String obtainErrorMessage() {
        return String.join("\n", errors);
    }
}
