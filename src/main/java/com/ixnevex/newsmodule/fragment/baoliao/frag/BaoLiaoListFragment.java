/*
 * Shows a paged list of BaoNiaoListItem entries that NewsListDataInvoker loads, with results
 * coming back through success and fault. onRefresh first fills an empty list from the cached copy
 * of page 1, then requests page 1 from the network; onLoadMore requests the next page. The shared
 * pageIndex decides in success whether the list is replaced and cached or appended to, and fault
 * rolls it back. Items the user has blocked are filtered out on every load, and the block and
 * report actions from an item's more menu arrive through itemClicked.
 */
package com.ixnevex.newsmodule.fragment.baoliao.frag;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.baoyz.actionsheet.ActionSheet;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ixnevex.model.baoliao.list.list.BaoNiaoListItem;
import com.ixnevex.model.eventbus.event.LoginEvent;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleListDataWithAdv;
import com.ixnevex.model.utils.ViewUtils;
import com.ixnevex.model.view.floatwin.FloatButtonGroup;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.ixnevex.newsmodule.fragment.SimpleBottomSheetDialog;
import com.ixnevex.newsmodule.fragment.baoliao.activity.BaoLiaoDetailActivity;
import com.ixnevex.newsmodule.fragment.baoliao.adapter.BaoLiaoNavListAdapter;
import com.ixnevex.newsmodule.fragment.nav2.BaseRecyclerListFragment;
import com.ixnevex.newsmodule.utils.BaoLiaoBlockListUtils;
import com.ixnevex.newsmodule.utils.BaoLiaoItemMoreHandler;
import com.ixnevex.newsmodule.utils.CacheDataKt;
import com.ixnevex.newsmodule.utils.NewsListDataInvoker;
import com.lanmelor.fragment.LanmeLorAttentionDivider;

import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 报料列表界面
 */
public class BaoLiaoListFragment extends BaseRecyclerListFragment<BaoLiaoNavListAdapter> implements DataInvokeCallBack<ArticleListDataWithAdv>,
        BaseRecyclerAdapter.ItemClickListener, ActionSheet.ActionSheetListener, SimpleBottomSheetDialog.ItemClickListener {

    /**
     * Created in onViewCreated with this fragment as its callback; every page request in this
     * class goes through it.
     */
    protected NewsListDataInvoker newsListDataInvoker;


    @Override
    public BaoLiaoNavListAdapter getRecyclerAdapter() {
        return new BaoLiaoNavListAdapter(getActivity());
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The invoker must be created before autoRefresh, because the delayed refresh calls
        // onRefresh, which uses it at once.
        newsListDataInvoker = new NewsListDataInvoker(this);
        refreshLayout.autoRefresh(200);
        // The adapter routes row clicks, action sheet buttons and bottom sheet choices back to
        // this fragment.
        recyclerAdapter.itemClickListener = this;
        recyclerAdapter.actionSheetListener = this;
        recyclerAdapter.simpleBtmItemClickListener = this;
        recyclerView.addItemDecoration(new LanmeLorAttentionDivider(view.getResources().getDimensionPixelOffset(R.dimen.dimen5), 0xffeeeeee, view.getResources().getDimensionPixelOffset(R.dimen.dimen12)));
        loadingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the loading image retries from page 1, but only when the state view is
                // not already showing loading, so repeated taps do not stack requests.
                if (!currentState.equals("loading")) {

                    showStateView("loading", false);


                    pageIndex = 1;
                    newsListDataInvoker.getArticleListById(catalogID, pageIndex, perPageSize, true);
                }

            }
        });
    }


    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return ViewUtils.generateRecyclerLinearLayoutManager(getActivity(), true);
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request; if the request fails, fault decrements it again
        // so the next load-more asks for the same page.
        pageIndex++;
        newsListDataInvoker.getArticleListById(catalogID, pageIndex, perPageSize, true);
    }


    @Override
    public void onDestroy() {

        if (newsListDataInvoker != null) {
            newsListDataInvoker.destory();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (newsListDataInvoker != null) {
            newsListDataInvoker.destory();
        }
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

        ArticleListDataWithAdv dataResult = CacheDataKt.readData(this, catalogID, ArticleListDataWithAdv.class);
        // Cached data is shown only while the adapter is empty and the cache holds at least one
        // article, so pulling to refresh a filled list does not put old data back.
        if (recyclerAdapter != null && recyclerAdapter.getItemCount() == 0 && dataResult != null && dataResult.articleList.size() > 0) {
            success(dataResult);
        }

        // The network request always follows, and its page-1 result replaces whatever the cache
        // showed.
        pageIndex = 1;
        newsListDataInvoker.getArticleListById(catalogID, pageIndex, perPageSize, true);
    }


    @Override
    public void success(ArticleListDataWithAdv data) {
        if (pageIndex == 1)
        {
            refreshLayout.finishRefresh();

            // Only the first page is cached, as the raw JSON text, and this is what onRefresh
            // reads back for the immediate display.
            CacheDataKt.saveData(this, catalogID, data.orginData + "");

        }


        // data.more decides whether the footer keeps offering more pages.
        if (!data.more) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }


        JSONObject result = data.orginData.optJSONObject("data");
        // The float button is shown only when the "data" object carries float fields and is hidden
        // otherwise, so a later result without them removes it.
        if (FloatButtonGroup.haveFloatField(result))
        {
            initFloatWin(result);
        }
        else
        {
            hideFloatWin();
        }
        // On page 1 the old rows are cleared and the component items are added first; if adding
        // them throws, the error is logged and the articles are still added.
        if (pageIndex == 1) {
            recyclerAdapter.getData().clear();
            try {
                addComponent(data.componentItems);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        Set<String> blockList = BaoLiaoBlockListUtils.getUserBlockedList(getActivity());
        // The count before appending marks where new rows start; for example, with 10 rows and 8
        // unblocked articles on page 2, the notify below becomes insert(10, 8).
        int insertStart = recyclerAdapter.getItemCount();
        for (ArticleItem articleItem : data.articleList) {
            if (articleItem.orginDataObject != null) {
                try {
                    // Each article's raw JSON is parsed into a BaoNiaoListItem; items whose id is
                    // in the block list, and items that fail to parse, are skipped.
                    BaoNiaoListItem item = JSON.parseObject(articleItem.orginDataObject + "", BaoNiaoListItem.class);
                    if (blockList.contains(item.getId() + "") == false) {
                        recyclerAdapter.getData().add(item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        }


        int size = recyclerAdapter.getItemCount();


        if (pageIndex == 1) {
            recyclerView.notifyDataSetChanged();

        } else {


            recyclerView.notifyItemRangeInserted(insertStart, size - insertStart);
        }

        // The no-content view appears only when page 1 produced neither rows nor components; in
        // every other case any state view is closed.
        if (pageIndex == 1 && recyclerAdapter.getData() != null && recyclerAdapter.getData().size() == 0 && data.componentItems.size() == 0) {


            showStateView("noContent", false);

        } else {


            closeStateView();


        }


        data.articleList.clear();


    }


    @Override
    public void fault(Object data) {
        // Undoes the increment made before the request: a failed page 1 drops pageIndex to 0 and
        // shows the network error when data is non-null, while a failed later page falls back to
        // noContent only if the list is empty.
        pageIndex--;
        if (data != null && pageIndex == 0) {


            showStateView("network", false);

        } else if (recyclerAdapter.getItemCount() == 0) {


            showStateView("noContent", false);
        }


    }


    @Override
    public void onItemClick(int index, boolean isFromAdaptor, BaseRecyclerAdapter adapter) {

        // Items with is_display equal to 0 only log a warning and do not open; other items open
        // the detail screen with their id, status and share URL.
        if (recyclerAdapter.getItem(index).getIs_display() == 0) {
            Log.w("FUCK", "审核没过的  不能点");

        } else {
            Intent intent = new Intent(getActivity(), BaoLiaoDetailActivity.class);
            intent.putExtra("id", recyclerAdapter.getItem(index).getId());
            intent.putExtra("status", recyclerAdapter.getItem(index).getStatus());
            intent.putExtra("url", recyclerAdapter.getItem(index).getShareHtml());


            startActivity(getActivity(), intent);
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginState(LoginEvent loginEvent) {

        f5();
    }


    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // Action sheet buttons share the bottom sheet handler, so index 0 and index 1 mean the
        // same thing in both menus.
        itemClicked(index);
    }

    @Override
    public void itemClicked(int index) {
        // Index 0 blocks the item: its id is saved to the block list so later loads filter it out,
        // and its row is removed at once.
        if (index == 0) {

            // The position from the adapter is range-checked first, so a position of -1 or one
            // past the end does nothing.
            if (recyclerAdapter.currentClickMorePosition > -1 && recyclerAdapter.currentClickMorePosition < recyclerAdapter.getItemCount()) {
                String id = recyclerAdapter.getData().get(recyclerAdapter.currentClickMorePosition).getId() + "";
                BaoLiaoBlockListUtils.addUserBlockItem(getActivity(), id);
                recyclerAdapter.getData().remove(recyclerAdapter.currentClickMorePosition);
                recyclerView.notifyDataSetChanged();
            }


        } else if (index == 1) {
            // Index 1 opens the report dialog for the author uid of the item whose more menu was
            // tapped.
            String uid = recyclerAdapter.getItem(recyclerAdapter.currentClickMorePosition).getUid();

            //举报
            BaoLiaoItemMoreHandler.showReportDialog(getContext(), uid, getChildFragmentManager());
        }
    }
}
