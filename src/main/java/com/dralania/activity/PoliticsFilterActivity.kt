/*
 * Builds two radio groups at runtime. The status group holds the statuses from the JSON object in
 * R.string.politics_status plus an all choice. When chooseAuthor is set, the author group holds
 * the authors fetched from the server plus an all choice. Each button's tag holds the value it
 * stands for, so check selects by value and chosen reads the value back. The sure button returns
 * CONDITION and AUTHOR_ID as the result.
 */
package com.dralania.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import com.dralania.model.filter.AuthorListResult
import com.ixnevex.model.activity.BaseBackActivity
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.fragment.baoliao.TransUtils
import com.ixnevex.reslib.util.DataInvokeUtil
import com.pelrelia.app.user.utils.RxUtils
import io.reactivex.disposables.Disposable
import org.json.JSONObject

/**
 * The filter of a politics list: the status the questions are in ("-1" all, else an operationStatus
 * of R.string.politics_status) and, where the list is not an author's own, the author asked
 * (CURRENT_AUTHORID, null for all). The choice comes back as the result.
 */
class PoliticsFilterActivity : BaseBackActivity() {

    private lateinit var statusGroup: RadioGroup
    private lateinit var authorGroup: RadioGroup
    private var request: Disposable? = null

    override fun getLayoutResID(): Int = R.layout.politics_filter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.politics_filter)
        statusGroup = findViewById(R.id.filter_status)
        authorGroup = findViewById(R.id.filter_author)
        // Keys become the values and their strings the labels, in the order keys() yields them. A
        // resource that is not a JSON object throws here.
        val statuses = JSONObject(getString(R.string.politics_status))
        addChoice(statusGroup, getString(R.string.politics_all), "-1")
        for (key in statuses.keys()) {
            addChoice(statusGroup, statuses.getString(key), key)
        }
        // A missing condition checks all. A condition that matches no key leaves nothing checked,
        // and the sure button then returns "-1".
        check(statusGroup, intent.getStringExtra(CONDITION) ?: "-1")
        if (intent.getBooleanExtra(CHOOSE_AUTHOR, false)) {
            addChoice(authorGroup, getString(R.string.politics_all), null)
            // All is checked before the authors arrive, so confirming during loading returns a
            // null author.
            check(authorGroup, null)
            // A failed request is ignored, and the group keeps only the all choice.
            request = DataInvokeUtil.getLanmeLorApi().getPoliticsAuthorList(HashMap())
                    .compose(TransUtils.fastJSonTransform(AuthorListResult::class.java))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe({
                        for (author in it.data.meta) {
                            addChoice(authorGroup, author.userName, author.authorId)
                        }
                        // The current author is checked again once the list is filled. An author
                        // not in the list leaves the earlier choice checked.
                        check(authorGroup, intent.getStringExtra(AUTHOR_ID))
                    }, {})
        } else {
            authorGroup.visibility = View.GONE
        }
        findViewById<View>(R.id.filter_sure).setOnClickListener {
            // A hidden author group passes the incoming author back unchanged, so a list without
            // an author choice keeps its author. Nothing checked in the status group falls back to
            // "-1".
            setResult(Activity.RESULT_OK, Intent()
                    .putExtra(CONDITION, chosen(statusGroup) ?: "-1")
                    .putExtra(AUTHOR_ID, if (authorGroup.visibility == View.VISIBLE) chosen(authorGroup) else intent.getStringExtra(AUTHOR_ID)))
            finish()
        }
    }

    private fun addChoice(group: RadioGroup, text: String?, value: String?) {
        val button = RadioButton(this)
        // Each button needs its own id, because RadioGroup tracks the checked button by id.
        button.id = View.generateViewId()
        button.text = text
        button.tag = value
        group.addView(button)
    }

    private fun check(group: RadioGroup, value: String?) {
        for (i in 0 until group.childCount) {
            // Kotlin's == here is equals, so a null value finds the all button. Every match gets
            // checked, and the last one wins.
            if (group.getChildAt(i).tag == value) {
                group.check(group.getChildAt(i).id)
            }
        }
    }

    private fun chosen(group: RadioGroup): String? = group.findViewById<View>(group.checkedRadioButtonId)?.tag as String?

    override fun onDestroy() {
        request?.dispose()
        super.onDestroy()
    }

    companion object {
        const val CONDITION = "POLITICS_FILTER_CONDITION"
        const val AUTHOR_ID = "CURRENT_AUTHORID"
        private const val CHOOSE_AUTHOR = "choose_author"

        /** condition: the current status ("-1" all); userId: the current author; chooseAuthor: the author can be changed. */
        @JvmStatic
        fun startActivityForResult(activity: Activity, requestCode: Int, condition: String, userId: String?, chooseAuthor: Boolean) {
            activity.startActivityForResult(Intent(activity, PoliticsFilterActivity::class.java)
                    .putExtra(CONDITION, condition)
                    .putExtra(AUTHOR_ID, userId)
                    .putExtra(CHOOSE_AUTHOR, chooseAuthor), requestCode)
        }

        /** The same, started by the list fragment that takes the result. */
        @JvmStatic
        fun startActivityForResult(fragment: Fragment, requestCode: Int, condition: String, userId: String?, chooseAuthor: Boolean) {
            fragment.startActivityForResult(Intent(fragment.activity, PoliticsFilterActivity::class.java)
                    .putExtra(CONDITION, condition)
                    .putExtra(AUTHOR_ID, userId)
                    .putExtra(CHOOSE_AUTHOR, chooseAuthor), requestCode)
        }
    }
}
