/*
 * Assigns the activity's fragment injector field from a provider, either through a MembersInjector
 * instance or through the static helper. Both take a fresh value from the provider on each call.
 */
package com.ixnevex.model.activity;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Injects the fragment dispatching injector that the activity hands to its fragments.
 */
public final class FragmentActivity4ChangeTheme_MembersInjector
    implements MembersInjector<FragmentActivity4ChangeTheme> {
  private final Provider<DispatchingAndroidInjector<Fragment>>
      fragmentDispatchingAndroidInjectorProvider;

  public FragmentActivity4ChangeTheme_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider) {
    this.fragmentDispatchingAndroidInjectorProvider = fragmentDispatchingAndroidInjectorProvider;
  }

  public static MembersInjector<FragmentActivity4ChangeTheme> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider) {
    return new FragmentActivity4ChangeTheme_MembersInjector(fragmentDispatchingAndroidInjectorProvider);
  }

  @Override
  public void injectMembers(FragmentActivity4ChangeTheme instance) {
    // Rejects a null activity with an explicit message; the static helper below has no such check
    // and fails on the field write instead.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the package-private field directly, so this class must stay in the activity's
    // package.
    instance.fragmentDispatchingAndroidInjector = fragmentDispatchingAndroidInjectorProvider.get();
  }

  public static void injectFragmentDispatchingAndroidInjector(
      FragmentActivity4ChangeTheme instance,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider) {
    instance.fragmentDispatchingAndroidInjector = fragmentDispatchingAndroidInjectorProvider.get();
  }
}
