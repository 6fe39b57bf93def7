package com.pelrelia.nav2;

import com.ixnevex.appfactory.activity.home.HomeTableActivity;

/**
 * The home of frame 22: the plain tab home.
 */
public class AppHome22Style extends HomeTableActivity {
}
