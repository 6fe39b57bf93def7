/*
 * Registers HqyLiveRoomListActivity in the activity-keyed map of injector factories. The bound
 * value is its subcomponent's builder, from which the dispatching injector builds a subcomponent
 * for each activity instance it injects.
 */
package com.pelrelia.sdk.live;

import android.app.Activity;

import com.pelrelia.live.component.activity.liveroomlist.HqyLiveRoomListActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Registers a subcomponent so HqyLiveRoomListActivity can be injected by the Android dispatching injector.
 */
@Module(subcomponents = AllHqyLiveActivityModule_InjectLiveRoomList.HqyLiveRoomListActivitySubcomponent.class)
public abstract class AllHqyLiveActivityModule_InjectLiveRoomList {
  private AllHqyLiveActivityModule_InjectLiveRoomList() {}

  @Binds
  @IntoMap
  @ActivityKey(HqyLiveRoomListActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(HqyLiveRoomListActivitySubcomponent.Builder builder);

  /**
   * No modules here, so this screen gets no ILiveShareListener unless the parent component binds
   * one.
   */
  @Subcomponent
  public interface HqyLiveRoomListActivitySubcomponent extends AndroidInjector<HqyLiveRoomListActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<HqyLiveRoomListActivity> {}
  }
}
