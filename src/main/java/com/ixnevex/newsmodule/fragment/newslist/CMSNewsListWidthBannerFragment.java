/*
 * Gets the CMS news list: after matchLBSCataglogId, it requests the current page using the stored
 * user tag, the recommendation keywords and the user id.
 */
package com.ixnevex.newsmodule.fragment.newslist;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.appfactory.cache.UserRecommend;

/**
 * CMS列表获取Fragment
 */

public class CMSNewsListWidthBannerFragment extends NewsListWidthBannerFragment {
    @Override
    protected void getNewsListData() {
        matchLBSCataglogId();
        String keywords = UserRecommend.getUserKeyWords(getActivity());
        UserInfo userInfo = UserInfo.getUserInfo(getActivity());
        String tag = userInfo.getTag();
        //获取CMS新闻
        dataInvoker.getCMSArticleListById(tag, keywords, pageNum, userInfo.getUserid(), true);
    }
}
