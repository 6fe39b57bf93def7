/*
 * Makes HqyLivePublishActivity injectable by binding its subcomponent builder under its class in
 * the activity-keyed factory map. Unlike the plain screens, its subcomponent installs
 * ShareListenerModule, so the activity can receive an ILiveShareListener.
 */
package com.pelrelia.sdk.live;

import android.app.Activity;

import com.pelrelia.live.component.activity.livepush.HqyLivePublishActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Registers a subcomponent so HqyLivePublishActivity can be injected by the Android dispatching injector.
 */
@Module(subcomponents = AllHqyLiveActivityModule_InjectLivePublish.HqyLivePublishActivitySubcomponent.class)
public abstract class AllHqyLiveActivityModule_InjectLivePublish {
  private AllHqyLiveActivityModule_InjectLivePublish() {}

  @Binds
  @IntoMap
  @ActivityKey(HqyLivePublishActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(HqyLivePublishActivitySubcomponent.Builder builder);

  /**
   * The module's provider is unscoped, so each injection of this activity gets a new
   * ShareListenerImpl.
   */
  @Subcomponent(modules = {
      ShareListenerModule.class,
  })
  public interface HqyLivePublishActivitySubcomponent extends AndroidInjector<HqyLivePublishActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<HqyLivePublishActivity> {}
  }
}
