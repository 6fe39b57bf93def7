/*
 * A DIY component that lists related articles, built like the recommended-news view but with its
 * own layout. Each delivery sets the shared style on every article, gives the component's
 * showSwitch only to articles that have none, shows the view and installs a fresh adapter. Clicks
 * open the article with the adapter's catalog item.
 */
package com.ixnevex.newsmodule.fragment.recommend;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleListData;
import com.ixnevex.model.news.CMSFieldStyle;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.NewsListItemStyleAdaptor;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;

import java.util.List;

/**
 * DIY 组件通用显示View
 * 相关推荐
 */

public class ComponentRelatedNewsView extends BaseComponentRelatedView implements AdapterView.OnItemClickListener {

    private ListView articleListView = null;   //推荐新闻列表
    private NewsListItemStyleAdaptor articlesAdapter = null;  //推荐列表适配器

    /**
     * One style object shared by every article this view shows.
     */
    private CMSFieldStyle cmsFieldStyle = new CMSFieldStyle();

    public ComponentRelatedNewsView(Context context) {
        super(context);
    }

    @Override
    int setLayoutRes() {
        return R.layout.component_related_recommendation_new;
    }

    @Override
    void initOtherViews() {
        articleListView = (ListView) Utility.findViewById(mRootView, R.id.articleListView);
    }

    @Override
    void onDataSuccess(ArticleListData listData) {

        List<ArticleItem> listArticles = listData.articleList;

        // A null or empty list returns early, so the component is not revealed for empty results.
        if (listArticles == null || listArticles.size() == 0)
            return;

        // 条目没有自带显示开关时才使用组件的开关
        for (ArticleItem articleItem : listArticles) {
            articleItem.setCmsCustomStyle(cmsFieldStyle);
            // An article that arrives with its own switch keeps it; only a null switch takes the
            // component's value.
            if (null == articleItem.mShowSwitch)
                articleItem.mShowSwitch = showSwitch;
        }

        mRootView.setVisibility(VISIBLE);
        setVisibility(VISIBLE);

        // An empty catalog item, later passed to NewsItemClickUtils on click.
        CatalogItem catalogItem = new CatalogItem();
        articlesAdapter = new NewsListItemStyleAdaptor(getContext(), catalogItem);
        articlesAdapter.microLiveListAdapter.isFuckDetailUse = true;
        articlesAdapter.setListContentData(listArticles);

        // Looks the list up again if initOtherViews has not set it yet.
        if (articleListView == null)
            articleListView = (ListView) Utility.findViewById(mRootView, R.id.articleListView);
        articleListView.setAdapter(articlesAdapter);
        articlesAdapter.notifyDataSetChanged();

        articleListView.setOnItemClickListener(this);

    }

    /**
     * Failures are ignored; the view keeps whatever content and visibility it had.
     */
    @Override
    void onDataFault(Object msg) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is used directly as the adapter index to find the article.
        ArticleItem clickItem = articlesAdapter.getItem(position);
        NewsItemClickUtils.OpenItemNewsHandle(getContext(), clickItem.getType(), clickItem, articlesAdapter.catalogItem);

    }
}
