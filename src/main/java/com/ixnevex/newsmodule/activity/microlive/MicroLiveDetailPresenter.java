/*
 * Fetches a micro-live's timeline through DataInvokeUtil and parses the reply with
 * MicroLiveReciver into entries, pinned entries and video streams. Each reply is passed to the
 * view unless destory has cleared it. The streams are passed only for the first manual page. The
 * auto-refresh is a self-reposting Runnable on the main thread, and it reuses the articleId from
 * the last getMicroLiveData call. getMicroLiveData must therefore run before startAutoRefresh.
 */
package com.ixnevex.newsmodule.activity.microlive;

import android.os.Handler;
import android.os.Looper;

import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.newsmodule.microlive.Lives;
import com.ixnevex.newsmodule.microlive.LivesType3;
import com.ixnevex.reslib.util.DataInvokeUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a micro-live's timeline for its view: a page in an order (0 newest first, 1 oldest first)
 * after a date cursor (null: the first page, with the video streams), with the pinned entries.
 * While the auto-refresh runs, every {@link #AUTO_REFRESH_MS} the entries newer than refreshDate
 * are asked for and handed on as auto results.
 */
public class MicroLiveDetailPresenter {

    /**
     * 30,000 ms, which is 30 seconds between automatic requests.
     */
    public static final long AUTO_REFRESH_MS = 30_000;

    /** The time of the newest entry shown: the auto-refresh asks for the entries after it. */
    public String refreshDate;

    private IMicroLiveDetailView view;
    private String articleId;
    /**
     * Bound to the main looper, so autoRefresh and its requests start on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoRefresh = new Runnable() {
        @Override
        public void run() {
            // Always requests order 0 (newest first) after refreshDate, for the article of the
            // last call.
            getMicroLiveData(articleId, true, 0, refreshDate);
            // The Runnable reposts itself after each run, so requests continue every 30 seconds
            // until cancelAutoRefresh removes it.
            handler.postDelayed(this, AUTO_REFRESH_MS);
        }
    };

    public MicroLiveDetailPresenter(IMicroLiveDetailView view) {
        this.view = view;
    }

    public void getMicroLiveData(String articleId, final boolean isAuto, int order, final String date) {
        this.articleId = articleId;
        // A null date is sent as an empty string, and isAuto is sent as 1 or 0.
        DataInvokeUtil.request(DataInvokeUtil.getLanmeLorApi().getMicroLive(articleId, order, date == null ? "" : date, isAuto ? 1 : 0),
                new LoadNetworkBack<MicroLiveReciver>() {
                    @Override
                    public void Suceess(MicroLiveReciver reply) {
                        // After destory the view is null, so replies that arrive late are dropped.
                        if (view == null) {
                            return;
                        }
                        if (!reply.state) {
                            // A reply whose state is false is handled like a network failure: an
                            // error only on a manual load.
                            Failure(null);
                            return;
                        }
                        // Only the first manual page (no cursor, not auto) carries the streams to
                        // the view; later pages and auto-refreshes leave the tiles alone.
                        if (!isAuto && date == null) {
                            view.updateVideoLiveStream(reply.videos);
                        }
                        // reply.more tells the view whether a later page exists; it is false
                        // whenever the reply had no "more" value.
                        view.updateLiveItemData(reply.lives, reply.top, isAuto, reply.more);
                    }

                    @Override
                    public void Failure(Object error) {
                        // a failed auto-refresh waits for the next one
                        if (view != null && !isAuto) {
                            view.errorCall();
                        }
                    }

                    @Override
                    public void otherData(String data) {
                    }
                }, new MicroLiveReciver());
    }

    public void startAutoRefresh() {
        // Removing any pending run first keeps the loop from being scheduled twice; the first
        // request happens 30 seconds after this call.
        cancelAutoRefresh();
        handler.postDelayed(autoRefresh, AUTO_REFRESH_MS);
    }

    public void cancelAutoRefresh() {
        handler.removeCallbacks(autoRefresh);
    }

    /** Stops the auto-refresh; replies still on their way no longer reach the view. */
    public void destory() {
        cancelAutoRefresh();
        // With view null, both Suceess and Failure return without touching the screen.
        view = null;
    }

    static class MicroLiveReciver extends BaseMessageReciver {
        final List<Lives> lives = new ArrayList<>();
        final List<Lives> top = new ArrayList<>();
        final List<LivesType3> videos = new ArrayList<>();

        @Override
        public void readFromJson(JSONObject json) throws JSONException {
            super.readFromJson(json);
            JSONObject data = json.optJSONObject("data");
            if (data == null) {
                // A reply without a "data" object leaves all three lists empty and does not set
                // more.
                return;
            }
            read(data.optJSONArray("meta"), lives);
            read(data.optJSONArray("top"), top);
            JSONArray streams = data.optJSONArray("videos");
            // A missing "videos" array gives no streams; a non-object element throws
            // JSONException.
            for (int i = 0; streams != null && i < streams.length(); i++) {
                videos.add(LivesType3.parse(streams.getJSONObject(i)));
            }
            // optBoolean returns false when "more" is absent or is not a boolean.
            more = data.optBoolean("more");
        }

        private static void read(JSONArray array, List<Lives> into) throws JSONException {
            // A null array adds nothing; entries are added in the order the array lists them.
            for (int i = 0; array != null && i < array.length(); i++) {
                into.add(Lives.parse(array.getJSONObject(i)));
            }
        }
    }
}
