/*
 * Compile-time Dagger wiring that acts once a component includes this module. Its binding maps
 * HomeTableActivity to the nested subcomponent's builder in the activity injector map.
 */
package com.pelrelia.sdk.live;

import android.app.Activity;

import com.ixnevex.appfactory.activity.home.HomeTableActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Registers a subcomponent so HomeTableActivity can be injected by the Android dispatching injector.
 */
@Module(subcomponents = AllAppFactoryActivityModule_Inject3.HomeTableActivitySubcomponent.class)
public abstract class AllAppFactoryActivityModule_Inject3 {
  /**
   * Never instantiated, because the module has only an abstract binding and a nested interface.
   */
  private AllAppFactoryActivityModule_Inject3() {}

  /**
   * Lookup goes by the activity's runtime class, so this entry serves HomeTableActivity itself and
   * not its subclasses, which need keys of their own.
   */
  @Binds
  @IntoMap
  @ActivityKey(HomeTableActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(HomeTableActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface HomeTableActivitySubcomponent extends AndroidInjector<HomeTableActivity> {
    /**
     * AndroidInjector.Builder provides seedInstance and build, and Dagger generates the
     * implementation.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<HomeTableActivity> {}
  }
}
