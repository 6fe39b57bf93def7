/*
 * Dagger reads these annotations at compile time, and the module takes effect only in a component
 * that includes it. Its binding puts one entry into the map of injector factories, keyed by
 * HomeDoubleMenuActivity and valued by the nested subcomponent's builder.
 */
package com.pelrelia.sdk.live;

import android.app.Activity;

import com.ixnevex.appfactory.activity.home.HomeDoubleMenuActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Registers a subcomponent so HomeDoubleMenuActivity can be injected by the Android dispatching injector.
 */
@Module(subcomponents = AllAppFactoryActivityModule_Inject1.HomeDoubleMenuActivitySubcomponent.class)
public abstract class AllAppFactoryActivityModule_Inject1 {
  /**
   * The private constructor means the module is never instantiated. Its only members are an
   * abstract binding and a nested interface.
   */
  private AllAppFactoryActivityModule_Inject1() {}

  /**
   * One map entry. If two modules bind the same activity class key, Dagger fails at compile time.
   */
  @Binds
  @IntoMap
  @ActivityKey(HomeDoubleMenuActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(HomeDoubleMenuActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface HomeDoubleMenuActivitySubcomponent extends AndroidInjector<HomeDoubleMenuActivity> {
    /**
     * Extending AndroidInjector.Builder supplies seedInstance and build, so Dagger can generate
     * the builder this binding exposes.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<HomeDoubleMenuActivity> {}
  }
}
