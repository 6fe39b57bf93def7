/*
 * Wraps the follow API for one listener. attention, unAttention and getAttentionStatus each build
 * a call with the logged-in user's id and hand it to request. request runs the call on the io
 * scheduler and reports on the main thread: onSuccess gets the server's hasAttention flag, and
 * onFail gets a message for every other outcome.
 */
package com.lanmelor.utils;

import android.content.Context;

import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.app.user.utils.RxUtils;
import com.ixnevex.reslib.util.DataInvokeUtil;

import org.json.JSONObject;

import io.reactivex.Observable;

/**
 * Follows and unfollows an author (media number) for the logged-in user, and asks whether the user
 * follows it; the listener hears the state after each request, or why it failed.
 */
public class SelfMediaAttentionController {

    public interface AttentionStatusListener {
        void onSuccess(boolean isAttention);

        void onFail(String msg);
    }

    private final Context context;
    private final AttentionStatusListener listener;

    public SelfMediaAttentionController(Context context, AttentionStatusListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void attention(String authorId) {
        // Same endpoint as unAttention; the last argument is 1 here and 0 there, and both answers
        // are read by request for hasAttention.
        request(DataInvokeUtil.getLanmeLorApi().selfMediaAttention(authorId, userId(), 1));
    }

    public void unAttention(String authorId) {
        request(DataInvokeUtil.getLanmeLorApi().selfMediaAttention(authorId, userId(), 0));
    }

    public void getAttentionStatus(String authorId) {
        request(DataInvokeUtil.getLanmeLorApi().getSelfMediaAttention(authorId, userId()));
    }

    private String userId() {
        // Read at every call, so a user who logs in after the controller is made is the one sent.
        return UserInfo.getUserInfo(context).getUserid();
    }

    private void request(Observable<JSONObject> call) {
        call.compose(RxUtils.<JSONObject>schedulersTransformer()).subscribe(json -> {
            JSONObject data = json.optJSONObject("data");
            if (json.optBoolean("state") && data != null) {
                listener.onSuccess(data.optBoolean("hasAttention"));
            } else {
                JSONObject error = json.optJSONObject("error");
                // With no error object the message is empty; the error handler uses
                // String.valueOf, so a throwable without a message gives the text "null".
                listener.onFail(error == null ? "" : error.optString("description"));
            }
        }, e -> listener.onFail(String.valueOf(e.getMessage())));
    }
}
