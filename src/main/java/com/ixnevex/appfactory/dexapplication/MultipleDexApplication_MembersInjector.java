/*
 * Implements Dagger's MembersInjector for MultipleDexApplication. create wraps a provider, and
 * injectMembers copies the provider's dispatcher into the application's package-private field. A
 * null target throws at once.
 */
package com.ixnevex.appfactory.dexapplication;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Injects the activity dispatching injector into the application.
 */
public final class MultipleDexApplication_MembersInjector
    implements MembersInjector<MultipleDexApplication> {
  /**
   * Asked for a dispatcher on every injection.
   */
  private final Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider;

  public MultipleDexApplication_MembersInjector(
      Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
  }

  public static MembersInjector<MultipleDexApplication> create(
      Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider) {
    return new MultipleDexApplication_MembersInjector(dispatchingAndroidInjectorProvider);
  }

  @Override
  public void injectMembers(MultipleDexApplication instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is called each time, so whether the same dispatcher comes back depends on the
    // provider's scoping.
    instance.dispatchingAndroidInjector = dispatchingAndroidInjectorProvider.get();
  }
}
