package com.ixnevex.appfactory.activity.home;

/**
 * The home of frame "6": the plain tab home.
 */
public class HomeTableWithSearchUserActivity extends HomeTableActivity {
}
