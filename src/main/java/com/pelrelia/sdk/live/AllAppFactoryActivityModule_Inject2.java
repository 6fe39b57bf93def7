/*
 * Dagger processes these annotations at compile time, and they take effect only in a component
 * that includes the module. The binding contributes one activity injector map entry, keyed by
 * HomeLeftMenuActivity and valued by the nested subcomponent's builder.
 */
package com.pelrelia.sdk.live;

import android.app.Activity;

import com.ixnevex.appfactory.activity.home.HomeLeftMenuActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Registers a subcomponent so HomeLeftMenuActivity can be injected by the Android dispatching injector.
 */
@Module(subcomponents = AllAppFactoryActivityModule_Inject2.HomeLeftMenuActivitySubcomponent.class)
public abstract class AllAppFactoryActivityModule_Inject2 {
  /**
   * The private constructor keeps the module from being instantiated. It holds only an abstract
   * binding and a nested interface.
   */
  private AllAppFactoryActivityModule_Inject2() {}

  /**
   * One map entry. Two included modules binding HomeLeftMenuActivity as a key would stop Dagger at
   * compile time.
   */
  @Binds
  @IntoMap
  @ActivityKey(HomeLeftMenuActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(HomeLeftMenuActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface HomeLeftMenuActivitySubcomponent extends AndroidInjector<HomeLeftMenuActivity> {
    /**
     * Through AndroidInjector.Builder this builder gains seedInstance and build, which Dagger
     * implements.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<HomeLeftMenuActivity> {}
  }
}
