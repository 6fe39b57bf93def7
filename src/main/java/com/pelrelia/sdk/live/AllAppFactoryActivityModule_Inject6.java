/*
 * Dagger processes these annotations at compile time, and they act only within a component that
 * includes the module. The binding maps HomeActivityStyle8 to the nested subcomponent's builder in
 * the activity injector map.
 */
package com.pelrelia.sdk.live;

import android.app.Activity;

import com.ixnevex.appfactory.activity.home.HomeActivityStyle8;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Registers a subcomponent so HomeActivityStyle8 can be injected by the Android dispatching injector.
 */
@Module(subcomponents = AllAppFactoryActivityModule_Inject6.HomeActivityStyle8Subcomponent.class)
public abstract class AllAppFactoryActivityModule_Inject6 {
  /**
   * The private constructor keeps the module from being instantiated. Its members are an abstract
   * binding and a nested interface.
   */
  private AllAppFactoryActivityModule_Inject6() {}

  /**
   * One map entry keyed by the exact class. A duplicate HomeActivityStyle8 key in another included
   * module stops Dagger at compile time.
   */
  @Binds
  @IntoMap
  @ActivityKey(HomeActivityStyle8.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(HomeActivityStyle8Subcomponent.Builder builder);

  @Subcomponent
  public interface HomeActivityStyle8Subcomponent extends AndroidInjector<HomeActivityStyle8> {
    /**
     * Extending AndroidInjector.Builder provides seedInstance and build, which Dagger implements
     * when generating this builder.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<HomeActivityStyle8> {}
  }
}
