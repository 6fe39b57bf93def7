// Stand-in for the Baidu speech recognizer (a microphone device), not served by Maven: takes start/stop/cancel commands and reports the session's events; it hears only the words a test or run hands it with hear().
package com.baidu.speech;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * "asr.start" opens a session and reports "asr.ready"; when words were handed to {@link #hear}, the
 * session then hears them: it reports them as the final "asr.partial" result and ends as after a
 * pause in the speech. "asr.stop" ends a session with "asr.end", "asr.finish" and "asr.exit";
 * "asr.cancel" drops it with "asr.exit". Other commands, such as loading the offline grammar,
 * change nothing. Events reach the listeners registered when they are delivered, on the main thread.
 */
public class EventManager {
    private static final Queue<String> spoken = new ConcurrentLinkedQueue<>();
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private boolean running;
    private String result = "";

    /** The microphone: the next session (of any recognizer) hears these words. */
    public static void hear(String words) {
        spoken.add(words);
    }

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
                    result = "";
                    // No "asr.begin" is reported here before the heard words, unlike the Baidu
                    // SDK, which reports it when the speaker starts talking.
                    report("asr.ready", "{}");
                    String words = spoken.poll();
                    if (words != null) {
                        result = words;
                        report("asr.partial", resultJson("final_result").toString());
                        send("asr.stop", null, null, 0, 0);
                    }
                }
                break;
            case "asr.stop":
                if (running) {
                    running = false;
                    report("asr.end", "{}");
                    report("asr.finish", resultJson(null).toString());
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

    private JSONObject resultJson(String resultType) {
        try {
            JSONObject json = new JSONObject().put("best_result", result)
                    .put("results_recognition", new JSONArray().put(result));
            return resultType == null ? json.put("error", 0) : json.put("result_type", resultType);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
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
