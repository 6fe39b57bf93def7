package com.ixnevex.appfactory.activity.home;

/**
 * The home of frame "9": the plain tab home.
 */
public class HomeActivityStyle9 extends HomeTableActivity {
}
