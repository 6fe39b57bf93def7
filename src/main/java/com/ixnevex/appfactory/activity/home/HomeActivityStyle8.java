package com.ixnevex.appfactory.activity.home;

/**
 * The home of frame "8": the plain tab home.
 */
public class HomeActivityStyle8 extends HomeTableActivity {
}
