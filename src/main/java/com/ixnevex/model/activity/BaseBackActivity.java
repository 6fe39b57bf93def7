/*
 * Wraps each screen's content in a shared title-bar frame and keeps its views under several field
 * names, so that different screens reach the same widgets. FragmentActivityBase.onCreate inflates
 * the page layout and calls setContentView. This class overrides that method to build the frame,
 * wire the back and more clicks, and colour the bar from the server config, which
 * getNewsDetailNavigateBarStyle may override. A page may also assign loadingView and drive it
 * through showStateView and closeStateView, which record the shown state in currentState.
 * Subclasses tune the bar through small hook methods whose defaults change nothing.
 */
package com.ixnevex.model.activity;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.ixnevex.assembly.views.ImageButtonX;
import android.widget.TextView;

import com.ixnevex.model.R;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

/**
 * An activity under a title bar with a back button, its title and, for activities that override
 * moreClicked(), a "more" button.
 */
public abstract class BaseBackActivity extends FragmentActivity4ChangeTheme {

    protected View titleBar;
    protected TextView titleView;
    protected ImageView backView;
    protected ImageView moreView;
    /** The same title-bar views under the names some screens use; mMoreText is a text "more" button. */
    protected TextView mTitlebar_name;
    protected View mTitlebar_MoreContainer;
    protected ImageButtonX mTitlebar_More;
    /** The back button under the name the audio page uses (area: media). */
    protected ImageButtonX mTop_back;
    protected TextView mMoreText;
    /** A text back button (area: author); hidden unless a screen shows it. */
    protected TextView mBackText;
    /** Set once finish() is called; late replies check it before touching the views. */
    public boolean isFinish;
    // area: detail (the title bar under another name, a state view)
    protected final String TAG = getClass().getSimpleName();
    /**
     * Same object as titleBar once setContentView has run; it is null before that.
     */
    protected View mTitileBar;
    /** The page's state view (set by the page before initStateView), laid out with base_state_view's children. */
    protected View loadingView;
    /** "loading", "network", "noContent", or "" once closed. */
    protected String currentState = "";
    /** The fixed comment bar of a detail screen that has one (set by the screen). */
    protected com.ixnevex.newsmodule.view.CommentInputView commentInputView;

    @Override
    public void setContentView(View view) {
        // The caller's view becomes the child of base_back_content inside the shared frame. Every
        // title-bar field below is filled from this frame, so all of them are null until this
        // method runs.
        View frame = LayoutInflater.from(this).inflate(R.layout.activity_base_back, null);
        ((ViewGroup) frame.findViewById(R.id.base_back_content)).addView(view);
        titleBar = frame.findViewById(R.id.base_back_title_bar);
        titleView = frame.findViewById(R.id.base_back_title);
        backView = frame.findViewById(R.id.base_back_btn);
        moreView = frame.findViewById(R.id.base_back_more);
        // The back button calls onBackPressed, so a subclass's override of onBackPressed also
        // applies to this button.
        backView.setOnClickListener(v -> onBackPressed());
        moreView.setOnClickListener(v -> moreClicked());
        // The more button's visibility is decided once, by reflection, at the moment the content
        // is set.
        moreView.setVisibility(overridesMoreClicked() ? View.VISIBLE : View.GONE);
        mTitlebar_name = titleView;
        // The layout's back and more views must be ImageButtonX, or these casts throw
        // ClassCastException.
        mTitlebar_More = (ImageButtonX) moreView;
        mTop_back = (ImageButtonX) backView;
        mBackText = frame.findViewById(R.id.base_back_text);
        mTitlebar_MoreContainer = frame.findViewById(R.id.base_back_more_container);
        mMoreText = frame.findViewById(R.id.base_back_more_text);
        // The text more button and the image more button share the same action.
        mMoreText.setOnClickListener(v -> moreClicked());
        titleBar.setBackgroundColor(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor());
        // Uses the activity title known at this point; later setTitle calls update it through
        // onTitleChanged.
        titleView.setText(getTitle());
        mTitileBar = titleBar;
        // The main colour was applied first; a bar style with a non-zero colour replaces it, while
        // null or colour 0 keeps the main colour.
        AppFactoryGlobalConfig.ServerAppConfigInfo.NavigateBarStyle barStyle = getNewsDetailNavigateBarStyle();
        if (barStyle != null && barStyle.color != 0) {
            titleBar.setBackgroundColor(barStyle.color);
        }
        // The hooks run after the frame is set as content, so an override sees the finished view
        // tree.
        super.setContentView(frame);
        renderTitleBarIconColor();
        setRootViewBackground();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // setTitle can run before setContentView, while titleView is still null.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void finish() {
        // Set before super.finish() so that callbacks running during or after finishing already
        // see it.
        isFinish = true;
        super.finish();
    }

    /** The configured colour of the content screens' top bar ("" when none). */
    protected String getContent_show_top_color() {
        return AppFactoryGlobalConfig.getAppServerConfigInfo(this).content_show_top_color;
    }

    /** Colours mRootView; by default it keeps the layout's background. */
    protected void setRootViewBackground() {
    }

    public void setMoreText(int resId) {
        mMoreText.setText(resId);
    }

    /**
     * What the "more" button does; the button shows only where a subclass overrides this.
     */
    protected void moreClicked() {
    }

    private boolean overridesMoreClicked() {
        // Walks from the runtime class up to, but not including, BaseBackActivity.
        // getDeclaredMethod only sees methods declared in that exact class, so each level is
        // checked. E.g. for C extends B extends BaseBackActivity where only B overrides
        // moreClicked: C throws NoSuchMethodException, then B returns true. An override with
        // parameters, or under another name, is not found.
        for (Class<?> c = getClass(); c != BaseBackActivity.class; c = c.getSuperclass()) {
            try {
                c.getDeclaredMethod("moreClicked");
                return true;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        return false;
    }

    /**
     * Hides the soft keyboard of the focused view.
     */
    protected void hideKeyBroad() {
        View focused = getCurrentFocus();
        // With no focused view there is no window token to hide from, so nothing happens.
        if (focused != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    /**
     * The status bar's height in pixels (0 where the system names none).
     */
    public int getStatusbar_height() {
        // getIdentifier returns 0 when the dimen does not exist, and that gives a height of 0.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Colours the title bar's icons like its title.
     */
    protected void renderTitleBarIconColor() {
        int color = titleView.getCurrentTextColor();
        // SRC_IN keeps each icon's shape and replaces its colour with the title's text colour.
        // Call this again if the title colour changes.
        backView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        moreView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    // area: detail
    /** The title bar's style of a detail screen; null keeps the main colour. */
    protected AppFactoryGlobalConfig.ServerAppConfigInfo.NavigateBarStyle getNewsDetailNavigateBarStyle() {
        return null;
    }

    /** The app has no second-level title skins. */
    /** Whether the title bar takes the skin's top background; a page with its own look says no. */
    protected boolean needLoadTopBgSkin() {
        return true;
    }

    protected boolean needLoadTopSecondBgSkin() {
        return false;
    }

    protected boolean subClassgetNeedTopSecondBgSkin() {
        return false;
    }

    /** The title of the app's frame: its name. */
    protected void setFrameTypeTitle() {
        // loadLabel gives the application's label, or its package name when it has none.
        setTitle(getApplicationInfo().loadLabel(getPackageManager()));
    }

    protected void showPageTransition() {
        // Replaces the default animation with a cross-fade; it takes effect only when called right
        // after startActivity or finish.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    protected void initStateView() {
        // Does nothing until the page has assigned loadingView.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /** type: "loading", "network" or "noContent"; forceDefault is kept for the callers. */
    public void showStateView(String type, boolean forceDefault) {
        // currentState is recorded even when there is no view to show.
        currentState = type;
        if (loadingView == null) {
            return;
        }
        View progress = loadingView.findViewById(R.id.state_progress);
        TextView text = loadingView.findViewById(R.id.state_text);
        if (progress != null) {
            // The progress spinner shows only for "loading".
            progress.setVisibility("loading".equals(type) ? View.VISIBLE : View.GONE);
        }
        if (text != null) {
            // Any type other than network or noContent, including loading or an unknown value,
            // shows the loading text.
            text.setText("network".equals(type) ? R.string.state_network
                    : "noContent".equals(type) ? R.string.state_no_content : R.string.state_loading);
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    public void closeStateView() {
        // The empty string tells callers that no state view is shown.
        currentState = "";
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    // area: news
    /** Colours the title bar as getNewsDetailNavigateBarStyle() says. */
    protected void loadSecondSkinBg() {
        AppFactoryGlobalConfig.ServerAppConfigInfo.NavigateBarStyle style = getNewsDetailNavigateBarStyle();
        // titleBar is null before setContentView, so calling this earlier does nothing.
        if (style != null && style.color != 0 && titleBar != null) {
            titleBar.setBackgroundColor(style.color);
        }
    }

    /** A title the configuration sets for this page, or null. */
    protected String getServerConfigTitle() {
        return null;
    }

    /** Whether the page is titled with its catalog's name. */
    protected boolean isNavigateTitle() {
        return true;
    }
}
