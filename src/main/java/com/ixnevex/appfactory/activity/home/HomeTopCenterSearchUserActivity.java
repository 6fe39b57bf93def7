package com.ixnevex.appfactory.activity.home;

/**
 * The home of frame "5": the plain tab home.
 */
public class HomeTopCenterSearchUserActivity extends HomeTableActivity {
}
