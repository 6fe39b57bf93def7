/*
 * Compile-time Dagger wiring, effective once a component includes this module. The binding
 * contributes one activity injector map entry, with HomeTopCenterSearchUserActivity as key and the
 * nested subcomponent's builder as value.
 */
package com.pelrelia.sdk.live;

import android.app.Activity;

import com.ixnevex.appfactory.activity.home.HomeTopCenterSearchUserActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Registers a subcomponent so HomeTopCenterSearchUserActivity can be injected by the Android dispatching injector.
 */
@Module(subcomponents = AllAppFactoryActivityModule_Inject5.HomeTopCenterSearchUserActivitySubcomponent.class)
public abstract class AllAppFactoryActivityModule_Inject5 {
  /**
   * Never instantiated, since the module holds only an abstract binding and a nested interface.
   */
  private AllAppFactoryActivityModule_Inject5() {}

  /**
   * A single map entry. If another included module binds HomeTopCenterSearchUserActivity as well,
   * Dagger fails at compile time.
   */
  @Binds
  @IntoMap
  @ActivityKey(HomeTopCenterSearchUserActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(HomeTopCenterSearchUserActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface HomeTopCenterSearchUserActivitySubcomponent extends AndroidInjector<HomeTopCenterSearchUserActivity> {
    /**
     * AndroidInjector.Builder supplies seedInstance and build, and Dagger generates this builder's
     * concrete class.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<HomeTopCenterSearchUserActivity> {}
  }
}
