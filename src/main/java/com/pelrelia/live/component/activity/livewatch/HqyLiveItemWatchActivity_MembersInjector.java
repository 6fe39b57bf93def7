/*
 * Dagger members injector for HqyLiveItemWatchActivity. It holds providers for the fragment
 * injector and the share listener, and injectMembers fills both fields. The base field goes
 * through BaseActivity_MembersInjector's static method because that field is package-private in
 * another package. liveShareListener is package-private in this package, so it is set directly.
 */
package com.pelrelia.live.component.activity.livewatch;

import android.support.v4.app.Fragment;

import com.pelrelia.live.component.activity.BaseActivity_MembersInjector;
import com.pelrelia.live.component.interfaces.ILiveShareListener;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Injects the base activity's fragment injector and the share listener into HqyLiveItemWatchActivity.
 */
public final class HqyLiveItemWatchActivity_MembersInjector implements MembersInjector<HqyLiveItemWatchActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider;
  private final Provider<ILiveShareListener> liveShareListenerProvider;

  public HqyLiveItemWatchActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider,
      Provider<ILiveShareListener> liveShareListenerProvider) {
    this.fragmentDispatchingAndroidInjectorProvider = fragmentDispatchingAndroidInjectorProvider;
    this.liveShareListenerProvider = liveShareListenerProvider;
  }

  public static MembersInjector<HqyLiveItemWatchActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider,
      Provider<ILiveShareListener> liveShareListenerProvider) {
    return new HqyLiveItemWatchActivity_MembersInjector(fragmentDispatchingAndroidInjectorProvider, liveShareListenerProvider);
  }

  @Override
  public void injectMembers(HqyLiveItemWatchActivity instance) {
    // A null activity throws before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The inherited field is filled first, then the subclass's own field.
    BaseActivity_MembersInjector.injectFragmentDispatchingAndroidInjector(instance, fragmentDispatchingAndroidInjectorProvider);
    // The provider is asked on every injection. Whether activities share one listener depends on
    // the provider's scope.
    instance.liveShareListener = liveShareListenerProvider.get();
  }
}
