/*
 * Unpacks its extras into PoliticsListFragment.newInstance and adds that fragment once. The
 * starter writes the same keys, using the fragment's own constants for the user-center flag and
 * the controller. The controller travels as a Parcelable: startActivity casts it, which throws for
 * an implementation that is not Parcelable, and onCreate casts it back.
 */
package com.dralania.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.dralania.controller.IPoliticListController
import com.dralania.fragment.PoliticsListFragment
import com.ixnevex.model.activity.BaseBackActivity
import com.ixnevex.newsmodule.R

/**
 * A politics list on its own screen: an author's questions (bottom menu of the author page) or the
 * reader's own ("my politics", fromUserCenter), read through the controller it is given.
 */
class PoliticsListActivity : BaseBackActivity() {

    override fun getLayoutResID(): Int = R.layout.activity_politics_host

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(TITLE)
        // Skipped after recreation, when the fragment manager restores the list along with its
        // arguments.
        if (savedInstanceState == null) {
            // A missing controller reaches newInstance as null.
            val fragment = PoliticsListFragment.newInstance(intent.getStringExtra(AUTHOR_ID), intent.getStringExtra(AUTHOR_NAME),
                    intent.getBooleanExtra(PoliticsListFragment.FROM_USER_CENTER, false),
                    intent.getParcelableExtra<Parcelable>(PoliticsListFragment.CONTROLLER) as IPoliticListController?)
            supportFragmentManager.beginTransaction().add(R.id.politics_host, fragment).commit()
        }
    }

    companion object {
        private const val TITLE = "title"
        private const val AUTHOR_ID = "authorId"
        private const val AUTHOR_NAME = "authorName"

        @JvmStatic
        fun startActivity(context: Context, title: String?, authorId: String?, authorName: String?, fromUserCenter: Boolean,
                          controller: IPoliticListController) {
            context.startActivity(Intent(context, PoliticsListActivity::class.java)
                    .putExtra(TITLE, title)
                    .putExtra(AUTHOR_ID, authorId)
                    .putExtra(AUTHOR_NAME, authorName)
                    .putExtra(PoliticsListFragment.FROM_USER_CENTER, fromUserCenter)
                    .putExtra(PoliticsListFragment.CONTROLLER, controller as Parcelable))
        }
    }
}
