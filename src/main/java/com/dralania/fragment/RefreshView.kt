/*
 * Adds the group callbacks to the refresh view. The authors of one group arrive through the
 * inherited refresh and load-more callbacks as AuthorListResult.
 */
package com.dralania.fragment

import com.base.BaseRefreshContract
import com.dralania.model.PoliticsMediaNumberTypeGroupListData
import com.dralania.model.filter.AuthorListResult

/** The author picker as its Presenter sees it: the author groups, then the authors of one group. */
interface RefreshView : BaseRefreshContract.BaseRefreshView<AuthorListResult> {
    fun onGetClassifySuccess(classifyData: PoliticsMediaNumberTypeGroupListData)

    fun onGetClassifyFailed(data: Any?)
}
