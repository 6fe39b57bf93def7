/*
 * Compile-time Dagger wiring, active only within a component that includes this module. Its
 * binding maps AppHome22Style to the nested subcomponent's builder in the activity injector map.
 */
package com.pelrelia.sdk.live;

import android.app.Activity;

import com.pelrelia.nav2.AppHome22Style;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Registers a subcomponent so AppHome22Style can be injected by the Android dispatching injector.
 */
@Module(subcomponents = AllAppFactoryActivityModule_Inject11.AppHome22StyleSubcomponent.class)
public abstract class AllAppFactoryActivityModule_Inject11 {
  /**
   * Never instantiated: the module holds only an abstract binding and a nested interface.
   */
  private AllAppFactoryActivityModule_Inject11() {}

  /**
   * The key is the exact class. AppHome22Style extends HomeTableActivity, yet it needs this entry
   * of its own because the dispatching injector looks up an activity by its runtime class.
   */
  @Binds
  @IntoMap
  @ActivityKey(AppHome22Style.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(AppHome22StyleSubcomponent.Builder builder);

  @Subcomponent
  public interface AppHome22StyleSubcomponent extends AndroidInjector<AppHome22Style> {
    /**
     * AndroidInjector.Builder supplies seedInstance and build, and Dagger generates the concrete
     * builder.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AppHome22Style> {}
  }
}
