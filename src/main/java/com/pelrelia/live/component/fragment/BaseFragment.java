/*
 * Base fragment for the live screens that ties together injection, layout and the controller's
 * lifetime. onAttach injects before the super call. onCreateView hands back mRootView, and only
 * after that can findViewById be used. onDestroy disposes the controller only when it implements
 * IDispose.
 */
package com.pelrelia.live.component.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrelia.live.sdk.interfaces.IDispose;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

/**
 * The base of the live screens: gets its injected members when attached (if the host's
 * injector knows it), then shows getLayoutResId() as mRootView, with its controller made first
 * (initController, initView). The controller's requests end with the fragment.
 */
public abstract class BaseFragment<C> extends Fragment {

    protected C controller;
    protected View mRootView;
    protected int pageIndex;

    public abstract void initController();

    public abstract void initView();

    public abstract int getLayoutResId();

    @Override
    @SuppressWarnings("unchecked")
    public void onAttach(Context context) {
        HasSupportFragmentInjector host = findInjectorHost(context);
        // maybeInject returns false instead of throwing when no injector is bound for this class,
        // so fragments without a binding still attach.
        if (host != null && host.supportFragmentInjector() instanceof DispatchingAndroidInjector) {
            ((DispatchingAndroidInjector<Fragment>) host.supportFragmentInjector()).maybeInject(this);
        }
        // Injection runs before super.onAttach, so injected fields are already set for anything
        // that runs during attach.
        super.onAttach(context);
    }

    /**
     * The nearest parent fragment, activity or application with a fragment injector, as
     * dagger-android looks it up.
     */
    private HasSupportFragmentInjector findInjectorHost(Context context) {
        // Parent fragments are checked first, walking outward, so a nested fragment takes the
        // injector of its closest enclosing fragment before the activity's or the application's.
        for (Fragment parent = getParentFragment(); parent != null; parent = parent.getParentFragment()) {
            if (parent instanceof HasSupportFragmentInjector) {
                return (HasSupportFragmentInjector) parent;
            }
        }
        if (context instanceof HasSupportFragmentInjector) {
            return (HasSupportFragmentInjector) context;
        }
        Activity activity = getActivity();
        if (activity != null && activity.getApplication() instanceof HasSupportFragmentInjector) {
            return (HasSupportFragmentInjector) activity.getApplication();
        }
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        mRootView = inflater.inflate(getLayoutResId(), container, false);
        initController();
        initView();
        return mRootView;
    }

    public View findViewById(int id) {
        return mRootView.findViewById(id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // controller may be null or a type without IDispose, and the instanceof check skips both.
        if (controller instanceof IDispose) {
            ((IDispose) controller).dispose();
        }
    }
}
