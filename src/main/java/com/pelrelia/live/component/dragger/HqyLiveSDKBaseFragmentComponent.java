/*
 * Dagger subcomponent that builds the AndroidInjector filling a BaseFragment's injected members.
 * Its Builder lets dagger-android create one injector for each fragment instance.
 */
package com.pelrelia.live.component.dragger;

import com.pelrelia.live.component.fragment.BaseFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injects a live BaseFragment (see HqyLiveSDKBaseFragmentModule).
 */
@Subcomponent
public interface HqyLiveSDKBaseFragmentComponent extends AndroidInjector<BaseFragment> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<BaseFragment> {}
}
