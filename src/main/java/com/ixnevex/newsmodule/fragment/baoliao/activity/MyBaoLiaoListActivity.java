/*
 * Hosts one list fragment whose pages come from the server's my-tip-offs request for the signed-in
 * user's id. The activity puts the user id into the fragment's "id" argument. The fragment keeps
 * all the list's behaviour from BaoLiaoListFragment, but right after its view is made it swaps in
 * a data invoker whose page request asks for that user's tip-offs.
 */
package com.ixnevex.newsmodule.fragment.baoliao.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.model.news.ArticleListDataWithAdv;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.baoliao.frag.BaoLiaoListFragment;
import com.ixnevex.newsmodule.utils.NewsListDataInvoker;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.pelrelia.app.user.model.UserInfo;

/**
 * My tip-offs (extra "title"): the tip-offs the signed-in user sent, newest first, in the rows of
 * the tip-off feed.
 */
public class MyBaoLiaoListActivity extends BaseBackActivity {

    @Override
    public int getLayoutResID() {
        return R.layout.activity_my_baoliao_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitle(getIntent().getStringExtra("title"));
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second list.
        if (savedInstanceState == null) {
            MyBaoLiaoListFragment fragment = new MyBaoLiaoListFragment();
            Bundle args = new Bundle();
            args.putString("id", UserInfo.getUserInfo(this).getUserid());
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.my_baoliao_container, fragment).commit();
        }
    }

    /** The feed's list, its pages asked for the user (argument "id") instead of a column. */
    public static class MyBaoLiaoListFragment extends BaoLiaoListFragment {

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Set after super.onViewCreated, so this invoker is the one in place once the view
            // exists. The ad flag is ignored, and the reply is parsed into the same
            // ArticleListDataWithAdv the feed uses.
            newsListDataInvoker = new NewsListDataInvoker(this) {
                @Override
                public void getArticleListById(String userId, int page, int perPage, boolean needAd) {
                    DataInvokeUtil.request(DataInvokeUtil.getLanmeLorApi().getMyBaoLiaoList(userId, page, perPage),
                            dataReciver, new ArticleListDataWithAdv());
                }
            };
        }
    }
}
