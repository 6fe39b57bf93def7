/*
 * Injects the fragment dispatching injector into a HomeActivityStyle9. The provider is held from
 * construction, and each injectMembers call forwards the activity and the provider to the static
 * helper of FragmentActivity4ChangeTheme_MembersInjector, which does the work.
 */
package com.ixnevex.appfactory.activity.home;

import android.support.v4.app.Fragment;

import com.ixnevex.model.activity.FragmentActivity4ChangeTheme_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class HomeActivityStyle9_MembersInjector
    implements MembersInjector<HomeActivityStyle9> {
  private final Provider<DispatchingAndroidInjector<Fragment>>
      fragmentDispatchingAndroidInjectorProvider;

  public HomeActivityStyle9_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider) {
    // Takes effect only when assertions are enabled; otherwise a null provider is stored and fails
    // only when used.
    assert fragmentDispatchingAndroidInjectorProvider != null;
    this.fragmentDispatchingAndroidInjectorProvider = fragmentDispatchingAndroidInjectorProvider;
  }

  /**
   * Static factory equal to calling the constructor.
   */
  public static MembersInjector<HomeActivityStyle9> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider) {
    return new HomeActivityStyle9_MembersInjector(fragmentDispatchingAndroidInjectorProvider);
  }

  @Override
  public void injectMembers(HomeActivityStyle9 instance) {
    // A null activity is rejected with NullPointerException before the helper is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    FragmentActivity4ChangeTheme_MembersInjector.injectFragmentDispatchingAndroidInjector(
        instance, fragmentDispatchingAndroidInjectorProvider);
  }
}
