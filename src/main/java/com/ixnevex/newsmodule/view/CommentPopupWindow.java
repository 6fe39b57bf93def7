/*
 * Shows a bottom popup with a text box and sends its text through DataInvokeUtil, either as a new
 * comment or, after setReplyData or setReplyJsData, as a reply. send checks for text and a
 * signed-in user before it calls the API. On success the reply callback clears and closes the box
 * and notifies onCommentListener and commentListener; otherwise it reports the failure. Callers
 * set articleItem, type, isReply and isSpider before the user taps send. destory clears activity,
 * so a reply that arrives later does nothing.
 */
package com.ixnevex.newsmodule.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.model.interfaces.ICommentObj;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.model.NewsCommentItem;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.pelrelia.app.user.model.UserInfo;

import org.json.JSONObject;

import io.reactivex.Observable;

/**
 * The box to write a comment on articleItem (of kind type), or a reply to a comment
 * (isReply, setReplyData / setReplyJsData), popped up at the bottom. An empty
 * comment is refused; a guest is sent to the login. A posted comment is told to the comment
 * listener (for the data collection) and to commentListener.
 */
public class CommentPopupWindow extends PopupWindow {

    /**
     * Read only for a new comment; a reply needs only replyCommentId.
     */
    public ICommentObj articleItem;
    public int type = 1;
    /**
     * Decides which request send makes; setting reply data alone does not set it to true.
     */
    public boolean isReply;
    public SubmitCommentListener commentListener;
    /** A community post's comments (sent as type 0). */
    public boolean isSpider;
    public String access_token;
    public View cancelComment;
    /**
     * Set by replyTo; it stays 0 if isReply is true but no reply data was given.
     */
    private long replyCommentId;
    private String replyNickname = "";
    private OnCommentListener onCommentListener;
    private Activity activity;
    private final EditText editText;

    public CommentPopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.comment_popup, null);
        editText = view.findViewById(R.id.comment_edit);
        view.findViewById(R.id.comment_send).setOnClickListener(v -> send());
        cancelComment = view.findViewById(R.id.comment_cancel);
        cancelComment.setOnClickListener(v -> dismiss());
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable, so the EditText can take keyboard input.
        setFocusable(true);
    }

    public void setOnCommentListener(OnCommentListener onCommentListener) {
        this.onCommentListener = onCommentListener;
    }

    /** No anonymous comments here: the box always posts under the user's name. */
    public void setAnonymousView() {
    }

    /** The reply goes to this comment. */
    public void setReplyData(NewsCommentItem comment) {
        replyTo(comment.getCommentid(), comment.getNickname());
    }

    /** The reply goes to this reply (of comment "cmid"). */
    public void setReplyJsData(JSONObject reply) {
        // optLong gives 0 and optString an empty string when the key is missing.
        replyTo(reply.optLong("cmid"), reply.optString("nickName"));
    }

    private void replyTo(long commentId, String nickname) {
        replyCommentId = commentId;
        replyNickname = nickname;
        // The hint reads the reply label, a space and the nickname.
        editText.setHint(activity.getString(R.string.reply) + " " + nickname);
    }

    public void show(View parent) {
        // Anchored to the bottom of the window that holds parent.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    private void send() {
        // The text is trimmed, so text made only of spaces counts as empty.
        final String content = editText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(activity, R.string.comment_empty);
            return;
        }
        // Checked after the empty test, so an empty box never opens the login.
        if (!UserInfo.isLogin(activity)) {
            ToastUtil.show(activity, R.string.please_login);
            LoginUtils.invokeLogin(activity);
            return;
        }
        UserInfo user = UserInfo.getUserInfo(activity);
        // With isSpider set, type 0 is sent in place of type; replies also carry the replied-to
        // nickname.
        Observable<JSONObject> call = isReply
                ? DataInvokeUtil.getLanmeLorApi().replyComment(replyCommentId, user.getUserid(), user.getNickname(), content, replyNickname)
                : DataInvokeUtil.getLanmeLorApi().addComment(articleItem.getId(), isSpider ? 0 : type, user.getUserid(), user.getNickname(), content);
        DataInvokeUtil.request(call,
                new LoadNetworkBack<BaseMessageReciver>() {
                    @Override
                    public void Suceess(BaseMessageReciver data) {
                        // activity is null after destory, so a reply arriving later shows nothing
                        // and calls no listener.
                        if (activity == null) {
                            return;
                        }
                        // A reply with state false goes to Failure with its message, so both
                        // failure paths show the same toast and call failed.
                        if (data.state) {
                            ToastUtil.show(activity, R.string.comment_success);
                            editText.setText("");
                            dismiss();
                            if (onCommentListener != null) {
                                // Passes the replied-to nickname only for replies, and an empty
                                // user id in every case.
                                onCommentListener.onComment(content, isReply ? replyNickname : "", "");
                            }
                            if (commentListener != null) {
                                commentListener.success();
                            }
                        } else {
                            Failure(data.message);
                        }
                    }

                    @Override
                    public void Failure(Object error) {
                        if (activity == null) {
                            return;
                        }
                        ToastUtil.show(activity, R.string.comment_failed);
                        if (commentListener != null) {
                            commentListener.failed();
                        }
                    }

                    // Any other data from the request is ignored.
                    @Override
                    public void otherData(String data) {
                    }
                }, new BaseMessageReciver());
    }

    public void destory() {
        // Only activity is cleared; the popup is not dismissed here.
        activity = null;
    }

    public interface OnCommentListener {
        void onComment(@NonNull String content, String beReplayUserName, String beReplayUserId);
    }

    public interface SubmitCommentListener {
        void success();

        void failed();
    }
}
