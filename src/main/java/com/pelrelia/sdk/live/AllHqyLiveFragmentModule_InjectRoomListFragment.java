/*
 * Dagger-android module that declares a subcomponent for HqyLiveRoomListFragment and binds its
 * builder into the fragment injector map, keyed by that fragment class, so a
 * DispatchingAndroidInjector can find the factory for that fragment.
 */
package com.pelrelia.sdk.live;

import android.support.v4.app.Fragment;

import com.pelrelia.live.component.fragment.liveroom.HqyLiveRoomListFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AllHqyLiveFragmentModule_InjectRoomListFragment.HqyLiveRoomListFragmentSubcomponent.class)
public abstract class AllHqyLiveFragmentModule_InjectRoomListFragment {
  private AllHqyLiveFragmentModule_InjectRoomListFragment() {}

  /**
   * The map key is the fragment class; the value is this subcomponent's builder, used as its
   * injector factory.
   */
  @Binds
  @IntoMap
  @FragmentKey(HqyLiveRoomListFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(HqyLiveRoomListFragmentSubcomponent.Builder builder);

  /**
   * ShareListenerModule supplies this subcomponent's bindings, including the ILiveShareListener.
   */
  @Subcomponent(modules = {
      ShareListenerModule.class,
  })
  public interface HqyLiveRoomListFragmentSubcomponent extends AndroidInjector<HqyLiveRoomListFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<HqyLiveRoomListFragment> {}
  }
}
