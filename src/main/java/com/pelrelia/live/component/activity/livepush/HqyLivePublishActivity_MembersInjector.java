/*
 * Fills the injected fields of HqyLivePublishActivity from two providers. The base activity's
 * fragment injector is set through BaseActivity_MembersInjector, and liveShareListener is set from
 * its own provider. The static injectLiveShareListener sets only that listener.
 */
package com.pelrelia.live.component.activity.livepush;

import android.support.v4.app.Fragment;

import com.pelrelia.live.component.activity.BaseActivity_MembersInjector;
import com.pelrelia.live.component.interfaces.ILiveShareListener;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class HqyLivePublishActivity_MembersInjector implements MembersInjector<HqyLivePublishActivity> {
    private final Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider;
    private final Provider<ILiveShareListener> liveShareListenerProvider;

    /**
     * The asserts are checked only when Java assertions are enabled, so null providers are
     * otherwise stored as given.
     */
    public HqyLivePublishActivity_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider, Provider<ILiveShareListener> liveShareListenerProvider) {
        assert fragmentDispatchingAndroidInjectorProvider != null;
        this.fragmentDispatchingAndroidInjectorProvider = fragmentDispatchingAndroidInjectorProvider;
        assert liveShareListenerProvider != null;
        this.liveShareListenerProvider = liveShareListenerProvider;
    }

    public static MembersInjector<HqyLivePublishActivity> create(Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider, Provider<ILiveShareListener> liveShareListenerProvider) {
        return new HqyLivePublishActivity_MembersInjector(fragmentDispatchingAndroidInjectorProvider, liveShareListenerProvider);
    }

    @Override
    public void injectMembers(HqyLivePublishActivity instance) {
        // A null instance fails with an explicit NullPointerException before any provider is
        // queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Base-class members are injected first, then this class's listener; get() is called
            // again on each injection.
            BaseActivity_MembersInjector.injectFragmentDispatchingAndroidInjector(instance, this.fragmentDispatchingAndroidInjectorProvider);
            instance.liveShareListener = this.liveShareListenerProvider.get();
        }
    }

    /**
     * Sets only liveShareListener and leaves the base activity's members untouched.
     */
    public static void injectLiveShareListener(HqyLivePublishActivity instance, Provider<ILiveShareListener> liveShareListenerProvider) {
        instance.liveShareListener = liveShareListenerProvider.get();
    }
}
