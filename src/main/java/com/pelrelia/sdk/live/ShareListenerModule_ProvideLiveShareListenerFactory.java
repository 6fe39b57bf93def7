/*
 * Dagger factory that supplies ILiveShareListener by calling
 * ShareListenerModule.provideLiveShareListener on every get, with no caching here.
 */
package com.pelrelia.sdk.live;

import com.pelrelia.live.component.interfaces.ILiveShareListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShareListenerModule_ProvideLiveShareListenerFactory
    implements Factory<ILiveShareListener> {
  private final ShareListenerModule module;

  public ShareListenerModule_ProvideLiveShareListenerFactory(ShareListenerModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ILiveShareListener get() {
    // A null result throws NullPointerException with this message instead of being returned.
    return Preconditions.checkNotNull(
        module.provideLiveShareListener(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ILiveShareListener> create(ShareListenerModule module) {
    return new ShareListenerModule_ProvideLiveShareListenerFactory(module);
  }
}
