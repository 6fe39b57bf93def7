/*
 * Puts one entry into the map of injector factories keyed by activity class. The key is
 * HomeActivityStyle9 and the value is its subcomponent's builder, which the dispatching injector
 * uses to build a subcomponent that fills that activity's injected fields.
 */
package com.pelrelia.sdk.live;

import android.app.Activity;

import com.ixnevex.appfactory.activity.home.HomeActivityStyle9;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Registers a subcomponent so HomeActivityStyle9 can be injected by the Android dispatching injector.
 */
@Module(subcomponents = AllAppFactoryActivityModule_Inject7.HomeActivityStyle9Subcomponent.class)
public abstract class AllAppFactoryActivityModule_Inject7 {
  /**
   * Never instantiated; Dagger only reads the annotations.
   */
  private AllAppFactoryActivityModule_Inject7() {}

  @Binds
  @IntoMap
  @ActivityKey(HomeActivityStyle9.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(HomeActivityStyle9Subcomponent.Builder builder);

  @Subcomponent
  public interface HomeActivityStyle9Subcomponent extends AndroidInjector<HomeActivityStyle9> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<HomeActivityStyle9> {}
  }
}
