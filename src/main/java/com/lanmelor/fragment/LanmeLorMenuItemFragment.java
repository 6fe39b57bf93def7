/*
 * Shows one author's dynamics in a list. newInstance packs the menu item and author id into the
 * arguments. initView builds the RecyclerView and its adapter. initOther then loads the dynamics,
 * fills that adapter and swaps the state view between loading, empty, error and none. The
 * request's callback uses the adapter field, which only initView assigns.
 */
package com.lanmelor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.pelrelia.app.user.utils.RxUtils;
import com.pelrelia.nav2.fragment.HqySBFragment;
import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.lanmelor.adapter.LanmeLorDynamicAdapter;
import com.lanmelor.details.been.menu.AuthorMenuItem;
import com.lanmelor.model.listitem.LanmeLorListItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * The dynamics an author published under an entry of its menu (arguments "data" and "user_id"),
 * of one kind of content when the argument "type" names it.
 */
public class LanmeLorMenuItemFragment extends HqySBFragment {

    protected LanmeLorDynamicAdapter adapter;

    public static Fragment newInstance(AuthorMenuItem item, String authorId) {
        LanmeLorMenuItemFragment fragment = new LanmeLorMenuItemFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", item);
        args.putString("user_id", authorId);
        // Only "data" and "user_id" are put here. Callers wanting a content kind add "type" to
        // these same arguments afterwards.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.lanmelor_fragment_menu_item;
    }

    @Override
    public void initView() {
        loadingView = findViewById(R.id.mLoadingView);
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new LanmeLorDynamicAdapter();
        list.setAdapter(adapter);
    }

    @Override
    protected void initOther() {
        // Loading is shown before the request, so every path below replaces it: data closes it,
        // while empty replies and errors show their own state.
        showStateView(TYPE_LOADING, false);
        AuthorMenuItem item = (AuthorMenuItem) getArguments().getSerializable("data");
        // When "type" was never put, Bundle.getInt yields 0, which the API reads as all kinds. A
        // menu item with name "" asks for every menu entry.
        DataInvokeUtil.getLanmeLorApi().getSelfMediaDynamics(getArguments().getString("user_id"), item.name, getArguments().getInt("type"))
                .compose(RxUtils.<JSONObject>schedulersTransformer())
                .subscribe(json -> {
                    JSONObject data = json.optJSONObject("data");
                    // A reply without "data" leaves meta null instead of throwing, so it falls
                    // into the empty case below.
                    JSONArray meta = data == null ? null : data.optJSONArray("meta");
                    // A false "state", a missing list and an empty list all end the same way, in
                    // the no-content view.
                    if (!json.optBoolean("state") || meta == null || meta.length() == 0) {
                        showStateView(TYPE_NO_CONTENT, false);
                        return;
                    }
                    // The list is parsed with fastjson from meta's JSON text; any field
                    // LanmeLorListItem lacks is not mapped.
                    List<LanmeLorListItem> items = JSON.parseArray(meta.toString(), LanmeLorListItem.class);
                    adapter.setData(items);
                    closeStateView();
                }, e -> showStateView(TYPE_NET_NOT_GIVE_FORCE, false));
    }
}
