/*
 * Binds NavigateActivity's subcomponent builder into the activity-keyed factory map, so each
 * injection of a NavigateActivity builds one subcomponent for it.
 */
package com.pelrelia.sdk.live;

import android.app.Activity;

import com.ixnevex.newsmodule.activity.NavigateActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Registers a subcomponent so NavigateActivity can be injected by the Android dispatching injector.
 */
@Module(subcomponents = AllAppFactoryActivityModule_Inject9.NavigateActivitySubcomponent.class)
public abstract class AllAppFactoryActivityModule_Inject9 {
  private AllAppFactoryActivityModule_Inject9() {}

  @Binds
  @IntoMap
  @ActivityKey(NavigateActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(NavigateActivitySubcomponent.Builder builder);

  /**
   * Declares no modules, so it can only give the activity bindings the parent component already
   * has.
   */
  @Subcomponent
  public interface NavigateActivitySubcomponent extends AndroidInjector<NavigateActivity> {
    /**
     * Dagger writes this builder's implementation; it carries the activity instance into the
     * subcomponent.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<NavigateActivity> {}
  }
}
