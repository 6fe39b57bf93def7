// Stand-in for SmartRefreshLayout 1.x (not served): the refresh layout as its listeners see it.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshLayout {

    void setEnableRefresh(boolean enabled);

    boolean isEnableRefresh();

    void setEnableLoadMore(boolean enabled);

    boolean isEnableLoadMore();

    boolean autoRefresh();

    void finishRefresh();

    void finishLoadMore();

    void finishLoadMoreWithNoMoreData();

    RefreshState getState();
}
