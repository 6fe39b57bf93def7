/*
 * Compile-time Dagger wiring that takes effect once a component includes this module. The binding
 * adds one entry to the activity injector map, with AppHome21Style as key and the nested
 * subcomponent's builder as value.
 */
package com.pelrelia.sdk.live;

import android.app.Activity;

import com.pelrelia.nav2.AppHome21Style;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Registers a subcomponent so AppHome21Style can be injected by the Android dispatching injector.
 */
@Module(subcomponents = AllAppFactoryActivityModule_Inject10.AppHome21StyleSubcomponent.class)
public abstract class AllAppFactoryActivityModule_Inject10 {
  /**
   * Never instantiated, since the module holds only an abstract binding and a nested interface.
   */
  private AllAppFactoryActivityModule_Inject10() {}

  /**
   * Adds a single map entry. A duplicate key for AppHome21Style in another included module would
   * make Dagger fail at compile time.
   */
  @Binds
  @IntoMap
  @ActivityKey(AppHome21Style.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(AppHome21StyleSubcomponent.Builder builder);

  @Subcomponent
  public interface AppHome21StyleSubcomponent extends AndroidInjector<AppHome21Style> {
    /**
     * AndroidInjector.Builder provides seedInstance and build, which Dagger implements when it
     * generates this builder.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AppHome21Style> {}
  }
}
