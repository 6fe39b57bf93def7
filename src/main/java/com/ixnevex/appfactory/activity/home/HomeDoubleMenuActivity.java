package com.ixnevex.appfactory.activity.home;

/**
 * The home of frame "3": the plain tab home.
 */
public class HomeDoubleMenuActivity extends HomeTableActivity {
}
