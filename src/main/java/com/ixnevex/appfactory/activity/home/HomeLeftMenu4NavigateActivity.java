package com.ixnevex.appfactory.activity.home;

/**
 * The home of frame "4": the plain tab home.
 */
public class HomeLeftMenu4NavigateActivity extends HomeTableActivity {
}
