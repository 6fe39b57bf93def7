package com.ixnevex.newsmodule.fragment.newslist;

import com.ixnevex.newsmodule.fragment.BaseNewsListFragment;

/**
 * A news list with its banner (the components of the first page above the rows); subclasses pick
 * where the pages come from by overriding getNewsListData.
 */
public class NewsListWidthBannerFragment extends BaseNewsListFragment {
}
