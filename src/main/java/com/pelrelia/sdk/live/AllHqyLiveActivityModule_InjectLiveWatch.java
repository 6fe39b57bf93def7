/*
 * Keys HqyLiveItemWatchActivity to its subcomponent builder in the activity factory map, so the
 * dispatching injector can build a subcomponent for each watch screen it injects. The subcomponent
 * installs ShareListenerModule, which gives the screen an ILiveShareListener backed by
 * ShareListenerImpl.
 */
package com.pelrelia.sdk.live;

import android.app.Activity;

import com.pelrelia.live.component.activity.livewatch.HqyLiveItemWatchActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Registers a subcomponent so HqyLiveItemWatchActivity can be injected by the Android dispatching injector.
 */
@Module(subcomponents = AllHqyLiveActivityModule_InjectLiveWatch.HqyLiveItemWatchActivitySubcomponent.class)
public abstract class AllHqyLiveActivityModule_InjectLiveWatch {
  private AllHqyLiveActivityModule_InjectLiveWatch() {}

  /**
   * The builder can be bound as the factory because AndroidInjector.Builder implements
   * AndroidInjector.Factory.
   */
  @Binds
  @IntoMap
  @ActivityKey(HqyLiveItemWatchActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(HqyLiveItemWatchActivitySubcomponent.Builder builder);

  @Subcomponent(modules = {
      ShareListenerModule.class,
  })
  public interface HqyLiveItemWatchActivitySubcomponent extends AndroidInjector<HqyLiveItemWatchActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<HqyLiveItemWatchActivity> {}
  }
}
