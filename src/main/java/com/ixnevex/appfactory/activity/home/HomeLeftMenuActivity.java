package com.ixnevex.appfactory.activity.home;

/**
 * The home of frame "2": the plain tab home.
 */
public class HomeLeftMenuActivity extends HomeTableActivity {
}
