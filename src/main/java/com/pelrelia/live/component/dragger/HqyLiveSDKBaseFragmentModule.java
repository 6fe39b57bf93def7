/*
 * Dagger module that installs HqyLiveSDKBaseFragmentComponent as a subcomponent and binds its
 * Builder into the fragment injector map under BaseFragment, so BaseFragment injection is served
 * by that subcomponent.
 */
package com.pelrelia.live.component.dragger;

import android.support.v4.app.Fragment;

import com.pelrelia.live.component.fragment.BaseFragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = HqyLiveSDKBaseFragmentComponent.class)
public abstract class HqyLiveSDKBaseFragmentModule {

    @Binds
    @IntoMap
    @FragmentKey(BaseFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bind(HqyLiveSDKBaseFragmentComponent.Builder builder);
}
