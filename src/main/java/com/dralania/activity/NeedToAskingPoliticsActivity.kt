/*
 * Hosts the question form in a single fragment, chosen by the OBJECT_POLITICS extra: either the
 * plain form, or ObjectPoliticsFragment, which lets the asker pick the author. The companion's two
 * starters write the extras, and onCreate copies all of them into the fragment's arguments, so the
 * form reads the same keys. ObjectPoliticsFragment opens the picker with PICK_OBJECT. When the
 * result comes back, it writes the picked author's name and id into the form.
 */
package com.dralania.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.dralania.fragment.NeedToAskingPoliticsFragment
import com.dralania.fragment.PoliticsMediaNumberTypeListFragmentV2
import com.dralania.model.filter.PoliticsAuthorItem
import com.ixnevex.model.activity.BaseBackActivity
import com.ixnevex.newsmodule.R

/**
 * The question form ("ask" tab, catalog or author page). Its extras are the form's arguments:
 * the object asked (shown in the form), the department the question goes to, and whether the form
 * looks the department up first; the screen's title is the second value the callers give.
 */
class NeedToAskingPoliticsActivity : BaseBackActivity() {

    override fun getLayoutResID(): Int = R.layout.activity_politics_host

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val screenTitle = intent.getStringExtra(SCREEN_TITLE)
        // An absent or empty title falls back to the ask string. startActivityWithObjectPolitics
        // never sets one, so that screen always shows the ask string.
        title = if (TextUtils.isEmpty(screenTitle)) getString(R.string.politics_ask) else screenTitle
        // This runs only on a fresh start. After recreation the fragment manager restores the form
        // itself, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            val fragment = if (intent.getBooleanExtra(OBJECT_POLITICS, false)) ObjectPoliticsFragment() else NeedToAskingPoliticsFragment()
            // The fragment gets a copy of the extras rather than the intent's own bundle.
            fragment.arguments = Bundle(intent.extras)
            supportFragmentManager.beginTransaction().add(R.id.politics_host, fragment).commit()
        }
    }

    /** The form without an object: a tap on the object opens the author picker, whose choice is asked. */
    class ObjectPoliticsFragment : NeedToAskingPoliticsFragment() {
        override fun initView() {
            super.initView()
            mTvAskingPoliticsObjectName?.setOnClickListener {
                startActivityForResult(Intent(activity, PoliticsMediaNumberPickActivity::class.java), PICK_OBJECT)
            }
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            // The author is read before the request code is checked. A result from any other
            // request, or one without an author, falls through to the base form's handling.
            val author = data?.getParcelableExtra<PoliticsAuthorItem>(PoliticsMediaNumberTypeListFragmentV2.SELECT_MEDIA_TYPE)
            if (requestCode == PICK_OBJECT && resultCode == Activity.RESULT_OK && author != null) {
                mTvAskingPoliticsObjectName?.text = author.userName
                // The shown name and platid are set from the same author, so the label and the
                // kept id always match.
                platid = author.authorId
            } else {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    companion object {
        const val PICK_OBJECT = 12359
        const val SCREEN_TITLE = "screen_title"
        const val OBJECT_POLITICS = "object_politics"

        @JvmOverloads
        fun startActivity(context: Context, objectName: String?, title: String?, targetDepartment: String?,
                          needInvokeContentListApi: Boolean = true) {
            context.startActivity(Intent(context, NeedToAskingPoliticsActivity::class.java)
                    .putExtra(NeedToAskingPoliticsFragment.TITLE, objectName)
                    .putExtra(SCREEN_TITLE, title)
                    .putExtra("targetDepartment", targetDepartment)
                    .putExtra(NeedToAskingPoliticsFragment.NEEDINVOKECONTENTLISTAPI, needInvokeContentListApi))
        }

        /** The form without an object: the asker picks the author the question goes to. */
        fun startActivityWithObjectPolitics(context: Context) {
            context.startActivity(Intent(context, NeedToAskingPoliticsActivity::class.java)
                    .putExtra(OBJECT_POLITICS, true)
                    .putExtra(NeedToAskingPoliticsFragment.NEEDINVOKECONTENTLISTAPI, false))
        }
    }
}
