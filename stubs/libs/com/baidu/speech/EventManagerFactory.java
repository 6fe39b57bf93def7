// Stand-in for the Baidu speech recognition SDK, not served by Maven: makes the recognizer.
package com.baidu.speech;

import android.content.Context;

public class EventManagerFactory {
    /** Only the "asr" recognizer exists here. */
    public static EventManager create(Context context, String name) {
        // Any name gives this recognizer here, while the Baidu SDK picks the manager by name, such
        // as a wake-up one for "wp".
        return new EventManager();
    }
}
