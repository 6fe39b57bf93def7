/*
 * Dagger reads this module at compile time, and it matters only in a component that includes it.
 * The binding adds one entry to the activity injector map, keyed by HomeLeftMenu4NavigateActivity
 * and valued by the nested subcomponent's builder.
 */
package com.pelrelia.sdk.live;

import android.app.Activity;

import com.ixnevex.appfactory.activity.home.HomeLeftMenu4NavigateActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Registers a subcomponent so HomeLeftMenu4NavigateActivity can be injected by the Android dispatching injector.
 */
@Module(subcomponents = AllAppFactoryActivityModule_Inject4.HomeLeftMenu4NavigateActivitySubcomponent.class)
public abstract class AllAppFactoryActivityModule_Inject4 {
  /**
   * The private constructor means the module is never instantiated. It holds only an abstract
   * binding and a nested interface.
   */
  private AllAppFactoryActivityModule_Inject4() {}

  /**
   * Adds one map entry. A second included binding for HomeLeftMenu4NavigateActivity would make
   * Dagger fail at compile time with a duplicate key.
   */
  @Binds
  @IntoMap
  @ActivityKey(HomeLeftMenu4NavigateActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(HomeLeftMenu4NavigateActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface HomeLeftMenu4NavigateActivitySubcomponent extends AndroidInjector<HomeLeftMenu4NavigateActivity> {
    /**
     * Inheriting AndroidInjector.Builder gives this builder seedInstance and build, which Dagger
     * generates.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<HomeLeftMenu4NavigateActivity> {}
  }
}
