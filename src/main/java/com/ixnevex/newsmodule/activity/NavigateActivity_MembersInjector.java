/*
 * Injects a NavigateActivity. It keeps a provider of the fragment DispatchingAndroidInjector and
 * hands it to the parent activity's static injection helper, which sets the fragment injector
 * field that the base theme activity declares.
 */
package com.ixnevex.newsmodule.activity;

import android.support.v4.app.Fragment;

import com.ixnevex.model.activity.FragmentActivity4ChangeTheme_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class NavigateActivity_MembersInjector implements MembersInjector<NavigateActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider;

  public NavigateActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider) {
    // This check runs only when the JVM has assertions enabled; otherwise a null provider is
    // stored as is.
    assert fragmentDispatchingAndroidInjectorProvider != null;
    this.fragmentDispatchingAndroidInjectorProvider = fragmentDispatchingAndroidInjectorProvider;
  }

  public static MembersInjector<NavigateActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider) {
    return new NavigateActivity_MembersInjector(fragmentDispatchingAndroidInjectorProvider);
  }

  @Override
  public void injectMembers(NavigateActivity instance) {
    if (instance == null) {
      // A null instance is rejected at once, before any field is touched.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Only the inherited fragment-injector member is set; NavigateActivity adds no injected fields
    // of its own.
    FragmentActivity4ChangeTheme_MembersInjector.injectFragmentDispatchingAndroidInjector(
        instance, fragmentDispatchingAndroidInjectorProvider);
  }
}
