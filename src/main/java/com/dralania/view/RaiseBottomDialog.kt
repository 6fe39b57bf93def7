/*
 * Shows a rating bar and a submit button, then sends the chosen whole-star score with the current
 * user's id for the question id.
 */
package com.dralania.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import com.ixnevex.newsmodule.R
import com.pelrelia.app.user.model.UserInfo
import com.pelrelia.app.user.utils.RxUtils
import com.ixnevex.reslib.util.DataInvokeUtil

/**
 * The asker rates the answer to the question id (1 to 5 stars) at the bottom of the screen; the
 * listener hears whether the server took the rating.
 */
class RaiseBottomDialog(context: Context, private val id: String, private val listener: RaiseStatusListener) : Dialog(context) {

    interface RaiseStatusListener {
        fun raiseStatusCall(status: Boolean)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.politics_raise_dialog)
        // Set after setContentView, so the window spans the screen width at the bottom and takes
        // its content's height.
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val rating = findViewById<RatingBar>(R.id.raise_rating)
        findViewById<View>(R.id.raise_submit).setOnClickListener {
            // With no star chosen the tap is ignored and no request is made.
            if (rating.rating >= 1) {
                // toInt drops any fraction, so 3.5 stars sends 3.
                submit(rating.rating.toInt())
            }
        }
    }

    private fun submit(score: Int) {
        DataInvokeUtil.getLanmeLorApi().scorePolitics(id, UserInfo.getUserInfo(context).userid, score)
                .compose(RxUtils.schedulersTransformer())
                .subscribe({
                    // optBoolean gives false when "state" is missing.
                    val taken = it.optBoolean("state")
                    // Only an accepted rating closes the dialog; otherwise it stays open so the
                    // user can submit again.
                    if (taken) {
                        dismiss()
                    }
                    // The listener hears every outcome, and a request error also counts as false.
                    listener.raiseStatusCall(taken)
                }, { listener.raiseStatusCall(false) })
    }
}
