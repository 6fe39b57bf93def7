/*
 * Dagger members injector for HqyLiveRoomListActivity. The activity declares no injected fields of
 * its own, so injection only fills the inherited fragment injector, by delegating to
 * BaseActivity_MembersInjector's static method.
 */
package com.pelrelia.live.component.activity.liveroomlist;

import android.support.v4.app.Fragment;

import com.pelrelia.live.component.activity.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Injects the base activity's fragment injector into HqyLiveRoomListActivity.
 */
public final class HqyLiveRoomListActivity_MembersInjector implements MembersInjector<HqyLiveRoomListActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider;

  public HqyLiveRoomListActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider) {
    this.fragmentDispatchingAndroidInjectorProvider = fragmentDispatchingAndroidInjectorProvider;
  }

  public static MembersInjector<HqyLiveRoomListActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider) {
    return new HqyLiveRoomListActivity_MembersInjector(fragmentDispatchingAndroidInjectorProvider);
  }

  @Override
  public void injectMembers(HqyLiveRoomListActivity instance) {
    // The null check comes before any provider is asked, just as in the base injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base field is package-private in another package, so only the base injector's static
    // method can assign it from here.
    BaseActivity_MembersInjector.injectFragmentDispatchingAndroidInjector(instance, fragmentDispatchingAndroidInjectorProvider);
  }
}
