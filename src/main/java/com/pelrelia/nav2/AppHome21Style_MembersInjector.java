/*
 * Dagger members injector for AppHome21Style. It holds a provider of the fragment
 * DispatchingAndroidInjector and, in injectMembers, hands that provider to the
 * FragmentActivity4ChangeTheme injection helper, so this activity receives its fragment injector
 * through the same helper.
 */
package com.pelrelia.nav2;

import android.support.v4.app.Fragment;

import com.ixnevex.model.activity.FragmentActivity4ChangeTheme_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class AppHome21Style_MembersInjector implements MembersInjector<AppHome21Style> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider;

  public AppHome21Style_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider) {
    // The assert only runs when JVM assertions are enabled; otherwise a null provider is stored as
    // given.
    assert fragmentDispatchingAndroidInjectorProvider != null;
    this.fragmentDispatchingAndroidInjectorProvider = fragmentDispatchingAndroidInjectorProvider;
  }

  public static MembersInjector<AppHome21Style> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider) {
    return new AppHome21Style_MembersInjector(fragmentDispatchingAndroidInjectorProvider);
  }

  @Override
  public void injectMembers(AppHome21Style instance) {
    // A null instance fails fast before any injection is attempted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider itself is passed on, not an injector fetched from it.
    FragmentActivity4ChangeTheme_MembersInjector.injectFragmentDispatchingAndroidInjector(instance, fragmentDispatchingAndroidInjectorProvider);
  }
}
