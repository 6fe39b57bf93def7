/*
 * Adds a search bar above the tab home once the parent has built its views, and pushes the
 * fragment area below that bar.
 */
package com.ixnevex.appfactory.activity.home;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.activity.search.SearchActivity;

/**
 * The home of frame "6": the plain tab home under a search bar that opens the search screen.
 */
public class HomeTableWithSearchUserActivity extends HomeTableActivity {

    @Override
    protected void initChildren() {
        // Runs first so that mRootView and fragmentLayout exist before the bar is added.
        super.initChildren();
        // Inflated against mRootView without attaching, so it gets RelativeLayout params and is
        // added by hand below.
        View searchBar = LayoutInflater.from(this).inflate(R.layout.home_search_bar, (RelativeLayout) mRootView, false);
        // The id lets the BELOW rule on fragmentLayout refer to the bar, which places the
        // fragments under it.
        searchBar.setId(R.id.home_search_bar);
        searchBar.setBackgroundColor(getStatusBarColor());
        searchBar.findViewById(R.id.home_search_box).setOnClickListener(v -> startActivity(new Intent(this, SearchActivity.class)));
        ((RelativeLayout) mRootView).addView(searchBar);
        ((RelativeLayout.LayoutParams) fragmentLayout.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.home_search_bar);
    }
}
