/*
 * Builds a list screen from three things the subclass supplies: a layout manager, an adapter and a
 * presenter, each taken once in initView. The refresh layout's pull and end-of-list gestures go
 * straight to the presenter's refresh and loadMore. The subclass's BaseRefreshView callbacks then
 * fill the adapter; this class never ends the refresh or load-more animation itself, so that is
 * left to them. A chosen flag records whether the hosting tab is selected, for subclasses to read
 * through getChoesd.
 */
package com.base;

import android.support.v7.widget.RecyclerView;

import com.ixnevex.appfactory.R;
import com.ixnevex.model.fragment.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * A pull-to-refresh, load-more list: pulling asks the presenter to refresh, reaching the end asks
 * it to load more; the subclass shows the answers.
 *
 * @param <P> the presenter
 * @param <D> one page as the presenter hands it over
 * @param <T> one row
 */
public abstract class BaseRefreshFragment<P extends BaseRefreshContract.BaseRefreshPresenter, D, T>
        extends BaseFragment implements BaseRefreshContract.BaseRefreshView<D> {

    public static final String TYPE_LOADING = "loading";
    public static final String TYPE_NET_NOT_GIVE_FORCE = "network";
    public static final String TYPE_NO_CONTENT = "noContent";

    private P p;
    private SmartRefreshLayout smartRefreshLayout;
    private BaseAdapter<T> baseAdapter;
    private boolean choesd;

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected abstract BaseAdapter<T> getAdapter();

    protected abstract P getPresenter();

    @Override
    public int getLayoutResID() {
        return R.layout.base_refresh_fragment;
    }

    @Override
    public void initView() {
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.base_refresh_layout);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.base_refresh_list);
        recyclerView.setLayoutManager(getLayoutManager());
        // The adapter is fetched once and cached, so getBaseAdapter returns the same instance the
        // list shows, and getAdapter is not called again.
        baseAdapter = getAdapter();
        recyclerView.setAdapter(baseAdapter);
        // p is set before the listener below is attached. The listener reads the field only when a
        // gesture comes in.
        p = getPresenter();
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                p.refresh();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                p.loadMore();
            }
        });
    }

    public P getP() {
        return p;
    }

    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    public BaseAdapter<T> getBaseAdapter() {
        return baseAdapter;
    }

    /**
     * The tab holding this list was chosen.
     */
    public void choosed() {
        choesd = true;
    }

    public void unChosoed() {
        choesd = false;
    }

    public boolean getChoesd() {
        return choesd;
    }
}
