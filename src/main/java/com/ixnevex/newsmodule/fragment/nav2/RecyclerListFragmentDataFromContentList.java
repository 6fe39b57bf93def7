/*
 * Loads the catalog's article pages into the list through NewsListDataInvoker, using the receiver
 * from createReceiver for every request. onRefresh and the loading-image retry reset to page 1,
 * and onLoadMore moves to the next page. initOther must create the receiver and invoker before any
 * request runs. success treats page 1 specially (float window, components, replacing data) and
 * appends later pages, while fault ends the refresh and picks the error state.
 */
package com.ixnevex.newsmodule.fragment.nav2;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleListData;
import com.ixnevex.model.view.floatwin.FloatButtonGroup;
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.ixnevex.newsmodule.utils.NewsListDataInvoker;

import org.json.JSONObject;

public abstract class RecyclerListFragmentDataFromContentList<R extends ArticleListData,T extends BaseRecyclerAdapter>
    extends BaseRecyclerListFragment<T> implements DataInvokeCallBack<R> {

    protected NewsListDataInvoker newsListDataInvoker;

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request; fault decrements it if the page fails.
        pageIndex++;
        newsListDataInvoker.getArticleListById(catalogID,pageIndex,perPageSize, needAd(), receiver);
    }
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageIndex = 1;
        newsListDataInvoker.getArticleListById(catalogID,pageIndex,perPageSize, needAd(), receiver);
    }

    /**
     * Default request flag for ads; subclasses can override it.
     */
    protected boolean needAd() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.autoRefresh(200);
        loadingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while already loading, so a retry cannot start a second
                // first-page request.
                if(!currentState.equals("loading"))
                {
                    showStateView("loading", false);
                    pageIndex = 1;
                    newsListDataInvoker.getArticleListById(catalogID,pageIndex,perPageSize, needAd(),receiver);
                }
            }
        });
	}
	
	@Override
	protected void initOther() {
		super.initOther();
        // The receiver is created before the invoker and the refresh, because every
        // getArticleListById call passes it.
        receiver = createReceiver();
        newsListDataInvoker = new NewsListDataInvoker(this);
        refreshLayout.autoRefresh();
	}

    private R receiver;
    protected abstract R createReceiver();

    @Override
    public void success(R d) {
        // Both finishes are called because the same callback answers either a refresh or a
        // load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        boolean haveComponent = false;
        // The float window and components come only from the first page's raw "data" object.
        if (pageIndex == 1) {
            JSONObject data = d.orginData.optJSONObject("data");
            if (FloatButtonGroup.haveFloatField(data)){
                initFloatWin(data);
            }else {
                hideFloatWin();
            }
            haveComponent = d.componentItems.size() != 0;
            try {
                addComponent(d.componentItems);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // For a failed or empty first page, the component header decides the state: with
        // components the state view closes and load-more is marked done, and without them
        // "noContent" shows. On a later page it falls through and appends the, possibly empty,
        // list.
        if (!d.state || d.articleList.size() == 0) {
            recyclerView.notifyDataSetChanged();
            if (pageIndex == 1) {
                if (!haveComponent) {
                    showStateView("noContent", false);
                }else {
                    closeStateView();
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                return;
            }
        }
        if (pageIndex == 1) {
            // setData replaces the old items on page 1, while later pages use addAll.
            recyclerAdapter.setData(d.articleList);
            if (recyclerAdapter.getData().isEmpty()) {
                showStateView("noContent", false);
            } else {
                closeStateView();
            }
            recyclerView.notifyDataSetChanged();
        }else {
            recyclerAdapter.addAll(d.articleList);
            recyclerView.notifyDataSetChanged();
        }
    }

	@Override
	public void fault(Object d) {
		// Response handling is skipped once the fragment has no activity or is detached.
		if (getActivity() != null) {
			if (!isDetached()) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // This undoes the increment made for the request, so a failed first-page request
                // leaves pageIndex at 0. "network" is shown only for that case with a non-null d.
                // Every other failure shows "noContent" while the list is empty.
                pageIndex--;
                if (d != null && pageIndex == 0) {
                    showStateView("network", false);
                } else if (recyclerAdapter.getItemCount() == 0) {
                    showStateView("noContent", false);
                }
            }
		}
	}
}
