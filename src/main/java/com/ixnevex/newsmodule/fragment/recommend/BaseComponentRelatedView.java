/*
 * Base for component views that show a titled list of articles inside a page's list. Subclasses
 * supply the layout and their extra views at construction, then receive each loaded page through
 * onDataSuccess or onDataFault. setComponentItem is the call that starts a load, and onMeasure
 * lets the inner list take its full height.
 */
package com.ixnevex.newsmodule.fragment.recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleListData;
import com.ixnevex.model.news.ShowSwitch;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.utils.NewsListDataInvoker;
import com.ixnevex.newsmodule.utils.ComponentClickUtils;

/**
 * DIY 组件: a component that lists news (related news, recommended news). Its layout (setLayoutRes)
 * holds a title bar (relatedTitleView with relatedTitleText, the line relatedTitleLine) over its list;
 * setComponentItem shows the component's title and loads the articles of its catalog (navigate_id,
 * as many as its page, else 10) through the news list invoker, handed to onDataSuccess (a fault to
 * onDataFault). The view stays hidden until articles come.
 */
public abstract class BaseComponentRelatedView extends LinearLayout {

    /**
     * The inflated layout, the only child of this view; the title views and the article list are
     * looked up inside it.
     */
    View mRootView;
    ShowSwitch showSwitch;
    TextView mTextTitle;
    View mTitleView;
    View mTopDownViewLine;
    private NewsListDataInvoker dataInvoker;

    /**
     * setLayoutRes and initOtherViews run from this constructor, before any field initializer of
     * the subclass has run, so they must not rely on subclass fields. The layout needs
     * relatedTitleView and relatedTitleText, which setMoreStyle and setTitleStyles use with no
     * null check.
     */
    public BaseComponentRelatedView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mRootView = LayoutInflater.from(context).inflate(setLayoutRes(), this, false);
        addView(mRootView);
        mTitleView = mRootView.findViewById(R.id.relatedTitleView);
        mTextTitle = mRootView.findViewById(R.id.relatedTitleText);
        mTopDownViewLine = mRootView.findViewById(R.id.relatedTitleLine);
        initOtherViews();
        setVisibility(GONE);
    }

    abstract int setLayoutRes();

    abstract void initOtherViews();

    abstract void onDataSuccess(ArticleListData listData);

    abstract void onDataFault(Object msg);

    public void setComponentItem(ComponentItem item) {
        showSwitch = item.mShowSwitch;
        setTitleStyles(item);
        setMoreStyle(item);
        // Each call replaces the loader: the earlier one is destroyed before a new one is made for
        // this item.
        if (dataInvoker != null) {
            dataInvoker.destory();
        }
        dataInvoker = new NewsListDataInvoker(new DataInvokeCallBack<ArticleListData>() {
            @Override
            public void success(ArticleListData data) {
                onDataSuccess(data);
            }

            @Override
            public void fault(Object data) {
                onDataFault(data);
            }
        });
        // Loads page 1. The page size is the component's page when it is above zero, else 10, so
        // page 0 or -1 asks for 10 articles and page 6 asks for 6.
        dataInvoker.getArticleListById(item.getNavigate_id(), 1, item.getPage() > 0 ? item.getPage() : 10);
    }

    /** Its list sits in the page's list, which gives it the height of one row: it takes all its rows' height. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View list = mRootView.findViewById(R.id.articleListView);
        if (list != null) {
            // MeasureSpec keeps its mode in the top two bits, so MAX_VALUE >> 2 (536870911) is
            // about the largest size that fits. AT_MOST with it lets the list report its full
            // height, which is written into its layout params before the normal measure.
            list.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
            list.getLayoutParams().height = list.getMeasuredHeight();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** With show_more 1, a tap on the title bar opens the component's catalog. */
    public void setMoreStyle(ComponentItem bean) {
        // Any other value sets no listener, so a listener set for an earlier item with show_more 1
        // stays on the title bar.
        if (bean.getShow_more() == 1) {
            mTitleView.setOnClickListener(v -> ComponentClickUtils.openNavigate(getContext(), bean.getTitle(), bean.getNavigate_id(), false, null));
        }
    }

    public void setTitleStyles(ComponentItem item) {
        mTextTitle.setText(item.getTitle());
    }
}
