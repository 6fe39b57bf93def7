package com.dralania.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.dralania.fragment.NeedToAskingPoliticsFragment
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
        title = if (TextUtils.isEmpty(screenTitle)) getString(R.string.politics_ask) else screenTitle
        if (savedInstanceState == null) {
            val fragment = NeedToAskingPoliticsFragment()
            fragment.arguments = Bundle(intent.extras)
            supportFragmentManager.beginTransaction().add(R.id.politics_host, fragment).commit()
        }
    }

    companion object {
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
