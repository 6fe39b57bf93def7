/*
 * Base activity that injects itself through the application's Dagger dispatcher when one exists,
 * then colours the status bar. Injection happens before the base onCreate, so
 * fragmentDispatchingAndroidInjector is set before the layout is inflated and before restored
 * fragments ask for it. After the content is set, fitsSystemWindows, the status bar colour and the
 * status bar text style come from overridable getters.
 */
package com.ixnevex.model.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.support.HasSupportFragmentInjector;

/**
 * The base of the app's activities: FragmentActivityBase (getLayoutResID() as mRootView, key presses
 * to a hosted page first) that colours the status bar from the server's main colour, and lets the
 * activities that the app's component knows be injected (the others are left alone).
 */
public abstract class FragmentActivity4ChangeTheme extends FragmentActivityBase implements HasSupportFragmentInjector {

    /**
     * Package-private so the members injector in this package can assign it. It stays null when
     * the activity was not injected, and supportFragmentInjector then returns null.
     */
    DispatchingAndroidInjector<Fragment> fragmentDispatchingAndroidInjector;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        if (getApplication() instanceof HasActivityInjector) {
            AndroidInjector<Activity> injector = ((HasActivityInjector) getApplication()).activityInjector();
            // maybeInject returns false instead of throwing when no injector is bound for this
            // class.
            if (injector instanceof DispatchingAndroidInjector) {
                ((DispatchingAndroidInjector<Activity>) injector).maybeInject(this);
            }
        }
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setFitsSystemWindows(getFitSystemWindow());
        refreshStatusBarColor();
    }

    /**
     * Applies getStatusBarColor() (0 keeps the theme's) and the text colour of the status bar.
     */
    protected void refreshStatusBarColor() {
        // The colour and the text style are applied only on API 23 and up; older devices keep the
        // theme's bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int color = getStatusBarColor();
            if (color != 0) {
                getWindow().setStatusBarColor(color);
            }
            View decor = getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Only the light-status-bar bit changes; the mask keeps the other system UI flags as
            // they were.
            decor.setSystemUiVisibility(getBarTextColorIsDefault()
                    ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    protected boolean getFitSystemWindow() {
        return true;
    }

    protected int getStatusBarColor() {
        return AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor();
    }

    /**
     * true: light status bar text (the default on the main colour); false: dark text.
     */
    public boolean getBarTextColorIsDefault() {
        return true;
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return fragmentDispatchingAndroidInjector;
    }
}
