package com.ixnevex.newsmodule.activity;

import android.os.Bundle;

import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;

/**
 * The comments of an article (extra "data": the ArticleItem).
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
        articleItem = getIntent().getParcelableExtra("data");
        setTitle(R.string.comment_detail);
    }
}
