/*
 * Lists media-number authors by nickname and opens an author's detail page when a row is tapped.
 * onCreate sets the title from the "title" extra and binds an empty adapter. It then requests the
 * authors for the logged-in user, with a flag set by onlyFollowed, which subclasses override. Each
 * reply entry is added to authors and its nickname to the adapter in the same order. The request
 * is disposed in onDestroy.
 */
package com.lanmelor.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.lanmelor.details.MediaAuthorDetailActivity;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.app.user.utils.RxUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * More subscriptions (extra "title"): the media-number authors the user can follow, by name; a row
 * opens the author's page.
 */
public class SubscribeMoreActivity extends BaseBackActivity {

    /**
     * Kept parallel to the adapter: row i shows authors.get(i), which is how a tap's position
     * finds the author id.
     */
    protected final List<JSONObject> authors = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Held so onDestroy can cancel the request and stop the reply from filling a destroyed screen.
     */
    private Disposable request;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_subscribe_list;
    }

    /** Only the authors the user follows. */
    protected boolean onlyFollowed() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitle(getIntent().getStringExtra("title"));
        super.onCreate(savedInstanceState);
        ListView list = findViewById(R.id.subscribe_list);
        list.setEmptyView(findViewById(R.id.subscribe_empty));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) ->
                MediaAuthorDetailActivity.start(this, authors.get(position).optString("authorId")));
        // The second argument is 1 for followed authors only and 0 for the general list.
        request = DataInvokeUtil.getLanmeLorApi().getSubscribeAuthors(UserInfo.getUserInfo(this).getUserid(), onlyFollowed() ? 1 : 0)
                .compose(RxUtils.<JSONObject>schedulersTransformer())
                .subscribe(reply -> {
                    JSONObject data = reply.optJSONObject("data");
                    // A reply without "data" or "meta" adds nothing, so the empty view stays
                    // visible.
                    JSONArray meta = data == null ? null : data.optJSONArray("meta");
                    for (int i = 0; meta != null && i < meta.length(); i++) {
                        authors.add(meta.optJSONObject(i));
                        // The nickname is read with optString, so an author without one shows an
                        // empty row.
                        adapter.add(meta.optJSONObject(i).optString("userNickName"));
                    }
                }, e -> {
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (request != null) {
            request.dispose();
        }
    }
}
