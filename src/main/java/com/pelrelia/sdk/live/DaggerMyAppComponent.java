/*
 * Builds the application's injection graph by keying fourteen activity classes to providers of
 * per-activity subcomponent builders. The resulting map feeds a DispatchingAndroidInjector, which
 * inject(MultipleDexApplication) hands to the application. When an activity is dispatched, its
 * class selects a builder, the builder is seeded with that activity and built, and the new
 * subcomponent fills the activity's members. Every activity subcomponent also builds its own
 * one-entry fragment map that points back at the shared
 * hqyLiveRoomListFragmentSubcomponentBuilderProvider, so HqyLiveRoomListFragment can be injected
 * inside any of those activities. The watch, publish and room-list fragment builders also create a
 * ShareListenerModule to supply an ILiveShareListener. All fields are wired once, in initialize,
 * when Builder.build() runs the private constructor.
 */
package com.pelrelia.sdk.live;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.pelrelia.live.component.activity.livepush.HqyLivePublishActivity;
import com.pelrelia.live.component.activity.livepush.HqyLivePublishActivity_MembersInjector;
import com.pelrelia.live.component.activity.liveroomlist.HqyLiveRoomListActivity;
import com.pelrelia.live.component.activity.liveroomlist.HqyLiveRoomListActivity_MembersInjector;
import com.pelrelia.live.component.activity.livewatch.HqyLiveItemWatchActivity;
import com.pelrelia.live.component.activity.livewatch.HqyLiveItemWatchActivity_MembersInjector;
import com.pelrelia.live.component.fragment.liveroom.HqyLiveRoomListFragment;
import com.pelrelia.live.component.fragment.liveroom.HqyLiveRoomListFragment_MembersInjector;
import com.pelrelia.live.component.interfaces.ILiveShareListener;
import com.pelrelia.nav2.AppHome21Style;
import com.pelrelia.nav2.AppHome21Style_MembersInjector;
import com.pelrelia.nav2.AppHome22Style;
import com.pelrelia.nav2.AppHome22Style_MembersInjector;
import com.ixnevex.appfactory.activity.home.HomeActivityStyle8;
import com.ixnevex.appfactory.activity.home.HomeActivityStyle8_MembersInjector;
import com.ixnevex.appfactory.activity.home.HomeActivityStyle9;
import com.ixnevex.appfactory.activity.home.HomeActivityStyle9_MembersInjector;
import com.ixnevex.appfactory.activity.home.HomeDoubleMenuActivity;
import com.ixnevex.appfactory.activity.home.HomeDoubleMenuActivity_MembersInjector;
import com.ixnevex.appfactory.activity.home.HomeLeftMenu4NavigateActivity;
import com.ixnevex.appfactory.activity.home.HomeLeftMenu4NavigateActivity_MembersInjector;
import com.ixnevex.appfactory.activity.home.HomeLeftMenuActivity;
import com.ixnevex.appfactory.activity.home.HomeLeftMenuActivity_MembersInjector;
import com.ixnevex.appfactory.activity.home.HomeTableActivity;
import com.ixnevex.appfactory.activity.home.HomeTableActivity_MembersInjector;
import com.ixnevex.appfactory.activity.home.HomeTableWithSearchUserActivity;
import com.ixnevex.appfactory.activity.home.HomeTableWithSearchUserActivity_MembersInjector;
import com.ixnevex.appfactory.activity.home.HomeTopCenterSearchUserActivity;
import com.ixnevex.appfactory.activity.home.HomeTopCenterSearchUserActivity_MembersInjector;
import com.ixnevex.appfactory.dexapplication.MultipleDexApplication;
import com.ixnevex.appfactory.dexapplication.MultipleDexApplication_MembersInjector;
import com.ixnevex.newsmodule.activity.NavigateActivity;
import com.ixnevex.newsmodule.activity.NavigateActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Factory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * Root component: obtain it through create() or builder().build(), then pass the application to
 * inject so it receives the activity dispatcher built over the fourteen-entry map.
 */
public final class DaggerMyAppComponent implements MyAppComponent {

  /**
   * Returns a brand-new HqyLiveItemWatchActivity subcomponent builder on every get(), so no two
   * activity instances share seeded state; initialize stores this same object again, cast, as
   * bindAndroidInjectorFactoryProvider.
   */
  private Provider<AllHqyLiveActivityModule_InjectLiveWatch.HqyLiveItemWatchActivitySubcomponent.Builder>
      hqyLiveItemWatchActivitySubcomponentBuilderProvider;

  /**
   * New HqyLivePublishActivity builder per get(); initialize stores the same object, cast, as
   * bindAndroidInjectorFactoryProvider2.
   */
  private Provider<AllHqyLiveActivityModule_InjectLivePublish.HqyLivePublishActivitySubcomponent.Builder>
      hqyLivePublishActivitySubcomponentBuilderProvider;

  /**
   * New HqyLiveRoomListActivity builder per get(); its factory-typed copy is
   * bindAndroidInjectorFactoryProvider3.
   */
  private Provider<AllHqyLiveActivityModule_InjectLiveRoomList.HqyLiveRoomListActivitySubcomponent.Builder>
      hqyLiveRoomListActivitySubcomponentBuilderProvider;

  /**
   * The same object as hqyLiveItemWatchActivitySubcomponentBuilderProvider, typed as a provider of
   * activity injector factories so it can be a map value under HqyLiveItemWatchActivity.
   */
  private Provider<AndroidInjector.Factory<? extends Activity>> bindAndroidInjectorFactoryProvider;

  /**
   * New HomeDoubleMenuActivity builder per get(); its factory-typed copy is
   * bindAndroidInjectorFactoryProvider4, not the field declared just below.
   */
  private Provider<AllAppFactoryActivityModule_Inject1.HomeDoubleMenuActivitySubcomponent.Builder>
      homeDoubleMenuActivitySubcomponentBuilderProvider;

  /**
   * Although it is declared beside the double-menu provider, initialize assigns this the
   * HqyLivePublishActivity builder provider. The numbered factory fields follow the order of the
   * map entries, not the order of these declarations.
   */
  private Provider<AndroidInjector.Factory<? extends Activity>>
      bindAndroidInjectorFactoryProvider2;

  /**
   * New HomeLeftMenuActivity builder per get(); its factory-typed copy is
   * bindAndroidInjectorFactoryProvider5.
   */
  private Provider<AllAppFactoryActivityModule_Inject2.HomeLeftMenuActivitySubcomponent.Builder>
      homeLeftMenuActivitySubcomponentBuilderProvider;

  /**
   * Holds the HqyLiveRoomListActivity builder provider, which is the third map entry.
   */
  private Provider<AndroidInjector.Factory<? extends Activity>>
      bindAndroidInjectorFactoryProvider3;

  /**
   * New HomeTableActivity builder per get(); its factory-typed copy is
   * bindAndroidInjectorFactoryProvider6.
   */
  private Provider<AllAppFactoryActivityModule_Inject3.HomeTableActivitySubcomponent.Builder>
      homeTableActivitySubcomponentBuilderProvider;

  /**
   * Holds the HomeDoubleMenuActivity builder provider, which is the fourth map entry.
   */
  private Provider<AndroidInjector.Factory<? extends Activity>>
      bindAndroidInjectorFactoryProvider4;

  /**
   * Holds the HomeLeftMenuActivity builder provider, which is the fifth map entry.
   */
  private Provider<AndroidInjector.Factory<? extends Activity>>
      bindAndroidInjectorFactoryProvider5;

  /**
   * Holds the HomeTableActivity builder provider, which is the sixth map entry.
   */
  private Provider<AndroidInjector.Factory<? extends Activity>>
      bindAndroidInjectorFactoryProvider6;

  /**
   * New HomeLeftMenu4NavigateActivity builder per get(); from here on, each builder provider is
   * directly followed by its own numbered factory field.
   */
  private Provider<AllAppFactoryActivityModule_Inject4.HomeLeftMenu4NavigateActivitySubcomponent.Builder>
      homeLeftMenu4NavigateActivitySubcomponentBuilderProvider;

  /**
   * Seventh map entry, keyed by HomeLeftMenu4NavigateActivity.
   */
  private Provider<AndroidInjector.Factory<? extends Activity>>
      bindAndroidInjectorFactoryProvider7;

  /**
   * New HomeTopCenterSearchUserActivity builder per get().
   */
  private Provider<AllAppFactoryActivityModule_Inject5.HomeTopCenterSearchUserActivitySubcomponent.Builder>
      homeTopCenterSearchUserActivitySubcomponentBuilderProvider;

  /**
   * Eighth map entry, keyed by HomeTopCenterSearchUserActivity.
   */
  private Provider<AndroidInjector.Factory<? extends Activity>>
      bindAndroidInjectorFactoryProvider8;

  /**
   * New HomeActivityStyle8 builder per get().
   */
  private Provider<AllAppFactoryActivityModule_Inject6.HomeActivityStyle8Subcomponent.Builder>
      homeActivityStyle8SubcomponentBuilderProvider;

  /**
   * Ninth map entry, keyed by HomeActivityStyle8.
   */
  private Provider<AndroidInjector.Factory<? extends Activity>>
      bindAndroidInjectorFactoryProvider9;

  /**
   * New HomeActivityStyle9 builder per get().
   */
  private Provider<AllAppFactoryActivityModule_Inject7.HomeActivityStyle9Subcomponent.Builder>
      homeActivityStyle9SubcomponentBuilderProvider;

  /**
   * Tenth map entry, keyed by HomeActivityStyle9.
   */
  private Provider<AndroidInjector.Factory<? extends Activity>>
      bindAndroidInjectorFactoryProvider10;

  /**
   * New HomeTableWithSearchUserActivity builder per get().
   */
  private Provider<AllAppFactoryActivityModule_Inject8.HomeTableWithSearchUserActivitySubcomponent.Builder>
      homeTableWithSearchUserActivitySubcomponentBuilderProvider;

  /**
   * Eleventh map entry, keyed by HomeTableWithSearchUserActivity.
   */
  private Provider<AndroidInjector.Factory<? extends Activity>>
      bindAndroidInjectorFactoryProvider11;

  /**
   * New NavigateActivity builder per get().
   */
  private Provider<AllAppFactoryActivityModule_Inject9.NavigateActivitySubcomponent.Builder>
      navigateActivitySubcomponentBuilderProvider;

  /**
   * Twelfth map entry, keyed by NavigateActivity.
   */
  private Provider<AndroidInjector.Factory<? extends Activity>>
      bindAndroidInjectorFactoryProvider12;

  /**
   * New AppHome21Style builder per get().
   */
  private Provider<AllAppFactoryActivityModule_Inject10.AppHome21StyleSubcomponent.Builder>
      appHome21StyleSubcomponentBuilderProvider;

  /**
   * Thirteenth map entry, keyed by AppHome21Style.
   */
  private Provider<AndroidInjector.Factory<? extends Activity>>
      bindAndroidInjectorFactoryProvider13;

  /**
   * New AppHome22Style builder per get().
   */
  private Provider<AllAppFactoryActivityModule_Inject11.AppHome22StyleSubcomponent.Builder>
      appHome22StyleSubcomponentBuilderProvider;

  /**
   * Fourteenth and last map entry, keyed by AppHome22Style.
   */
  private Provider<AndroidInjector.Factory<? extends Activity>>
      bindAndroidInjectorFactoryProvider14;

  /**
   * Provider of the map from activity class to builder provider. Keys are Class objects compared
   * by equality, so a subclass of a listed activity gets no entry of its own.
   */
  private Provider<Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>>
      mapOfClassOfAndProviderOfFactoryOfProvider;

  /**
   * Dispatcher over the activity map; this is what the application receives when
   * inject(MultipleDexApplication) runs.
   */
  private Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider;

  /**
   * Fills a MultipleDexApplication's injected members from dispatchingAndroidInjectorProvider;
   * inject(MultipleDexApplication) is the only inject method this class overrides.
   */
  private MembersInjector<MultipleDexApplication> multipleDexApplicationMembersInjector;

  /**
   * Shared by every activity subcomponent, each of which copies this reference into its own
   * fragment map. It must therefore be assigned before any subcomponent is constructed.
   */
  private Provider<AllHqyLiveFragmentModule_InjectRoomListFragment.HqyLiveRoomListFragmentSubcomponent.Builder>
      hqyLiveRoomListFragmentSubcomponentBuilderProvider;

  /**
   * Private, so the only way to construct the component is through Builder.build(); create() also
   * goes through it. All wiring happens in initialize during construction.
   */
  private DaggerMyAppComponent(Builder builder) {
    // This check runs only when the JVM has assertions enabled; when they are disabled, this line
    // does nothing.
    assert builder != null;
    // Every provider field is assigned by the time the constructor returns, so callers never see a
    // half-wired component.
    initialize(builder);
  }

  /**
   * Returns an empty Builder. Builder has no module setters, so builder().build() and create()
   * produce equivalent components.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Shortcut for new Builder().build(); each call builds a separate graph with its own provider
   * objects.
   */
  public static MyAppComponent create() {
    return new Builder().build();
  }

  /**
   * Assigns fields in dependency order: each builder provider, then its factory-typed copy, then
   * the map over all fourteen copies, then the dispatcher, then the application injector. The raw
   * Provider casts are unchecked, which is why warnings are suppressed.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Anonymous Factory with no caching, so every get() constructs a new builder and each watch
    // activity gets its own subcomponent.
    this.hqyLiveItemWatchActivitySubcomponentBuilderProvider =
        new Factory<AllHqyLiveActivityModule_InjectLiveWatch.HqyLiveItemWatchActivitySubcomponent.Builder>() {
          @Override
          public AllHqyLiveActivityModule_InjectLiveWatch.HqyLiveItemWatchActivitySubcomponent.Builder
              get() {
            // The dispatcher calls this once per HqyLiveItemWatchActivity injection; the returned
            // builder is then seeded with that activity and built.
            return new HqyLiveItemWatchActivitySubcomponentBuilder();
          }
        };

    // This raw cast reuses the same provider object as a provider of AndroidInjector.Factory.
    // Because it is unchecked, the compiler does not verify that the builder type really is such a
    // factory.
    this.bindAndroidInjectorFactoryProvider =
        (Provider) hqyLiveItemWatchActivitySubcomponentBuilderProvider;
    ;

    // Same pattern for HqyLivePublishActivity: a new builder on every get().
    this.hqyLivePublishActivitySubcomponentBuilderProvider =
        new Factory<AllHqyLiveActivityModule_InjectLivePublish.HqyLivePublishActivitySubcomponent
            .Builder>() {
          @Override
          public AllHqyLiveActivityModule_InjectLivePublish.HqyLivePublishActivitySubcomponent
                  .Builder
              get() {
            return new HqyLivePublishActivitySubcomponentBuilder();
          }
        };

    // Second factory-typed copy, keyed to HqyLivePublishActivity in the map below.
    this.bindAndroidInjectorFactoryProvider2 =
        (Provider) hqyLivePublishActivitySubcomponentBuilderProvider;
    ;

    // New HqyLiveRoomListActivity builder per get(); unlike the watch and publish builders, it
    // carries no ShareListenerModule.
    this.hqyLiveRoomListActivitySubcomponentBuilderProvider =
        new Factory<AllHqyLiveActivityModule_InjectLiveRoomList.HqyLiveRoomListActivitySubcomponent
            .Builder>() {
          @Override
          public AllHqyLiveActivityModule_InjectLiveRoomList.HqyLiveRoomListActivitySubcomponent
                  .Builder
              get() {
            return new HqyLiveRoomListActivitySubcomponentBuilder();
          }
        };

    // Third factory-typed copy, keyed to HqyLiveRoomListActivity.
    this.bindAndroidInjectorFactoryProvider3 =
        (Provider) hqyLiveRoomListActivitySubcomponentBuilderProvider;
    ;

    // Each of the eleven activities from here on follows one shape: a fresh builder per get(),
    // then a raw-cast copy that becomes a map value.
    this.homeDoubleMenuActivitySubcomponentBuilderProvider =
        new Factory<AllAppFactoryActivityModule_Inject1.HomeDoubleMenuActivitySubcomponent
            .Builder>() {
          @Override
          public AllAppFactoryActivityModule_Inject1.HomeDoubleMenuActivitySubcomponent.Builder
              get() {
            return new HomeDoubleMenuActivitySubcomponentBuilder();
          }
        };

    // Fourth copy, for HomeDoubleMenuActivity.
    this.bindAndroidInjectorFactoryProvider4 =
        (Provider) homeDoubleMenuActivitySubcomponentBuilderProvider;
    ;

    // New HomeLeftMenuActivity builder per get().
    this.homeLeftMenuActivitySubcomponentBuilderProvider =
        new Factory<AllAppFactoryActivityModule_Inject2.HomeLeftMenuActivitySubcomponent.Builder>() {
          @Override
          public AllAppFactoryActivityModule_Inject2.HomeLeftMenuActivitySubcomponent.Builder
              get() {
            return new HomeLeftMenuActivitySubcomponentBuilder();
          }
        };

    // Fifth copy, for HomeLeftMenuActivity.
    this.bindAndroidInjectorFactoryProvider5 =
        (Provider) homeLeftMenuActivitySubcomponentBuilderProvider;
    ;

    // New HomeTableActivity builder per get().
    this.homeTableActivitySubcomponentBuilderProvider =
        new Factory<AllAppFactoryActivityModule_Inject3.HomeTableActivitySubcomponent.Builder>() {
          @Override
          public AllAppFactoryActivityModule_Inject3.HomeTableActivitySubcomponent.Builder get() {
            return new HomeTableActivitySubcomponentBuilder();
          }
        };

    // Sixth copy, for HomeTableActivity.
    this.bindAndroidInjectorFactoryProvider6 =
        (Provider) homeTableActivitySubcomponentBuilderProvider;
    ;

    // New HomeLeftMenu4NavigateActivity builder per get().
    this.homeLeftMenu4NavigateActivitySubcomponentBuilderProvider =
        new Factory<AllAppFactoryActivityModule_Inject4.HomeLeftMenu4NavigateActivitySubcomponent
            .Builder>() {
          @Override
          public AllAppFactoryActivityModule_Inject4.HomeLeftMenu4NavigateActivitySubcomponent
                  .Builder
              get() {
            return new HomeLeftMenu4NavigateActivitySubcomponentBuilder();
          }
        };

    // Seventh copy, for HomeLeftMenu4NavigateActivity.
    this.bindAndroidInjectorFactoryProvider7 =
        (Provider) homeLeftMenu4NavigateActivitySubcomponentBuilderProvider;
    ;

    // New HomeTopCenterSearchUserActivity builder per get().
    this.homeTopCenterSearchUserActivitySubcomponentBuilderProvider =
        new Factory<AllAppFactoryActivityModule_Inject5.HomeTopCenterSearchUserActivitySubcomponent
            .Builder>() {
          @Override
          public AllAppFactoryActivityModule_Inject5.HomeTopCenterSearchUserActivitySubcomponent
                  .Builder
              get() {
            return new HomeTopCenterSearchUserActivitySubcomponentBuilder();
          }
        };

    // Eighth copy, for HomeTopCenterSearchUserActivity.
    this.bindAndroidInjectorFactoryProvider8 =
        (Provider) homeTopCenterSearchUserActivitySubcomponentBuilderProvider;
    ;

    // New HomeActivityStyle8 builder per get().
    this.homeActivityStyle8SubcomponentBuilderProvider =
        new Factory<AllAppFactoryActivityModule_Inject6.HomeActivityStyle8Subcomponent.Builder>() {
          @Override
          public AllAppFactoryActivityModule_Inject6.HomeActivityStyle8Subcomponent.Builder get() {
            return new HomeActivityStyle8SubcomponentBuilder();
          }
        };

    // Ninth copy, for HomeActivityStyle8.
    this.bindAndroidInjectorFactoryProvider9 =
        (Provider) homeActivityStyle8SubcomponentBuilderProvider;
    ;

    // New HomeActivityStyle9 builder per get().
    this.homeActivityStyle9SubcomponentBuilderProvider =
        new Factory<AllAppFactoryActivityModule_Inject7.HomeActivityStyle9Subcomponent.Builder>() {
          @Override
          public AllAppFactoryActivityModule_Inject7.HomeActivityStyle9Subcomponent.Builder get() {
            return new HomeActivityStyle9SubcomponentBuilder();
          }
        };

    // Tenth copy, for HomeActivityStyle9.
    this.bindAndroidInjectorFactoryProvider10 =
        (Provider) homeActivityStyle9SubcomponentBuilderProvider;
    ;

    // New HomeTableWithSearchUserActivity builder per get().
    this.homeTableWithSearchUserActivitySubcomponentBuilderProvider =
        new Factory<AllAppFactoryActivityModule_Inject8.HomeTableWithSearchUserActivitySubcomponent
            .Builder>() {
          @Override
          public AllAppFactoryActivityModule_Inject8.HomeTableWithSearchUserActivitySubcomponent
                  .Builder
              get() {
            return new HomeTableWithSearchUserActivitySubcomponentBuilder();
          }
        };

    // Eleventh copy, for HomeTableWithSearchUserActivity.
    this.bindAndroidInjectorFactoryProvider11 =
        (Provider) homeTableWithSearchUserActivitySubcomponentBuilderProvider;
    ;

    // New NavigateActivity builder per get().
    this.navigateActivitySubcomponentBuilderProvider =
        new Factory<AllAppFactoryActivityModule_Inject9.NavigateActivitySubcomponent.Builder>() {
          @Override
          public AllAppFactoryActivityModule_Inject9.NavigateActivitySubcomponent.Builder get() {
            return new NavigateActivitySubcomponentBuilder();
          }
        };

    // Twelfth copy, for NavigateActivity.
    this.bindAndroidInjectorFactoryProvider12 =
        (Provider) navigateActivitySubcomponentBuilderProvider;
    ;

    // New AppHome21Style builder per get().
    this.appHome21StyleSubcomponentBuilderProvider =
        new Factory<AllAppFactoryActivityModule_Inject10.AppHome21StyleSubcomponent.Builder>() {
          @Override
          public AllAppFactoryActivityModule_Inject10.AppHome21StyleSubcomponent.Builder get() {
            return new AppHome21StyleSubcomponentBuilder();
          }
        };

    // Thirteenth copy, for AppHome21Style.
    this.bindAndroidInjectorFactoryProvider13 =
        (Provider) appHome21StyleSubcomponentBuilderProvider;
    ;

    // New AppHome22Style builder per get().
    this.appHome22StyleSubcomponentBuilderProvider =
        new Factory<AllAppFactoryActivityModule_Inject11.AppHome22StyleSubcomponent.Builder>() {
          @Override
          public AllAppFactoryActivityModule_Inject11.AppHome22StyleSubcomponent.Builder get() {
            return new AppHome22StyleSubcomponentBuilder();
          }
        };

    // Fourteenth copy, for AppHome22Style; this is the last value the map needs.
    this.bindAndroidInjectorFactoryProvider14 =
        (Provider) appHome22StyleSubcomponentBuilderProvider;
    ;

    // Builds the activity map with a size hint of 14, matching the fourteen put calls. It captures
    // the current values of the factory fields, so it must run after all of them are assigned.
    // Example: dispatching a HomeActivityStyle9 looks up HomeActivityStyle9.class, finds
    // bindAndroidInjectorFactoryProvider10, and its get() returns a new
    // HomeActivityStyle9SubcomponentBuilder.
    this.mapOfClassOfAndProviderOfFactoryOfProvider =
        MapProviderFactory.<Class<? extends Activity>, AndroidInjector.Factory<? extends Activity>>builder(
                14)
            .put(HqyLiveItemWatchActivity.class, (Provider) bindAndroidInjectorFactoryProvider)
            .put(HqyLivePublishActivity.class, (Provider) bindAndroidInjectorFactoryProvider2)
            .put(HqyLiveRoomListActivity.class, (Provider) bindAndroidInjectorFactoryProvider3)
            .put(HomeDoubleMenuActivity.class, (Provider) bindAndroidInjectorFactoryProvider4)
            .put(HomeLeftMenuActivity.class, (Provider) bindAndroidInjectorFactoryProvider5)
            .put(HomeTableActivity.class, (Provider) bindAndroidInjectorFactoryProvider6)
            .put(HomeLeftMenu4NavigateActivity.class, (Provider) bindAndroidInjectorFactoryProvider7)
            .put(
                HomeTopCenterSearchUserActivity.class,
                (Provider) bindAndroidInjectorFactoryProvider8)
            .put(HomeActivityStyle8.class, (Provider) bindAndroidInjectorFactoryProvider9)
            .put(HomeActivityStyle9.class, (Provider) bindAndroidInjectorFactoryProvider10)
            .put(
                HomeTableWithSearchUserActivity.class,
                (Provider) bindAndroidInjectorFactoryProvider11)
            .put(NavigateActivity.class, (Provider) bindAndroidInjectorFactoryProvider12)
            .put(AppHome21Style.class, (Provider) bindAndroidInjectorFactoryProvider13)
            .put(AppHome22Style.class, (Provider) bindAndroidInjectorFactoryProvider14)
            .build();

    // Wraps the map provider in a provider of DispatchingAndroidInjector for activities; it reads
    // the map field, so it must follow it.
    this.dispatchingAndroidInjectorProvider =
        DispatchingAndroidInjector_Factory.create(mapOfClassOfAndProviderOfFactoryOfProvider);

    // Built from the dispatcher provider. inject(MultipleDexApplication) runs this injector, so
    // the application receives the dispatcher this way.
    this.multipleDexApplicationMembersInjector =
        MultipleDexApplication_MembersInjector.create(dispatchingAndroidInjectorProvider);

    // Assigned last, after the application injector. This works because activity subcomponents
    // read this field only when they are constructed during a later activity injection, never
    // during this method. Each get() returns a new fragment builder.
    this.hqyLiveRoomListFragmentSubcomponentBuilderProvider =
        new Factory<AllHqyLiveFragmentModule_InjectRoomListFragment.HqyLiveRoomListFragmentSubcomponent
            .Builder>() {
          @Override
          public AllHqyLiveFragmentModule_InjectRoomListFragment.HqyLiveRoomListFragmentSubcomponent
                  .Builder
              get() {
            return new HqyLiveRoomListFragmentSubcomponentBuilder();
          }
        };

  }

  /**
   * Fills the application's injected members, including the activity dispatcher; the application
   * receives that dispatcher only through this call.
   */
  @Override
  public void inject(MultipleDexApplication app) {
    multipleDexApplicationMembersInjector.injectMembers(app);
  }

  /**
   * Builder for the HqyLiveItemWatchActivity subcomponent: seedInstance must receive a non-null
   * activity before build(), and build() supplies a default ShareListenerModule.
   */
  private final class HqyLiveItemWatchActivitySubcomponentBuilder
      extends AllHqyLiveActivityModule_InjectLiveWatch.HqyLiveItemWatchActivitySubcomponent
          .Builder {
    /**
     * Nothing shown assigns this before build(), so each build() creates its own module instance.
     */
    private ShareListenerModule shareListenerModule;

    /**
     * Set only through seedInstance; build() refuses to continue while it is null.
     */
    private HqyLiveItemWatchActivity seedInstance;

    /**
     * Fills in the module first, then throws IllegalStateException naming the activity class if
     * seedInstance was never called. The subcomponent's initialize reads shareListenerModule, so
     * it must be non-null before construction.
     */
    @Override
    public AllHqyLiveActivityModule_InjectLiveWatch.HqyLiveItemWatchActivitySubcomponent build() {
      if (shareListenerModule == null) {
        // This default module is what the share-listener factory in the subcomponent is built
        // from.
        this.shareListenerModule = new ShareListenerModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(
            HqyLiveItemWatchActivity.class.getCanonicalName() + " must be set");
      }
      return new HqyLiveItemWatchActivitySubcomponentImpl(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on null, so a null activity is
     * rejected here and the field keeps its previous value.
     */
    @Override
    public void seedInstance(HqyLiveItemWatchActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Subcomponent for one HqyLiveItemWatchActivity: it builds its own fragment dispatcher and a
   * share-listener provider, then injects both into the activity.
   */
  private final class HqyLiveItemWatchActivitySubcomponentImpl
      implements AllHqyLiveActivityModule_InjectLiveWatch.HqyLiveItemWatchActivitySubcomponent {
    /**
     * Derived from this subcomponent's own ShareListenerModule, so two watch activities never
     * share a module instance.
     */
    private Provider<ILiveShareListener> provideLiveShareListenerProvider;

    private MembersInjector<HqyLiveItemWatchActivity>
        hqyLiveItemWatchActivityMembersInjector;

    /**
     * Factory-typed copy of the outer fragment builder provider.
     */
    private Provider<AndroidInjector.Factory<? extends Fragment>> bindAndroidInjectorFactoryProvider;

    /**
     * One-entry map: HqyLiveRoomListFragment is the only fragment class this activity's dispatcher
     * can inject.
     */
    private Provider<Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>>
        mapOfClassOfAndProviderOfFactoryOfProvider;

    /**
     * Dispatcher over that fragment map, later handed to the activity by the members injector.
     */
    private Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider;

    /**
     * Reached only from HqyLiveItemWatchActivitySubcomponentBuilder.build(), after the seed check
     * has passed.
     */
    private HqyLiveItemWatchActivitySubcomponentImpl(
        HqyLiveItemWatchActivitySubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    /**
     * Steps run in dependency order: fragment copy, map, dispatcher, listener provider, members
     * injector. The members injector comes last because it takes both providers.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final HqyLiveItemWatchActivitySubcomponentBuilder builder) {
      // Read from the enclosing component at construction time; the outer initialize has already
      // finished by then, so the value is non-null.
      this.bindAndroidInjectorFactoryProvider =
          (Provider) DaggerMyAppComponent.this.hqyLiveRoomListFragmentSubcomponentBuilderProvider;
      // Size hint 1 matches the single put; the value is the same outer provider, so each fragment
      // injection gets a new fragment builder.
      this.mapOfClassOfAndProviderOfFactoryOfProvider =
          MapProviderFactory
              .<Class<? extends Fragment>, AndroidInjector.Factory<? extends Fragment>>builder(1)
              .put(
                  HqyLiveRoomListFragment.class,
                  (Provider) bindAndroidInjectorFactoryProvider)
              .build();
      // Depends on the map field just assigned.
      this.dispatchingAndroidInjectorProvider =
          DispatchingAndroidInjector_Factory.create(mapOfClassOfAndProviderOfFactoryOfProvider);

      // Uses builder.shareListenerModule, which build() guarantees is non-null.
      this.provideLiveShareListenerProvider =
          ShareListenerModule_ProvideLiveShareListenerFactory.create(builder.shareListenerModule);
      // Arguments go in the order dispatcher, then listener, as the watch activity's members
      // injector expects.
      this.hqyLiveItemWatchActivityMembersInjector =
          HqyLiveItemWatchActivity_MembersInjector.create(
              dispatchingAndroidInjectorProvider, provideLiveShareListenerProvider);
    }

    /**
     * Fills the given activity's members from the two providers wired in initialize.
     */
    @Override
    public void inject(HqyLiveItemWatchActivity arg0) {
      hqyLiveItemWatchActivityMembersInjector.injectMembers(arg0);
    }
  }

  /**
   * Builder for the HqyLivePublishActivity subcomponent, with the same rules as the watch builder:
   * a non-null seed is required and a ShareListenerModule is created on demand.
   */
  private final class HqyLivePublishActivitySubcomponentBuilder
      extends AllHqyLiveActivityModule_InjectLivePublish.HqyLivePublishActivitySubcomponent
          .Builder {
    /**
     * Left null until build(), which then creates the default module.
     */
    private ShareListenerModule shareListenerModule;

    /**
     * Stays null until seedInstance succeeds.
     */
    private HqyLivePublishActivity seedInstance;

    /**
     * Creates the module, then checks the seed; a builder that was never seeded fails here with
     * IllegalStateException instead of producing a subcomponent.
     */
    @Override
    public AllHqyLiveActivityModule_InjectLivePublish.HqyLivePublishActivitySubcomponent build() {
      if (shareListenerModule == null) {
        this.shareListenerModule = new ShareListenerModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(
            HqyLivePublishActivity.class.getCanonicalName() + " must be set");
      }
      return new HqyLivePublishActivitySubcomponentImpl(this);
    }

    /**
     * A null argument throws NullPointerException before the field is touched.
     */
    @Override
    public void seedInstance(HqyLivePublishActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Subcomponent for one HqyLivePublishActivity; its wiring matches the watch subcomponent,
   * including the share listener.
   */
  private final class HqyLivePublishActivitySubcomponentImpl
      implements AllHqyLiveActivityModule_InjectLivePublish.HqyLivePublishActivitySubcomponent {
    /**
     * Comes from this subcomponent's own module, created in build().
     */
    private Provider<ILiveShareListener> provideLiveShareListenerProvider;

    private MembersInjector<HqyLivePublishActivity> hqyLivePublishActivityMembersInjector;

    /**
     * Points at the enclosing component's fragment builder provider.
     */
    private Provider<AndroidInjector.Factory<? extends Fragment>> bindAndroidInjectorFactoryProvider;

    /**
     * Single entry for HqyLiveRoomListFragment.
     */
    private Provider<Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>>
        mapOfClassOfAndProviderOfFactoryOfProvider;

    /**
     * Handed to the publish activity by its members injector.
     */
    private Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider;

    /**
     * Only HqyLivePublishActivitySubcomponentBuilder.build() calls this.
     */
    private HqyLivePublishActivitySubcomponentImpl(
        HqyLivePublishActivitySubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    /**
     * The fragment chain is wired before the listener, and the members injector is wired last
     * because it needs both.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final HqyLivePublishActivitySubcomponentBuilder builder) {
      // Non-null here, since the outer component finished initializing before any activity
      // subcomponent existed.
      this.bindAndroidInjectorFactoryProvider =
          (Provider) DaggerMyAppComponent.this.hqyLiveRoomListFragmentSubcomponentBuilderProvider;
      this.mapOfClassOfAndProviderOfFactoryOfProvider =
          MapProviderFactory
              .<Class<? extends Fragment>, AndroidInjector.Factory<? extends Fragment>>builder(1)
              .put(
                  HqyLiveRoomListFragment.class,
                  (Provider) bindAndroidInjectorFactoryProvider)
              .build();
      this.dispatchingAndroidInjectorProvider =
          DispatchingAndroidInjector_Factory.create(mapOfClassOfAndProviderOfFactoryOfProvider);
      // builder.shareListenerModule is non-null because build() filled it in before the seed
      // check.
      this.provideLiveShareListenerProvider =
          ShareListenerModule_ProvideLiveShareListenerFactory.create(builder.shareListenerModule);
      // Takes the dispatcher and then the listener provider, in that order.
      this.hqyLivePublishActivityMembersInjector =
          HqyLivePublishActivity_MembersInjector.create(
              dispatchingAndroidInjectorProvider, provideLiveShareListenerProvider);
    }

    /**
     * Injects the fragment dispatcher and the share listener into the activity.
     */
    @Override
    public void inject(HqyLivePublishActivity arg0) {
      hqyLivePublishActivityMembersInjector.injectMembers(arg0);
    }
  }

  /**
   * Builder for the HqyLiveRoomListActivity subcomponent; it has no module to default, so build()
   * only checks the seed.
   */
  private final class HqyLiveRoomListActivitySubcomponentBuilder
      extends AllHqyLiveActivityModule_InjectLiveRoomList.HqyLiveRoomListActivitySubcomponent
          .Builder {
    /**
     * Required by build(); set only through seedInstance.
     */
    private HqyLiveRoomListActivity seedInstance;

    /**
     * Throws IllegalStateException if seedInstance was never called successfully.
     */
    @Override
    public AllHqyLiveActivityModule_InjectLiveRoomList.HqyLiveRoomListActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            HqyLiveRoomListActivity.class.getCanonicalName() + " must be set");
      }
      return new HqyLiveRoomListActivitySubcomponentImpl(this);
    }

    /**
     * Rejects null with NullPointerException.
     */
    @Override
    public void seedInstance(HqyLiveRoomListActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Subcomponent for one HqyLiveRoomListActivity: only a fragment dispatcher is wired, with no
   * share listener at the activity level.
   */
  private final class HqyLiveRoomListActivitySubcomponentImpl
      implements AllHqyLiveActivityModule_InjectLiveRoomList.HqyLiveRoomListActivitySubcomponent {

    /**
     * Takes the dispatcher provider alone.
     */
    private MembersInjector<HqyLiveRoomListActivity> hqyLiveRoomListActivityMembersInjector;

    private Provider<AndroidInjector.Factory<? extends Fragment>> bindAndroidInjectorFactoryProvider;

    private Provider<Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>>
        mapOfClassOfAndProviderOfFactoryOfProvider;

    /**
     * Passed to the room-list activity so it can inject HqyLiveRoomListFragment.
     */
    private Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider;

    private HqyLiveRoomListActivitySubcomponentImpl(
        HqyLiveRoomListActivitySubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    /**
     * Order: fragment copy, then map, then dispatcher, then the members injector that reads the
     * dispatcher.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final HqyLiveRoomListActivitySubcomponentBuilder builder) {
      // Shares the enclosing component's fragment builder provider with every other activity
      // subcomponent.
      this.bindAndroidInjectorFactoryProvider =
          (Provider) DaggerMyAppComponent.this.hqyLiveRoomListFragmentSubcomponentBuilderProvider;
      this.mapOfClassOfAndProviderOfFactoryOfProvider =
          MapProviderFactory
              .<Class<? extends Fragment>, AndroidInjector.Factory<? extends Fragment>>builder(1)
              .put(
                  HqyLiveRoomListFragment.class,
                  (Provider) bindAndroidInjectorFactoryProvider)
              .build();
      this.dispatchingAndroidInjectorProvider =
          DispatchingAndroidInjector_Factory.create(mapOfClassOfAndProviderOfFactoryOfProvider);
      // Unlike the watch and publish injectors, this one takes a single provider.
      this.hqyLiveRoomListActivityMembersInjector =
          HqyLiveRoomListActivity_MembersInjector.create(dispatchingAndroidInjectorProvider);
    }

    /**
     * Fills the activity's dispatcher member.
     */
    @Override
    public void inject(HqyLiveRoomListActivity arg0) {
      hqyLiveRoomListActivityMembersInjector.injectMembers(arg0);
    }
  }

  /**
   * Builder for the HomeDoubleMenuActivity subcomponent; the seed is the only input, and build()
   * enforces it.
   */
  private final class HomeDoubleMenuActivitySubcomponentBuilder
      extends AllAppFactoryActivityModule_Inject1.HomeDoubleMenuActivitySubcomponent.Builder {
    /**
     * Stays null until seedInstance succeeds.
     */
    private HomeDoubleMenuActivity seedInstance;

    /**
     * Throws IllegalStateException naming HomeDoubleMenuActivity when unseeded.
     */
    @Override
    public AllAppFactoryActivityModule_Inject1.HomeDoubleMenuActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            HomeDoubleMenuActivity.class.getCanonicalName() + " must be set");
      }
      return new HomeDoubleMenuActivitySubcomponentImpl(this);
    }

    /**
     * A null activity causes NullPointerException here.
     */
    @Override
    public void seedInstance(HomeDoubleMenuActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Subcomponent for one HomeDoubleMenuActivity: a fragment dispatcher over the single room-list
   * fragment entry, injected into the activity.
   */
  private final class HomeDoubleMenuActivitySubcomponentImpl
      implements AllAppFactoryActivityModule_Inject1.HomeDoubleMenuActivitySubcomponent {
    /**
     * Receives only the fragment dispatcher provider.
     */
    private MembersInjector<HomeDoubleMenuActivity>
        homeDoubleMenuActivityMembersInjector;

    private Provider<AndroidInjector.Factory<? extends Fragment>>
        bindAndroidInjectorFactoryProvider;

    private Provider<Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>>
        mapOfClassOfAndProviderOfFactoryOfProvider;

    /**
     * Dispatcher over this subcomponent's one-entry fragment map.
     */
    private Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider;

    private HomeDoubleMenuActivitySubcomponentImpl(
        HomeDoubleMenuActivitySubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    /**
     * Must assign the map before the dispatcher and the dispatcher before the injector, because
     * each step reads the field set just before it.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final HomeDoubleMenuActivitySubcomponentBuilder builder) {
      // Read from the enclosing component; it is non-null because outer initialization completed
      // first.
      this.bindAndroidInjectorFactoryProvider =
          (Provider) DaggerMyAppComponent.this.hqyLiveRoomListFragmentSubcomponentBuilderProvider;
      this.mapOfClassOfAndProviderOfFactoryOfProvider =
          MapProviderFactory
              .<Class<? extends Fragment>, AndroidInjector.Factory<? extends Fragment>>builder(1)
              .put(
                  HqyLiveRoomListFragment.class,
                  (Provider) bindAndroidInjectorFactoryProvider)
              .build();
      this.dispatchingAndroidInjectorProvider =
          DispatchingAndroidInjector_Factory.create(mapOfClassOfAndProviderOfFactoryOfProvider);
      // Created last, once dispatchingAndroidInjectorProvider is set.
      this.homeDoubleMenuActivityMembersInjector =
          HomeDoubleMenuActivity_MembersInjector.create(dispatchingAndroidInjectorProvider);
    }

    /**
     * Fills the activity's dispatcher member.
     */
    @Override
    public void inject(HomeDoubleMenuActivity arg0) {
      homeDoubleMenuActivityMembersInjector.injectMembers(arg0);
    }
  }

  /**
   * Builder for the HomeLeftMenuActivity subcomponent, with a mandatory seed and no modules.
   */
  private final class HomeLeftMenuActivitySubcomponentBuilder
      extends AllAppFactoryActivityModule_Inject2.HomeLeftMenuActivitySubcomponent.Builder {
    /**
     * Required before build().
     */
    private HomeLeftMenuActivity seedInstance;

    /**
     * Throws IllegalStateException if unseeded; otherwise it constructs the subcomponent from this
     * builder.
     */
    @Override
    public AllAppFactoryActivityModule_Inject2.HomeLeftMenuActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            HomeLeftMenuActivity.class.getCanonicalName() + " must be set");
      }
      return new HomeLeftMenuActivitySubcomponentImpl(this);
    }

    /**
     * Throws NullPointerException on a null argument.
     */
    @Override
    public void seedInstance(HomeLeftMenuActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Subcomponent for one HomeLeftMenuActivity, wired like the other menu activities with a
   * single-fragment dispatcher.
   */
  private final class HomeLeftMenuActivitySubcomponentImpl
      implements AllAppFactoryActivityModule_Inject2.HomeLeftMenuActivitySubcomponent {
    /**
     * Takes the dispatcher provider only.
     */
    private MembersInjector<HomeLeftMenuActivity> homeLeftMenuActivityMembersInjector;

    private Provider<AndroidInjector.Factory<? extends Fragment>>
        bindAndroidInjectorFactoryProvider;

    private Provider<Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>>
        mapOfClassOfAndProviderOfFactoryOfProvider;

    private Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider;

    private HomeLeftMenuActivitySubcomponentImpl(
        HomeLeftMenuActivitySubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final HomeLeftMenuActivitySubcomponentBuilder builder) {
      // The same outer provider object is shared by all fourteen activity subcomponents.
      this.bindAndroidInjectorFactoryProvider =
          (Provider) DaggerMyAppComponent.this.hqyLiveRoomListFragmentSubcomponentBuilderProvider;
      // Map with one key, HqyLiveRoomListFragment; any other fragment class finds no factory in
      // this subcomponent.
      this.mapOfClassOfAndProviderOfFactoryOfProvider =
          MapProviderFactory
              .<Class<? extends Fragment>, AndroidInjector.Factory<? extends Fragment>>builder(1)
              .put(
                  HqyLiveRoomListFragment.class,
                  (Provider) bindAndroidInjectorFactoryProvider)
              .build();
      this.dispatchingAndroidInjectorProvider =
          DispatchingAndroidInjector_Factory.create(mapOfClassOfAndProviderOfFactoryOfProvider);
      // Depends on the dispatcher assigned just before.
      this.homeLeftMenuActivityMembersInjector =
          HomeLeftMenuActivity_MembersInjector.create(dispatchingAndroidInjectorProvider);
    }

    /**
     * Fills the activity's dispatcher member.
     */
    @Override
    public void inject(HomeLeftMenuActivity arg0) {
      homeLeftMenuActivityMembersInjector.injectMembers(arg0);
    }
  }

  /**
   * Builder for the HomeTableActivity subcomponent.
   */
  private final class HomeTableActivitySubcomponentBuilder
      extends AllAppFactoryActivityModule_Inject3.HomeTableActivitySubcomponent.Builder {
    /**
     * Must be set through seedInstance before build().
     */
    private HomeTableActivity seedInstance;

    /**
     * Throws IllegalStateException naming HomeTableActivity when unseeded.
     */
    @Override
    public AllAppFactoryActivityModule_Inject3.HomeTableActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            HomeTableActivity.class.getCanonicalName() + " must be set");
      }
      return new HomeTableActivitySubcomponentImpl(this);
    }

    /**
     * Rejects null with NullPointerException.
     */
    @Override
    public void seedInstance(HomeTableActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Subcomponent for one HomeTableActivity: a one-entry fragment dispatcher injected into the
   * activity.
   */
  private final class HomeTableActivitySubcomponentImpl
      implements AllAppFactoryActivityModule_Inject3.HomeTableActivitySubcomponent {
    /**
     * Uses only the dispatcher provider.
     */
    private MembersInjector<HomeTableActivity> homeTableActivityMembersInjector;

    private Provider<AndroidInjector.Factory<? extends Fragment>>
        bindAndroidInjectorFactoryProvider;

    private Provider<Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>>
        mapOfClassOfAndProviderOfFactoryOfProvider;

    private Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider;

    private HomeTableActivitySubcomponentImpl(HomeTableActivitySubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    /**
     * The three providers are chained in order, and the members injector is created last.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final HomeTableActivitySubcomponentBuilder builder) {
      // Non-null at this point, since the outer component has already finished initializing.
      this.bindAndroidInjectorFactoryProvider =
          (Provider) DaggerMyAppComponent.this.hqyLiveRoomListFragmentSubcomponentBuilderProvider;
      this.mapOfClassOfAndProviderOfFactoryOfProvider =
          MapProviderFactory
              .<Class<? extends Fragment>, AndroidInjector.Factory<? extends Fragment>>builder(1)
              .put(
                  HqyLiveRoomListFragment.class,
                  (Provider) bindAndroidInjectorFactoryProvider)
              .build();
      this.dispatchingAndroidInjectorProvider =
          DispatchingAndroidInjector_Factory.create(mapOfClassOfAndProviderOfFactoryOfProvider);
      // Needs dispatchingAndroidInjectorProvider, which is assigned on the line above.
      this.homeTableActivityMembersInjector =
          HomeTableActivity_MembersInjector.create(dispatchingAndroidInjectorProvider);
    }

    /**
     * Fills the table activity's dispatcher member.
     */
    @Override
    public void inject(HomeTableActivity arg0) {
      homeTableActivityMembersInjector.injectMembers(arg0);
    }
  }

  /**
   * Builder for the HomeLeftMenu4NavigateActivity subcomponent.
   */
  private final class HomeLeftMenu4NavigateActivitySubcomponentBuilder
      extends AllAppFactoryActivityModule_Inject4.HomeLeftMenu4NavigateActivitySubcomponent
          .Builder {
    /**
     * Must be non-null before build().
     */
    private HomeLeftMenu4NavigateActivity seedInstance;

    /**
     * Throws IllegalStateException when no activity was seeded.
     */
    @Override
    public AllAppFactoryActivityModule_Inject4.HomeLeftMenu4NavigateActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            HomeLeftMenu4NavigateActivity.class.getCanonicalName() + " must be set");
      }
      return new HomeLeftMenu4NavigateActivitySubcomponentImpl(this);
    }

    /**
     * Rejects null with NullPointerException.
     */
    @Override
    public void seedInstance(HomeLeftMenu4NavigateActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Subcomponent for one HomeLeftMenu4NavigateActivity, with the same one-fragment dispatcher
   * wiring.
   */
  private final class HomeLeftMenu4NavigateActivitySubcomponentImpl
      implements AllAppFactoryActivityModule_Inject4.HomeLeftMenu4NavigateActivitySubcomponent {
    /**
     * Takes the dispatcher provider only.
     */
    private MembersInjector<HomeLeftMenu4NavigateActivity>
        homeLeftMenu4NavigateActivityMembersInjector;

    private Provider<AndroidInjector.Factory<? extends Fragment>>
        bindAndroidInjectorFactoryProvider;

    private Provider<Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>>
        mapOfClassOfAndProviderOfFactoryOfProvider;

    private Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider;

    private HomeLeftMenu4NavigateActivitySubcomponentImpl(
        HomeLeftMenu4NavigateActivitySubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    /**
     * The order of steps matters: each field feeds the next.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final HomeLeftMenu4NavigateActivitySubcomponentBuilder builder) {
      // Copies the enclosing component's fragment builder provider.
      this.bindAndroidInjectorFactoryProvider =
          (Provider) DaggerMyAppComponent.this.hqyLiveRoomListFragmentSubcomponentBuilderProvider;
      this.mapOfClassOfAndProviderOfFactoryOfProvider =
          MapProviderFactory
              .<Class<? extends Fragment>, AndroidInjector.Factory<? extends Fragment>>builder(1)
              .put(
                  HqyLiveRoomListFragment.class,
                  (Provider) bindAndroidInjectorFactoryProvider)
              .build();
      this.dispatchingAndroidInjectorProvider =
          DispatchingAndroidInjector_Factory.create(mapOfClassOfAndProviderOfFactoryOfProvider);
      // Created after the dispatcher it wraps.
      this.homeLeftMenu4NavigateActivityMembersInjector =
          HomeLeftMenu4NavigateActivity_MembersInjector.create(
              dispatchingAndroidInjectorProvider);
    }

    /**
     * Fills the activity's dispatcher member.
     */
    @Override
    public void inject(HomeLeftMenu4NavigateActivity arg0) {
      homeLeftMenu4NavigateActivityMembersInjector.injectMembers(arg0);
    }
  }

  /**
   * Builder for the HomeTopCenterSearchUserActivity subcomponent.
   */
  private final class HomeTopCenterSearchUserActivitySubcomponentBuilder
      extends AllAppFactoryActivityModule_Inject5.HomeTopCenterSearchUserActivitySubcomponent
          .Builder {
    /**
     * Set only by seedInstance.
     */
    private HomeTopCenterSearchUserActivity seedInstance;

    /**
     * Throws IllegalStateException if seedInstance was never called.
     */
    @Override
    public AllAppFactoryActivityModule_Inject5.HomeTopCenterSearchUserActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            HomeTopCenterSearchUserActivity.class.getCanonicalName() + " must be set");
      }
      return new HomeTopCenterSearchUserActivitySubcomponentImpl(this);
    }

    /**
     * Throws NullPointerException on null.
     */
    @Override
    public void seedInstance(HomeTopCenterSearchUserActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Subcomponent for one HomeTopCenterSearchUserActivity, wired with a single-fragment dispatcher.
   */
  private final class HomeTopCenterSearchUserActivitySubcomponentImpl
      implements AllAppFactoryActivityModule_Inject5.HomeTopCenterSearchUserActivitySubcomponent {
    /**
     * Receives the dispatcher provider.
     */
    private MembersInjector<HomeTopCenterSearchUserActivity>
        homeTopCenterSearchUserActivityMembersInjector;

    private Provider<AndroidInjector.Factory<? extends Fragment>>
        bindAndroidInjectorFactoryProvider;

    private Provider<Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>>
        mapOfClassOfAndProviderOfFactoryOfProvider;

    private Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider;

    private HomeTopCenterSearchUserActivitySubcomponentImpl(
        HomeTopCenterSearchUserActivitySubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    /**
     * Fragment copy, map, dispatcher and injector are set in that order.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final HomeTopCenterSearchUserActivitySubcomponentBuilder builder) {
      // Non-null because the outer initialize has already run.
      this.bindAndroidInjectorFactoryProvider =
          (Provider) DaggerMyAppComponent.this.hqyLiveRoomListFragmentSubcomponentBuilderProvider;
      this.mapOfClassOfAndProviderOfFactoryOfProvider =
          MapProviderFactory
              .<Class<? extends Fragment>, AndroidInjector.Factory<? extends Fragment>>builder(1)
              .put(
                  HqyLiveRoomListFragment.class,
                  (Provider) bindAndroidInjectorFactoryProvider)
              .build();
      this.dispatchingAndroidInjectorProvider =
          DispatchingAndroidInjector_Factory.create(mapOfClassOfAndProviderOfFactoryOfProvider);
      // Created after dispatchingAndroidInjectorProvider is set.
      this.homeTopCenterSearchUserActivityMembersInjector =
          HomeTopCenterSearchUserActivity_MembersInjector.create(
              dispatchingAndroidInjectorProvider);
    }

    /**
     * Fills the activity's dispatcher member.
     */
    @Override
    public void inject(HomeTopCenterSearchUserActivity arg0) {
      homeTopCenterSearchUserActivityMembersInjector.injectMembers(arg0);
    }
  }

  /**
   * Builder for the HomeActivityStyle8 subcomponent.
   */
  private final class HomeActivityStyle8SubcomponentBuilder
      extends AllAppFactoryActivityModule_Inject6.HomeActivityStyle8Subcomponent.Builder {
    /**
     * Required before build().
     */
    private HomeActivityStyle8 seedInstance;

    /**
     * Throws IllegalStateException naming HomeActivityStyle8 when unseeded.
     */
    @Override
    public AllAppFactoryActivityModule_Inject6.HomeActivityStyle8Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            HomeActivityStyle8.class.getCanonicalName() + " must be set");
      }
      return new HomeActivityStyle8SubcomponentImpl(this);
    }

    /**
     * Throws NullPointerException on null.
     */
    @Override
    public void seedInstance(HomeActivityStyle8 arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Subcomponent for one HomeActivityStyle8, using the shared one-fragment dispatcher pattern.
   */
  private final class HomeActivityStyle8SubcomponentImpl
      implements AllAppFactoryActivityModule_Inject6.HomeActivityStyle8Subcomponent {
    /**
     * Takes the dispatcher provider only.
     */
    private MembersInjector<HomeActivityStyle8> homeActivityStyle8MembersInjector;

    private Provider<AndroidInjector.Factory<? extends Fragment>>
        bindAndroidInjectorFactoryProvider;

    private Provider<Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>>
        mapOfClassOfAndProviderOfFactoryOfProvider;

    private Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider;

    private HomeActivityStyle8SubcomponentImpl(HomeActivityStyle8SubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    /**
     * Each assignment reads the field set just before it.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final HomeActivityStyle8SubcomponentBuilder builder) {
      // Shares the outer fragment builder provider.
      this.bindAndroidInjectorFactoryProvider =
          (Provider) DaggerMyAppComponent.this.hqyLiveRoomListFragmentSubcomponentBuilderProvider;
      this.mapOfClassOfAndProviderOfFactoryOfProvider =
          MapProviderFactory
              .<Class<? extends Fragment>, AndroidInjector.Factory<? extends Fragment>>builder(1)
              .put(
                  HqyLiveRoomListFragment.class,
                  (Provider) bindAndroidInjectorFactoryProvider)
              .build();
      this.dispatchingAndroidInjectorProvider =
          DispatchingAndroidInjector_Factory.create(mapOfClassOfAndProviderOfFactoryOfProvider);
      // Created after the dispatcher.
      this.homeActivityStyle8MembersInjector =
          HomeActivityStyle8_MembersInjector.create(dispatchingAndroidInjectorProvider);
    }

    /**
     * Fills the activity's dispatcher member.
     */
    @Override
    public void inject(HomeActivityStyle8 arg0) {
      homeActivityStyle8MembersInjector.injectMembers(arg0);
    }
  }

  /**
   * Builder for the HomeActivityStyle9 subcomponent; the dispatcher reaches it through the tenth
   * activity-map entry.
   */
  private final class HomeActivityStyle9SubcomponentBuilder
      extends AllAppFactoryActivityModule_Inject7.HomeActivityStyle9Subcomponent.Builder {
    /**
     * Required before build().
     */
    private HomeActivityStyle9 seedInstance;

    /**
     * Throws IllegalStateException when unseeded.
     */
    @Override
    public AllAppFactoryActivityModule_Inject7.HomeActivityStyle9Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            HomeActivityStyle9.class.getCanonicalName() + " must be set");
      }
      return new HomeActivityStyle9SubcomponentImpl(this);
    }

    /**
     * Throws NullPointerException on null.
     */
    @Override
    public void seedInstance(HomeActivityStyle9 arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Subcomponent for one HomeActivityStyle9, with a one-fragment dispatcher injected into the
   * activity.
   */
  private final class HomeActivityStyle9SubcomponentImpl
      implements AllAppFactoryActivityModule_Inject7.HomeActivityStyle9Subcomponent {
    /**
     * Takes the dispatcher provider only.
     */
    private MembersInjector<HomeActivityStyle9> homeActivityStyle9MembersInjector;

    private Provider<AndroidInjector.Factory<? extends Fragment>>
        bindAndroidInjectorFactoryProvider;

    private Provider<Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>>
        mapOfClassOfAndProviderOfFactoryOfProvider;

    private Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider;

    private HomeActivityStyle9SubcomponentImpl(HomeActivityStyle9SubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    /**
     * Chains the fragment copy, map, dispatcher and members injector in order.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final HomeActivityStyle9SubcomponentBuilder builder) {
      // Non-null because outer construction has completed.
      this.bindAndroidInjectorFactoryProvider =
          (Provider) DaggerMyAppComponent.this.hqyLiveRoomListFragmentSubcomponentBuilderProvider;
      this.mapOfClassOfAndProviderOfFactoryOfProvider =
          MapProviderFactory
              .<Class<? extends Fragment>, AndroidInjector.Factory<? extends Fragment>>builder(1)
              .put(
                  HqyLiveRoomListFragment.class,
                  (Provider) bindAndroidInjectorFactoryProvider)
              .build();
      this.dispatchingAndroidInjectorProvider =
          DispatchingAndroidInjector_Factory.create(mapOfClassOfAndProviderOfFactoryOfProvider);
      // Created after the dispatcher field it reads.
      this.homeActivityStyle9MembersInjector =
          HomeActivityStyle9_MembersInjector.create(dispatchingAndroidInjectorProvider);
    }

    /**
     * Fills the activity's dispatcher member.
     */
    @Override
    public void inject(HomeActivityStyle9 arg0) {
      homeActivityStyle9MembersInjector.injectMembers(arg0);
    }
  }

  /**
   * Builder for the HomeTableWithSearchUserActivity subcomponent.
   */
  private final class HomeTableWithSearchUserActivitySubcomponentBuilder
      extends AllAppFactoryActivityModule_Inject8.HomeTableWithSearchUserActivitySubcomponent
          .Builder {
    /**
     * Required before build().
     */
    private HomeTableWithSearchUserActivity seedInstance;

    /**
     * Throws IllegalStateException naming HomeTableWithSearchUserActivity when unseeded.
     */
    @Override
    public AllAppFactoryActivityModule_Inject8.HomeTableWithSearchUserActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            HomeTableWithSearchUserActivity.class.getCanonicalName() + " must be set");
      }
      return new HomeTableWithSearchUserActivitySubcomponentImpl(this);
    }

    /**
     * Throws NullPointerException on null.
     */
    @Override
    public void seedInstance(HomeTableWithSearchUserActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Subcomponent for one HomeTableWithSearchUserActivity, with a single-fragment dispatcher.
   */
  private final class HomeTableWithSearchUserActivitySubcomponentImpl
      implements AllAppFactoryActivityModule_Inject8.HomeTableWithSearchUserActivitySubcomponent {
    /**
     * Receives the dispatcher provider.
     */
    private MembersInjector<HomeTableWithSearchUserActivity>
        homeTableWithSearchUserActivityMembersInjector;

    private Provider<AndroidInjector.Factory<? extends Fragment>>
        bindAndroidInjectorFactoryProvider;

    private Provider<Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>>
        mapOfClassOfAndProviderOfFactoryOfProvider;

    private Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider;

    private HomeTableWithSearchUserActivitySubcomponentImpl(
        HomeTableWithSearchUserActivitySubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    /**
     * Same dependency order as the other activity subcomponents.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final HomeTableWithSearchUserActivitySubcomponentBuilder builder) {
      // Shares the outer fragment builder provider.
      this.bindAndroidInjectorFactoryProvider =
          (Provider) DaggerMyAppComponent.this.hqyLiveRoomListFragmentSubcomponentBuilderProvider;
      this.mapOfClassOfAndProviderOfFactoryOfProvider =
          MapProviderFactory
              .<Class<? extends Fragment>, AndroidInjector.Factory<? extends Fragment>>builder(1)
              .put(
                  HqyLiveRoomListFragment.class,
                  (Provider) bindAndroidInjectorFactoryProvider)
              .build();
      this.dispatchingAndroidInjectorProvider =
          DispatchingAndroidInjector_Factory.create(mapOfClassOfAndProviderOfFactoryOfProvider);
      // Created after the dispatcher.
      this.homeTableWithSearchUserActivityMembersInjector =
          HomeTableWithSearchUserActivity_MembersInjector.create(
              dispatchingAndroidInjectorProvider);
    }

    /**
     * Fills the activity's dispatcher member.
     */
    @Override
    public void inject(HomeTableWithSearchUserActivity arg0) {
      homeTableWithSearchUserActivityMembersInjector.injectMembers(arg0);
    }
  }

  /**
   * Builder for the NavigateActivity subcomponent; the twelfth activity-map entry returns a new
   * one of these per injection.
   */
  private final class NavigateActivitySubcomponentBuilder
      extends AllAppFactoryActivityModule_Inject9.NavigateActivitySubcomponent.Builder {
    /**
     * Required before build().
     */
    private NavigateActivity seedInstance;

    /**
     * Throws IllegalStateException when unseeded.
     */
    @Override
    public AllAppFactoryActivityModule_Inject9.NavigateActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            NavigateActivity.class.getCanonicalName() + " must be set");
      }
      return new NavigateActivitySubcomponentImpl(this);
    }

    /**
     * Throws NullPointerException on null.
     */
    @Override
    public void seedInstance(NavigateActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Subcomponent for one NavigateActivity, wired with a one-fragment dispatcher.
   */
  private final class NavigateActivitySubcomponentImpl
      implements AllAppFactoryActivityModule_Inject9.NavigateActivitySubcomponent {
    /**
     * Takes the dispatcher provider only.
     */
    private MembersInjector<NavigateActivity> navigateActivityMembersInjector;

    private Provider<AndroidInjector.Factory<? extends Fragment>>
        bindAndroidInjectorFactoryProvider;

    private Provider<Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>>
        mapOfClassOfAndProviderOfFactoryOfProvider;

    private Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider;

    private NavigateActivitySubcomponentImpl(NavigateActivitySubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    /**
     * Fragment copy, then map, then dispatcher, then the members injector.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final NavigateActivitySubcomponentBuilder builder) {
      // Non-null because outer initialization has finished.
      this.bindAndroidInjectorFactoryProvider =
          (Provider) DaggerMyAppComponent.this.hqyLiveRoomListFragmentSubcomponentBuilderProvider;
      this.mapOfClassOfAndProviderOfFactoryOfProvider =
          MapProviderFactory
              .<Class<? extends Fragment>, AndroidInjector.Factory<? extends Fragment>>builder(1)
              .put(
                  HqyLiveRoomListFragment.class,
                  (Provider) bindAndroidInjectorFactoryProvider)
              .build();
      this.dispatchingAndroidInjectorProvider =
          DispatchingAndroidInjector_Factory.create(mapOfClassOfAndProviderOfFactoryOfProvider);
      // Created after the dispatcher.
      this.navigateActivityMembersInjector =
          NavigateActivity_MembersInjector.create(dispatchingAndroidInjectorProvider);
    }

    /**
     * Fills the activity's dispatcher member.
     */
    @Override
    public void inject(NavigateActivity arg0) {
      navigateActivityMembersInjector.injectMembers(arg0);
    }
  }

  /**
   * Builder for the AppHome21Style subcomponent.
   */
  private final class AppHome21StyleSubcomponentBuilder
      extends AllAppFactoryActivityModule_Inject10.AppHome21StyleSubcomponent.Builder {
    /**
     * Required before build().
     */
    private AppHome21Style seedInstance;

    /**
     * Throws IllegalStateException naming AppHome21Style when unseeded.
     */
    @Override
    public AllAppFactoryActivityModule_Inject10.AppHome21StyleSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            AppHome21Style.class.getCanonicalName() + " must be set");
      }
      return new AppHome21StyleSubcomponentImpl(this);
    }

    /**
     * Throws NullPointerException on null.
     */
    @Override
    public void seedInstance(AppHome21Style arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Subcomponent for one AppHome21Style, with a one-fragment dispatcher.
   */
  private final class AppHome21StyleSubcomponentImpl
      implements AllAppFactoryActivityModule_Inject10.AppHome21StyleSubcomponent {
    /**
     * Takes the dispatcher provider only.
     */
    private MembersInjector<AppHome21Style> appHome21StyleMembersInjector;

    private Provider<AndroidInjector.Factory<? extends Fragment>>
        bindAndroidInjectorFactoryProvider;

    private Provider<Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>>
        mapOfClassOfAndProviderOfFactoryOfProvider;

    private Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider;

    private AppHome21StyleSubcomponentImpl(AppHome21StyleSubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    /**
     * Each step depends on the one before it.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AppHome21StyleSubcomponentBuilder builder) {
      // Shares the outer fragment builder provider.
      this.bindAndroidInjectorFactoryProvider =
          (Provider) DaggerMyAppComponent.this.hqyLiveRoomListFragmentSubcomponentBuilderProvider;
      this.mapOfClassOfAndProviderOfFactoryOfProvider =
          MapProviderFactory
              .<Class<? extends Fragment>, AndroidInjector.Factory<? extends Fragment>>builder(1)
              .put(
                  HqyLiveRoomListFragment.class,
                  (Provider) bindAndroidInjectorFactoryProvider)
              .build();
      this.dispatchingAndroidInjectorProvider =
          DispatchingAndroidInjector_Factory.create(mapOfClassOfAndProviderOfFactoryOfProvider);
      // Created after the dispatcher.
      this.appHome21StyleMembersInjector =
          AppHome21Style_MembersInjector.create(dispatchingAndroidInjectorProvider);
    }

    /**
     * Fills the activity's dispatcher member.
     */
    @Override
    public void inject(AppHome21Style arg0) {
      appHome21StyleMembersInjector.injectMembers(arg0);
    }
  }

  /**
   * Builder for the AppHome22Style subcomponent, the last entry in the activity map.
   */
  private final class AppHome22StyleSubcomponentBuilder
      extends AllAppFactoryActivityModule_Inject11.AppHome22StyleSubcomponent.Builder {
    /**
     * Required before build().
     */
    private AppHome22Style seedInstance;

    /**
     * Throws IllegalStateException when unseeded.
     */
    @Override
    public AllAppFactoryActivityModule_Inject11.AppHome22StyleSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            AppHome22Style.class.getCanonicalName() + " must be set");
      }
      return new AppHome22StyleSubcomponentImpl(this);
    }

    /**
     * Throws NullPointerException on null.
     */
    @Override
    public void seedInstance(AppHome22Style arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Subcomponent for one AppHome22Style, with a one-fragment dispatcher.
   */
  private final class AppHome22StyleSubcomponentImpl
      implements AllAppFactoryActivityModule_Inject11.AppHome22StyleSubcomponent {
    /**
     * Takes the dispatcher provider only.
     */
    private MembersInjector<AppHome22Style> appHome22StyleMembersInjector;

    private Provider<AndroidInjector.Factory<? extends Fragment>>
        bindAndroidInjectorFactoryProvider;

    private Provider<Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>>
        mapOfClassOfAndProviderOfFactoryOfProvider;

    private Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider;

    private AppHome22StyleSubcomponentImpl(AppHome22StyleSubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    /**
     * Same ordered chain as the other activity subcomponents.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AppHome22StyleSubcomponentBuilder builder) {
      // Non-null because outer construction has completed.
      this.bindAndroidInjectorFactoryProvider =
          (Provider) DaggerMyAppComponent.this.hqyLiveRoomListFragmentSubcomponentBuilderProvider;
      this.mapOfClassOfAndProviderOfFactoryOfProvider =
          MapProviderFactory
              .<Class<? extends Fragment>, AndroidInjector.Factory<? extends Fragment>>builder(1)
              .put(
                  HqyLiveRoomListFragment.class,
                  (Provider) bindAndroidInjectorFactoryProvider)
              .build();
      this.dispatchingAndroidInjectorProvider =
          DispatchingAndroidInjector_Factory.create(mapOfClassOfAndProviderOfFactoryOfProvider);
      // Created after the dispatcher.
      this.appHome22StyleMembersInjector =
          AppHome22Style_MembersInjector.create(dispatchingAndroidInjectorProvider);
    }

    /**
     * Fills the activity's dispatcher member.
     */
    @Override
    public void inject(AppHome22Style arg0) {
      appHome22StyleMembersInjector.injectMembers(arg0);
    }
  }

  /**
   * Builder for the HqyLiveRoomListFragment subcomponent. Each activity's fragment map hands out a
   * new one per fragment injection; it needs a seeded fragment and defaults its
   * ShareListenerModule.
   */
  private final class HqyLiveRoomListFragmentSubcomponentBuilder
      extends AllHqyLiveFragmentModule_InjectRoomListFragment.HqyLiveRoomListFragmentSubcomponent
          .Builder {
    /**
     * Nothing shown sets this before build(), so each fragment subcomponent gets its own module.
     */
    private ShareListenerModule shareListenerModule;

    /**
     * Required before build().
     */
    private HqyLiveRoomListFragment seedInstance;

    /**
     * Defaults the module before checking the seed, so the subcomponent can always read a non-null
     * module.
     */
    @Override
    public AllHqyLiveFragmentModule_InjectRoomListFragment.HqyLiveRoomListFragmentSubcomponent
        build() {
      if (shareListenerModule == null) {
        this.shareListenerModule = new ShareListenerModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(
            HqyLiveRoomListFragment.class.getCanonicalName() + " must be set");
      }
      return new HqyLiveRoomListFragmentSubcomponentImpl(this);
    }

    /**
     * Throws NullPointerException on a null fragment.
     */
    @Override
    public void seedInstance(HqyLiveRoomListFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Subcomponent for one HqyLiveRoomListFragment. It has no child fragment map, so only the share
   * listener is injected.
   */
  private final class HqyLiveRoomListFragmentSubcomponentImpl
      implements AllHqyLiveFragmentModule_InjectRoomListFragment.HqyLiveRoomListFragmentSubcomponent {
    /**
     * Built from this subcomponent's own module.
     */
    private Provider<ILiveShareListener> provideLiveShareListenerProvider;

    /**
     * Takes the listener provider alone.
     */
    private MembersInjector<HqyLiveRoomListFragment> hqyLiveRoomListFragmentMembersInjector;

    private HqyLiveRoomListFragmentSubcomponentImpl(
        HqyLiveRoomListFragmentSubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    /**
     * The listener provider must exist before the members injector that wraps it.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final HqyLiveRoomListFragmentSubcomponentBuilder builder) {

      // builder.shareListenerModule is guaranteed non-null by build().
      this.provideLiveShareListenerProvider =
          ShareListenerModule_ProvideLiveShareListenerFactory.create(builder.shareListenerModule);
      this.hqyLiveRoomListFragmentMembersInjector =
          HqyLiveRoomListFragment_MembersInjector.create(provideLiveShareListenerProvider);
    }

    /**
     * Fills the fragment's share-listener member.
     */
    @Override
    public void inject(HqyLiveRoomListFragment arg0) {
      hqyLiveRoomListFragmentMembersInjector.injectMembers(arg0);
    }
  }

  /**
   * Holds no configuration; it exists only so that construction goes through build().
   */
  public static final class Builder {
    private Builder() {}

    /**
     * Each call returns a new, independently wired component.
     */
    public MyAppComponent build() {
      return new DaggerMyAppComponent(this);
    }
  }
}
