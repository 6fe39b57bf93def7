/*
 * Adds HomeTableWithSearchUserActivity to the activity-keyed map of injector factories, with its
 * subcomponent's builder as the value. When that activity asks the dispatching injector for
 * injection, the builder makes a fresh subcomponent that fills its fields from bindings visible in
 * the parent component.
 */
package com.pelrelia.sdk.live;

import android.app.Activity;

import com.ixnevex.appfactory.activity.home.HomeTableWithSearchUserActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Registers a subcomponent so HomeTableWithSearchUserActivity can be injected by the Android dispatching injector.
 */
@Module(subcomponents = AllAppFactoryActivityModule_Inject8.HomeTableWithSearchUserActivitySubcomponent.class)
public abstract class AllAppFactoryActivityModule_Inject8 {
  private AllAppFactoryActivityModule_Inject8() {}

  /**
   * A second map entry under the same activity key fails the graph build.
   */
  @Binds
  @IntoMap
  @ActivityKey(HomeTableWithSearchUserActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(HomeTableWithSearchUserActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface HomeTableWithSearchUserActivitySubcomponent extends AndroidInjector<HomeTableWithSearchUserActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<HomeTableWithSearchUserActivity> {}
  }
}
