/*
 * A static table from event codes to short log text, filled once when the class loads. get returns
 * null for any code not listed, so callers need their own fallback text.
 */
package com.pelrelia.live.sdk.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * What the push and play events of the live engine mean, for the log.
 */
public class TXLivePushEventDes {

    public static final Map<Integer, String> TXLIVE_EVENT_DES = new HashMap<>();

    static {
        TXLIVE_EVENT_DES.put(1002, "push begin");
        TXLIVE_EVENT_DES.put(1003, "camera opened");
        TXLIVE_EVENT_DES.put(2004, "play begin");
        TXLIVE_EVENT_DES.put(-1301, "camera failed to open");
        TXLIVE_EVENT_DES.put(-1307, "push disconnected");
        TXLIVE_EVENT_DES.put(-2301, "play disconnected");
    }
}
