/*
 * Builds the app's root graph. AndroidSupportInjectionModule supplies the dispatching injectors,
 * and each listed per-screen module adds one class-keyed factory entry that those injectors look
 * up. A screen whose module is not listed here has no entry, so injecting it fails at run time.
 */
package com.pelrelia.sdk.live;

import com.ixnevex.appfactory.dexapplication.MultipleDexApplication;

import dagger.Component;
import dagger.android.support.AndroidSupportInjectionModule;

/**
 * The app's component: the activities and fragments that are injected, through the dispatching
 * injector it gives the application.
 */
@Component(modules = {
    AndroidSupportInjectionModule.class,
    AllAppFactoryActivityModule_Inject1.class,
    AllAppFactoryActivityModule_Inject2.class,
    AllAppFactoryActivityModule_Inject3.class,
    AllAppFactoryActivityModule_Inject4.class,
    AllAppFactoryActivityModule_Inject5.class,
    AllAppFactoryActivityModule_Inject6.class,
    AllAppFactoryActivityModule_Inject7.class,
    AllAppFactoryActivityModule_Inject8.class,
    AllAppFactoryActivityModule_Inject9.class,
    AllAppFactoryActivityModule_Inject10.class,
    AllAppFactoryActivityModule_Inject11.class,
    AllHqyLiveActivityModule_InjectLiveWatch.class,
    AllHqyLiveActivityModule_InjectLivePublish.class,
    AllHqyLiveActivityModule_InjectLiveRoomList.class,
    AllHqyLiveFragmentModule_InjectRoomListFragment.class,
})
public interface MyAppComponent {
  // Fills the members of the given application that carry injection annotations.
  void inject(MultipleDexApplication app);
}
