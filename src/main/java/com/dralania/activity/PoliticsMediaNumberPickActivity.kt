/*
 * Shows PoliticsMediaNumberTypeListFragmentV2 under a fixed title. The fragment is added only on a
 * fresh start, so recreation doesn't stack a second copy. This activity sets no result itself.
 */
package com.dralania.activity

import android.os.Bundle
import com.dralania.fragment.PoliticsMediaNumberTypeListFragmentV2
import com.ixnevex.model.activity.BaseBackActivity
import com.ixnevex.newsmodule.R

/** Hosts the author picker for the question form; the picked author comes back as the result. */
class PoliticsMediaNumberPickActivity : BaseBackActivity() {

    override fun getLayoutResID(): Int = R.layout.activity_politics_host

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.politics_choose_object)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.politics_host, PoliticsMediaNumberTypeListFragmentV2()).commit()
        }
    }
}
