/*
 * Injects the fragment dispatching injector into an AbstractHomeActivity. The provider is kept
 * from construction, and each injectMembers call passes the instance and that provider to the
 * static helper of FragmentActivity4ChangeTheme_MembersInjector, so the field logic lives in one
 * place.
 */
package com.ixnevex.appfactory.activity.home;

import android.support.v4.app.Fragment;

import com.ixnevex.model.activity.FragmentActivity4ChangeTheme_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class AbstractHomeActivity_MembersInjector
    implements MembersInjector<AbstractHomeActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>>
      fragmentDispatchingAndroidInjectorProvider;

  public AbstractHomeActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider) {
    // The assert only runs when assertions are enabled; otherwise a null provider is stored and
    // fails only when it is used.
    assert fragmentDispatchingAndroidInjectorProvider != null;
    this.fragmentDispatchingAndroidInjectorProvider = fragmentDispatchingAndroidInjectorProvider;
  }

  /**
   * Static factory that only wraps the constructor.
   */
  public static MembersInjector<AbstractHomeActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider) {
    return new AbstractHomeActivity_MembersInjector(fragmentDispatchingAndroidInjectorProvider);
  }

  @Override
  public void injectMembers(AbstractHomeActivity instance) {
    // A null target fails at once with NullPointerException rather than being passed on to the
    // helper.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    FragmentActivity4ChangeTheme_MembersInjector.injectFragmentDispatchingAndroidInjector(
        instance, fragmentDispatchingAndroidInjectorProvider);
  }
}
