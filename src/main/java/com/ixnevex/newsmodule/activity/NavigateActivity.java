/*
 * Shows a catalog's news list inside a NestedNav fragment. The catalog comes either from a URI's
 * query parameters (title, id, navname, showSecond) or from intent extras. When the show-second
 * flag is set, onCreate asks NavigateDataInvoker for child menus, and the fragment is built later
 * in success or fault; otherwise it is built at once. The catalog, navigate and catalogs fields
 * are filled before initNavigateChild packs them into the fragment's arguments. The
 * needLoadSecondBg flag set there then drives the second-level skin, the title-bar style and
 * setNewsTitle.
 */
package com.ixnevex.newsmodule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.newslist.NestedNav;
import com.ixnevex.newsmodule.model.NavigateListReciver;
import com.ixnevex.newsmodule.utils.NavigateDataInvoker;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.Navigate;

import java.util.ArrayList;

/**
 * 菜单列表Activity,显示左右滑动菜单的新闻列表
 *
 */
public class NavigateActivity extends BaseBackActivity implements DataInvokeCallBack<NavigateListReciver> {
    /**
     * Intent extra key for the parcelable CatalogItem, and also the bundle key under which the
     * child catalog list is passed to the fragment.
     */
    public static final String Catalogs = "catalogs";

    /**
     * Child catalogs handed to the fragment; stays empty unless success adds fetched children, so
     * the fragment may be built with an empty list.
     */
    protected ArrayList<CatalogItem> catalogs = new ArrayList<>();

    CatalogItem catalog;

    NavigateDataInvoker navigateDatainvoker;

    protected View mLoadingView;
    protected View mEmptyContent;

    protected NestedNav navigateFragment;
    //二级背景，针对需要出现二级问题，二级菜单的状态栏和标题颜色保持和当前样式一致
    boolean needLoadSecondBg = false;

    Navigate navigate = null;

    //是否是用过Uri的方式启动
    boolean isUriArgs = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both views are looked up in the base class's root view; mLoadingView stays visible until
        // initNavigateChild hides it.
        mLoadingView =  Utility.findViewById(mRootView, R.id.mLoadingView);
        mEmptyContent = Utility.findViewById(mRootView, R.id.mEmptyContent);
        boolean showSecondTag = false;
        String title = "";
        if (getIntent().getData() != null) {
            try {
                title = getIntent().getData().getQueryParameter("title");
                //通过uri链接进来的，新闻标题优先使用服务器给的title
                setTitle(title);
                String catalogId = getIntent().getData().getQueryParameter("id");
                String navname = getIntent().getData().getQueryParameter("navname");
                // Boolean.valueOf gives false for a missing parameter or any text other than
                // "true" in any case, so without showSecond the fragment is built directly.
                showSecondTag = Boolean.valueOf(getIntent().getData().getQueryParameter("showSecond"));
                catalog = new CatalogItem();
                catalog.setCatid(catalogId);
                // A non-empty navname wins for the catalog and navigate names; otherwise the URI
                // title is used.
                catalog.setCatname(TextUtils.isEmpty(navname) ? title : navname);
                navigate = new Navigate();
                navigate.sname = TextUtils.isEmpty(navname) ? title : navname;
                navigate.name = TextUtils.isEmpty(navname) ? title : navname;
                navigate.id = catalogId;
                catalog.setNavigate(navigate);
                isUriArgs = true;
            } catch (Exception e) {
                // On an exception isUriArgs stays false, and if it struck before catalog was
                // created, nothing below loads.
                e.printStackTrace();
            }

        } else {
            // Extras path: the navigate object is attached to the catalog only when a catalog was
            // passed.
            catalog = getIntent().getParcelableExtra(Catalogs);
            showSecondTag = getIntent().getBooleanExtra("showSecondTag", false);
            title = getIntent().getStringExtra("title");
            navigate = (Navigate) getIntent().getParcelableExtra("navigate");
            if (catalog != null) {
                catalog.setNavigate(navigate);
            }
        }
        // A non-empty title from the URI or extras beats the catalog name.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        } else if (catalog != null) {
            setTitle(catalog.getCatname());
        }
        // With no catalog neither the request nor the fragment starts, so the loading view stays
        // shown.
        if (catalog != null) {
            if (showSecondTag) {
                navigateDatainvoker = new NavigateDataInvoker(this);
                // The activity is its own callback; isUriArgs tells success that the first
                // returned item describes the parent menu.
                navigateDatainvoker.invokeChildNavigate(catalog.getCatid(), this, isUriArgs);
            } else {
                initNavigateChild();
            }
        }
    }

    @Override
    protected void renderTitleBarIconColor() {
        super.renderTitleBarIconColor();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_navigate_activity;
    }

    protected void initNavigateChild() {
        navigateFragment = new NestedNav();
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList(Catalogs, catalogs);
        arguments.putSerializable("navigate", navigate);
        // A fixed true flag stored under the ACTION_INSERT key for the fragment to read.
        arguments.putBoolean(Intent.ACTION_INSERT, true);
        //需要加载二级背景
        if (catalogs.size() == 1) {
            String type = catalogs.get(0).getCatalog_type();
            if ("9".equals(type) || "18".equals(type) || "10".equals(type)) {
                needLoadSecondBg = true;
                loadSecondSkinBg();
            }
        }
        navigateFragment.setArguments(arguments);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.navigateContent, navigateFragment);
        transaction.show(navigateFragment);
        // Commits synchronously, even after state is saved, so the fragment is in place before the
        // loading view is hidden; this may run late from success or fault.
        transaction.commitNowAllowingStateLoss();
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    protected boolean needLoadTopSecondBgSkin() {
        // Both this activity's flag and the base class's own setting must be true.
        return needLoadSecondBg && super.subClassgetNeedTopSecondBgSkin();
    }

    @Override
    protected AppFactoryGlobalConfig.ServerAppConfigInfo.NavigateBarStyle getNewsDetailNavigateBarStyle() {
        // Without a second-level background no special bar style is returned.
        return needLoadSecondBg ? AppFactoryGlobalConfig.getAppServerConfigInfo(this).getLinkNewsBar() : null;
    }

    protected void setNewsTitle() {
        // Skipped entirely under the second-level skin; otherwise precedence is the server-config
        // title, then the catalog name when isNavigateTitle holds, then the "title" extra.
        if (!needLoadTopSecondBgSkin()) {
            if (!TextUtils.isEmpty(getServerConfigTitle())) {
                setTitle(getServerConfigTitle());
            } else if (isNavigateTitle() && catalog != null) {
                setTitle(catalog.getCatname());
            } else {
                String title = getIntent().getStringExtra("title");
                if (!TextUtils.isEmpty(title)) {
                    setTitle(title);
                }
            }
        }
    }

    @Override
    public void finish() {
        // Cleanup runs after super.finish: the invoker is destroyed and the child list is cleared
        // and dropped.
        super.finish();
        if (navigateDatainvoker != null) {
            navigateDatainvoker.destory();
        }
        navigateDatainvoker = null;
        if (catalogs != null) {
            catalogs.clear();
        }
        catalogs = null;
    }

    @Override
    public void success(NavigateListReciver data) {
        //解析Url进来的格式为{navigate[{}]}和普通的{navigate{}}列表解析结果有所不同，所以做差异处理
        if (isUriArgs && data.catalogs.size() > 0) {
            CatalogItem remove = data.catalogs.remove(0);//详细菜单，使用title为展示标题
            String title = catalog.getCatname();
            catalog = remove;
            navigate = catalog.getNavigate();
            if (!TextUtils.isEmpty(title)) {
                catalog.setCatname(title);
                navigate.setName(title);
                navigate.setSname(title);
            }


        }
        // In the plain extras case every returned child is appended as is.
        catalogs.addAll(data.catalogs);
        initNavigateChild();
    }


    /**
     * A failed child-menu request still opens the list, with catalogs normally empty.
     */
    @Override
    public void fault(Object data) {
        //获取子菜单出错后直接打开详细新闻列表
        initNavigateChild();
    }

    @Override
    public int getStatusBarColor() {
        // Returns 0 while the window has FLAG_FULLSCREEN set; otherwise uses the base color.
        return (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) ==
                WindowManager.LayoutParams.FLAG_FULLSCREEN ? 0 : super.getStatusBarColor();
    }
}
