/*
 * Base for the live module's activities. onCreate first injects the activity through the
 * application's Dagger activity injector when there is one, then sets the subclass's layout and
 * window styling. Subclasses supply getLayoutResId and may override the status bar colour,
 * fitsSystemWindows and onClick, which does nothing by default. The injected fragment injector is
 * handed to fragments through supportFragmentInjector.
 */
package com.pelrelia.live.component.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.pelrelia.live.component.utils.HqyLiveModuleConst;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.support.HasSupportFragmentInjector;

/**
 * The base of the live activities: injected first when the app's component knows the activity,
 * then shows getLayoutResId() with the status bar colour of getStatusBarColor().
 */
public abstract class BaseActivity extends AppCompatActivity implements HasSupportFragmentInjector, View.OnClickListener {

    /**
     * Package-private so that BaseActivity_MembersInjector can assign it. It stays null when the
     * activity was not injected.
     */
    DispatchingAndroidInjector<Fragment> fragmentDispatchingAndroidInjector;

    public abstract int getLayoutResId();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so injected fields are already set when fragments
        // restored by super ask for supportFragmentInjector.
        if (getApplication() instanceof HasActivityInjector) {
            AndroidInjector<Activity> injector = ((HasActivityInjector) getApplication()).activityInjector();
            // maybeInject injects nothing when no injector is bound for this activity's class, so
            // activities that are not registered still start.
            if (injector instanceof DispatchingAndroidInjector) {
                ((DispatchingAndroidInjector<Activity>) injector).maybeInject(this);
            }
        }
        super.onCreate(savedInstanceState);
        // The layout is set here, so subclasses may call findViewById only after super.onCreate
        // returns.
        setContentView(getLayoutResId());
        // setStatusBarColor exists from API 21, so older devices keep the theme's status bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getStatusBarColor());
        }
        getWindow().getDecorView().setFitsSystemWindows(getFitsSystemWindows());
    }

    protected int getStatusBarColor() {
        return HqyLiveModuleConst.ThemeStatusBarColor;
    }

    protected boolean getFitsSystemWindows() {
        return true;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return fragmentDispatchingAndroidInjector;
    }
}
