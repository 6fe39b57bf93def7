/*
 * Dagger members injector for BaseActivity. It holds a provider, and injectMembers sets the
 * activity's fragmentDispatchingAndroidInjector from it. The static inject method is also called
 * by the subclasses' injectors, so the base field is filled the same way everywhere.
 */
package com.pelrelia.live.component.activity;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Injects the fragment dispatching injector into a live activity.
 */
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider;

  public BaseActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider) {
    this.fragmentDispatchingAndroidInjectorProvider = fragmentDispatchingAndroidInjectorProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider) {
    return new BaseActivity_MembersInjector(fragmentDispatchingAndroidInjectorProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // A null activity fails at once with an explicit message instead of failing at the field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    injectFragmentDispatchingAndroidInjector(instance, fragmentDispatchingAndroidInjectorProvider);
  }

  public static void injectFragmentDispatchingAndroidInjector(
      BaseActivity instance, Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider) {
    // The provider is asked on every injection. Whether activities share one instance depends on
    // the provider's scope.
    instance.fragmentDispatchingAndroidInjector = fragmentDispatchingAndroidInjectorProvider.get();
  }
}
