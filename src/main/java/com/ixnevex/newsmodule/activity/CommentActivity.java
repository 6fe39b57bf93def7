/*
 * Shows the comment list of one article: the ArticleItem arrives in the intent extra "data" and is
 * handed on to a NewsCommentFragment, which fills the screen's content area.
 */
package com.ixnevex.newsmodule.activity;

import android.os.Bundle;

import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.comment.NewsCommentFragment;

/**
 * The comments of an article (extra "data": the ArticleItem), in NewsCommentFragment.
 */
public class CommentActivity extends BaseBackActivity {

    protected ArticleItem articleItem;

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_activity_comment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is null when the intent has no "data" extra, and it is passed on to the fragment as
        // is.
        articleItem = getIntent().getParcelableExtra("data");
        setTitle(R.string.comment_detail);
        NewsCommentFragment fragment = new NewsCommentFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", articleItem);
        // The fragment gets the same article under "data", plus "type" set to 1.
        args.putInt("type", 1);
        fragment.setArguments(args);
        // replace() puts the fragment into R.id.comment_content, swapping out any fragment already
        // there.
        getSupportFragmentManager().beginTransaction().replace(R.id.comment_content, fragment).commit();
    }
}
