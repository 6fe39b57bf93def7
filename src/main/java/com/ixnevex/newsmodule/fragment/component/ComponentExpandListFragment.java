/*
 * Builds a page whose header holds the catalog's components and whose list body is driven by a
 * BottomComponentChooseUtils helper. initView reads the catalog argument, adds the header and
 * gives this instance its own action string. onViewCreated hands that string to the helper, so it
 * relies on initView having set it. Each refresh reloads the components, then either shows the
 * catalog the helper already holds or replays a tap on the first tab. Paging is left to the
 * helper, and onDestroy releases both the invoker and the helper.
 */
package com.ixnevex.newsmodule.fragment.component;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.news.ArticleListData;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.BaseExpandListFragment;
import com.ixnevex.newsmodule.utils.ComponentClickUtils;
import com.ixnevex.newsmodule.utils.NewsListDataInvoker;

import org.json.JSONArray;

import java.util.List;
import java.util.Map;

/**
 * The page of a catalog of type 3 (AppModuleUtils.CATEGORY_COMPONENT): the catalog's components
 * above an expandable list that shows the catalog its tab component (widget 999914) chooses
 * (BottomComponentChooseUtils); at first the first tab's.
 */
public class ComponentExpandListFragment extends BaseExpandListFragment<ComponentExpandNewsListAdaptorX<Parcelable>,
        List<String>, Map<String, List<Parcelable>>, String, Parcelable> {

    private CatalogItem catalogItem;
    private NewsListDataInvoker dataInvoker;
    private BottomComponentChooseUtils bottomComponentChooseUtils;

    @Override
    public void initView() {
        super.initView();
        Bundle args = getFragmentArguments();
        catalogItem = args == null ? null : (CatalogItem) args.getParcelable("catalog");
        mCatalogContentItemListView = findViewById(R.id.mCatalogContentItemListView);
        addLBSChosoeHeader(catalogItem);
        mCatalogContentItemListView.addHeaderView(headerViewContainer);
        componetContainer.componentListItemStyleAdaptor.catalogItem = catalogItem;
        // one action per page, so each page's list takes only its own tabs
        componetContainer.chooseTableAction = "CHOOSE_CPNAV_" + System.identityHashCode(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The helper gets the refresh layout, the host activity, the list, this page's action
        // string and the component container; the activity and the list are also written into its
        // public fields afterwards.
        bottomComponentChooseUtils = new BottomComponentChooseUtils(refreshLayout, getActivity(), mCatalogContentItemListView,
                componetContainer.chooseTableAction, componetContainer);
        bottomComponentChooseUtils.activity = getActivity();
        bottomComponentChooseUtils.mCatalogContentItemListView = mCatalogContentItemListView;
    }

    /** Loads the page's components again, then the chosen tab's list (at first the first tab's). */
    @Override
    public void onRefresh() {
        doRefresh();
        pageNum = 1;
        // Releases the invoker from any earlier refresh before replacing it, so only the newest
        // request's invoker is held.
        if (dataInvoker != null) {
            dataInvoker.destory();
        }
        dataInvoker = new NewsListDataInvoker(new BaseDataInvokeCallBack<ArticleListData>() {
            @Override
            public void success(ArticleListData result) {
                isLoading = false;
                refreshLayout.finishRefresh();
                closeStateView();
                componetContainer.updateComponent(result.componentItems);
                // When the helper already holds a catalog, that catalog is shown again, so a
                // refresh does not fall back to the first tab.
                if (bottomComponentChooseUtils.catalogItem != null) {
                    // as the tab's tap does: an H5 catalog shows its page, others their list
                    bottomComponentChooseUtils.showCatalog(bottomComponentChooseUtils.catalogItem);
                    return;
                }
                // Otherwise the first component with widget 999914 whose first element has a
                // navigate object decides the list. Example: a tab component whose
                // element[0].navigate.id is "12" sets chosenTableCatid to "12", and a tap on that
                // element is replayed.
                for (ComponentItem item : result.componentItems) {
                    // A component with no original JSON, no element array or an empty one is
                    // passed over.
                    JSONArray tabs = item.orginDataObject == null ? null : item.orginDataObject.optJSONArray("element");
                    if (item.getWidget() == 999914 && tabs != null && tabs.length() > 0 && tabs.optJSONObject(0).has("navigate")) {
                        componetContainer.chosenTableCatid = tabs.optJSONObject(0).optJSONObject("navigate").optString("id");
                        ComponentClickUtils.handleTableComponentClick(getActivity(), item, tabs.optJSONObject(0),
                                componetContainer.chooseTableAction, false);
                        return;
                    }
                }
                // Reached only when no component qualifies: there is no tab list to page, so
                // load-more is turned off.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
        dataInvoker.getArticleListById(catalogItem.getCatid(), pageNum, pageSize);
    }

    @Override
    public void onLoadMore() {
        // This fragment's own request only ever asks for page 1; every later page is the helper's.
        bottomComponentChooseUtils.loadMore();
    }

    @Override
    public void onDestroy() {
        // Either may still be null: the invoker until the first refresh, the helper until
        // onViewCreated.
        if (dataInvoker != null) {
            dataInvoker.destory();
        }
        if (bottomComponentChooseUtils != null) {
            bottomComponentChooseUtils.dispose();
        }
        super.onDestroy();
    }
}
