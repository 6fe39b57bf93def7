/*
 * Sets the fragment's shareListener field from a Provider, either through injectMembers or through
 * the static injectShareListener.
 */
package com.pelrelia.live.component.fragment.liveroom;

import com.pelrelia.live.component.interfaces.ILiveShareListener;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HqyLiveRoomListFragment_MembersInjector implements MembersInjector<HqyLiveRoomListFragment> {
  private final Provider<ILiveShareListener> shareListenerProvider;

  public HqyLiveRoomListFragment_MembersInjector(Provider<ILiveShareListener> shareListenerProvider) {
    // This check only runs when Java assertions are enabled.
    assert shareListenerProvider != null;
    this.shareListenerProvider = shareListenerProvider;
  }

  public static MembersInjector<HqyLiveRoomListFragment> create(Provider<ILiveShareListener> shareListenerProvider) {
    return new HqyLiveRoomListFragment_MembersInjector(shareListenerProvider);
  }

  @Override
  public void injectMembers(HqyLiveRoomListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get() once per injection, so whether fragments share one listener depends on the
    // provider.
    instance.shareListener = shareListenerProvider.get();
  }

  public static void injectShareListener(HqyLiveRoomListFragment instance, Provider<ILiveShareListener> shareListenerProvider) {
    // Unlike injectMembers, a null instance is not checked here and fails with a
    // NullPointerException on the field write.
    instance.shareListener = shareListenerProvider.get();
  }
}
