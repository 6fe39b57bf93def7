package com.ixnevex.appfactory.activity.home;

/**
 * The home of frame "5": the tab home under a search bar.
 */
public class HomeTopCenterSearchUserActivity extends HomeTableWithSearchUserActivity {
}
