// Stand-in for the Baidu speech recognizer (a microphone device), not served by Maven: takes start/stop/cancel commands and reports the session's events; it hears nothing, so a session finishes with an empty result.
package com.baidu.speech;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * "asr.start" opens a session and reports "asr.ready"; "asr.stop" reports "asr.end", "asr.finish"
 * and "asr.exit"; "asr.cancel" drops the session with "asr.exit". Other commands, such as loading
 * the offline grammar, change nothing. Events reach the listeners registered when they are
 * delivered, on the main thread.
 */
public class EventManager {
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private boolean running;

    EventManager() {
    }

    public void registerListener(EventListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void send(String name, String params, byte[] data, int offset, int length) {
        switch (name) {
            case "asr.start":
                if (!running) {
                    running = true;
                    report("asr.ready", "{}");
                }
                break;
            case "asr.stop":
                if (running) {
                    running = false;
                    report("asr.end", "{}");
                    report("asr.finish", "{\"error\":0,\"best_result\":\"\"}");
                    report("asr.exit", "{}");
                }
                break;
            case "asr.cancel":
                if (running) {
                    running = false;
                    report("asr.exit", "{}");
                }
                break;
            default:
                break;
        }
    }

    private void report(String name, String params) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (EventListener listener : listeners) {
                listener.onEvent(name, params, null, 0, 0);
            }
        });
    }
}
