/*
 * Supplies the live screens' subcomponents with an ILiveShareListener.
 */
package com.pelrelia.sdk.live;

import com.pelrelia.live.component.interfaces.ILiveShareListener;

import dagger.Module;
import dagger.Provides;

/**
 * Gives the live screens the app's share popup as their share listener.
 */
@Module
public class ShareListenerModule {

  /**
   * Unscoped, so every request builds a new ShareListenerImpl.
   */
  @Provides
  ILiveShareListener provideLiveShareListener() {
    return new ShareListenerImpl();
  }
}
