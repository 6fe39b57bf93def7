/*
 * Turns the typed text and the starter's extras into one replyPolitics request. Login and empty
 * text are checked first; then the target is chosen and the request is sent. A true state in the
 * response shows success, sets RESULT_OK and closes the screen. A false state or an error keeps
 * the screen open with a failure toast, so the same text can be sent again. The request is kept so
 * onDestroy can dispose of it.
 */
package com.dralania.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import com.ixnevex.model.activity.BaseBackActivity
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.utils.LoginUtils
import com.ixnevex.newsmodule.utils.ToastUtil
import com.ixnevex.reslib.util.DataInvokeUtil
import com.pelrelia.app.user.model.UserInfo
import com.pelrelia.app.user.utils.RxUtils
import io.reactivex.disposables.Disposable

/**
 * Answers a reply of a question. An answer to an answer joins the reply it answers (replies are
 * nested one level). The asker of the question writes a follow-up; others a reply.
 */
class PoliticsReplyActivity : BaseBackActivity() {

    private var request: Disposable? = null

    override fun getLayoutResID(): Int = R.layout.politics_reply

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val byAsker = intent.getBooleanExtra(PUBLISH_BY_ONESELF, false)
        // The asker flag picks only the title; the request sent is the same either way.
        setTitle(if (byAsker) R.string.politics_follow_up else R.string.politics_reply)
        val content = findViewById<EditText>(R.id.reply_content)
        // A missing nickname fills the hint's placeholder with an empty string instead of null.
        content.hint = getString(R.string.politics_reply_hint, intent.getStringExtra(HINT_NICKNAME) ?: "")
        findViewById<android.view.View>(R.id.reply_send).setOnClickListener { send(content.text.toString().trim()) }
    }

    private fun send(text: String) {
        val user = UserInfo.getUserInfo(this)
        // When not logged in, the login screen opens and nothing is sent; the typed text stays for
        // another try.
        if (!user.isLogin) {
            LoginUtils.invokeLogin(this)
            return
        }
        if (TextUtils.isEmpty(text)) {
            ToastUtil.show(this, R.string.politics_reply_empty)
            return
        }
        val replyCommentId = intent.getStringExtra(REPLY_COMMENT_ID)
        val params = HashMap<String, String>()
        params["interactionId"] = intent.getStringExtra(INTERACTION_ID) ?: ""
        // The target is the reply being answered when replyCommentId is set, otherwise the tapped
        // reply. With id "8" and replyCommentId "3", the request goes to "3", which keeps answers
        // one level deep. With replyCommentId "", it goes to "8".
        params["replyedId"] = if (TextUtils.isEmpty(replyCommentId)) intent.getStringExtra(ID) ?: "" else replyCommentId!!
        params["userId"] = user.userid
        params["nickName"] = user.nickname ?: ""
        params["content"] = text
        request = DataInvokeUtil.getLanmeLorApi().replyPolitics(params)
                .compose(RxUtils.schedulersTransformer())
                .subscribe({
                    // optBoolean reads a missing or non-boolean state as false, which counts as a
                    // failure.
                    if (it.optBoolean("state")) {
                        ToastUtil.show(this, R.string.politics_reply_sent)
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else {
                        ToastUtil.show(this, R.string.politics_reply_fail)
                    }
                }, { ToastUtil.show(this, R.string.politics_reply_fail) })
    }

    override fun onDestroy() {
        request?.dispose()
        super.onDestroy()
    }

    companion object {
        private const val ID = "id"
        private const val REPLY_COMMENT_ID = "replyCommentId"
        private const val INTERACTION_ID = "interactionId"
        private const val PUBLISH_BY_ONESELF = "politicsPublishByOneSelf"
        private const val HINT_NICKNAME = "hintNickName"

        /** id: the reply tapped; replyCommentId: the reply it answers ("" for none); interactionId: the question. */
        fun startActivity(context: Context, id: String?, replyCommentId: String?, interactionId: String?,
                          politicsPublishByOneSelf: Boolean, hintNickName: String?) {
            context.startActivity(Intent(context, PoliticsReplyActivity::class.java)
                    .putExtra(ID, id)
                    .putExtra(REPLY_COMMENT_ID, replyCommentId)
                    .putExtra(INTERACTION_ID, interactionId)
                    .putExtra(PUBLISH_BY_ONESELF, politicsPublishByOneSelf)
                    .putExtra(HINT_NICKNAME, hintNickName))
        }
    }
}
