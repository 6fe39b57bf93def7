/*
 * A DIY component that lists recommended articles in a ListView. Each data delivery gives every
 * article the view's CMSFieldStyle and the component's showSwitch, shows the view, and builds a
 * fresh adapter. Item clicks open the article through NewsItemClickUtils with the adapter's
 * catalog item. setTitleStyles gives the title bar a coloured background with white text and hides
 * the divider.
 */
package com.ixnevex.newsmodule.fragment.recommend;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleListData;
import com.ixnevex.model.news.CMSFieldStyle;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.NewsListItemStyleAdaptor;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.util.List;

/**
 * DIY 组件通用显示View
 * 推荐滚动新闻
 */

public class ComponentRecommendNewsView extends BaseComponentRelatedView implements AdapterView.OnItemClickListener {

    private ListView articleListView = null;   //推荐新闻列表
    private NewsListItemStyleAdaptor articlesAdapter = null;  //推荐列表适配器

    /**
     * One style object shared by every article this view shows.
     */
    private CMSFieldStyle cmsFieldStyle = new CMSFieldStyle();

    public ComponentRecommendNewsView(Context context) {
        super(context);
    }

    @Override
    int setLayoutRes() {
        return R.layout.component_related_recommendation;
    }

    @Override
    void initOtherViews() {
        articleListView = (ListView) Utility.findViewById(mRootView, R.id.articleListView);
    }

    @Override
    public void setMoreStyle(ComponentItem bean) {
        super.setMoreStyle(bean);
    }

    @Override
    public void setTitleStyles(ComponentItem item) {
        super.setTitleStyles(item);
        getContext().getResources().getDimensionPixelSize(R.dimen.appfactory_liststyle_margintb);
        getContext().getResources().getDimensionPixelSize(R.dimen.appfactory_liststyle_marginlr);
        // The title bar uses the app's main colour as background with white text.
        mTextTitle.setBackgroundColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getMainColor());
        mTextTitle.setTextColor(Color.WHITE);
        // A text_align value of 2 hides the whole title view, not just its text.
        if (item.getText_align() == 2) {
            mTitleView.setVisibility(GONE);
        }

        //隐藏分割线
        mTopDownViewLine.setVisibility(GONE);

        // 主色为白色时改用导航选中色作为标题背景
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getMainColor() == Color.WHITE) {
            // If the main colour is white, white text on a white title would be invisible, so the
            // navigation selected colour is used as the background instead. A missing (empty) or
            // invalid colour is skipped and the title keeps the main colour.
            String navigate_color = AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getNavigate_show_selected_color();
            Log.i("navigate_color", "navigate_color selected " + navigate_color);
            mTextTitle.setTextColor(Color.WHITE);
            if (!TextUtils.isEmpty(navigate_color)) {
                try {
                    mTextTitle.setBackgroundColor(Color.parseColor(navigate_color));
                } catch (IllegalArgumentException e) {
                    Log.w("navigate_color", "invalid navigate_color " + navigate_color);
                }
            }
        }
    }

    @Override
    void onDataSuccess(ArticleListData listData) {

        List<ArticleItem> listArticles = listData.articleList;

        // A null or empty list returns before anything is made visible, so an empty result leaves
        // the component as it was.
        if (listArticles == null || listArticles.size() == 0)
            return;

        for (ArticleItem articleItem : listArticles) {
            articleItem.setCmsCustomStyle(cmsFieldStyle);
            // Overwrites any switch the article already carried with the component's value.
            articleItem.mShowSwitch = showSwitch;
        }

        mRootView.setVisibility(VISIBLE);
        setVisibility(VISIBLE);

        // An empty catalog item; the same object reaches the click handler through
        // articlesAdapter.catalogItem.
        CatalogItem catalogItem = new CatalogItem();
        // A new adapter on every delivery replaces the old one, so earlier results are dropped,
        // not appended.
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
        // The click position is used directly as the adapter index.
        ArticleItem clickItem = articlesAdapter.getItem(position);
        NewsItemClickUtils.OpenItemNewsHandle(getContext(), clickItem.getType(), clickItem, articlesAdapter.catalogItem);
    }
}
