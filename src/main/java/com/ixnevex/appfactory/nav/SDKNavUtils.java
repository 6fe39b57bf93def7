/*
 * Picks the live SDK page for a catalog by its catalog_type. The catalog is passed to that page as
 * the "catalog" argument. Only the live room list and live profile types give a page; every other
 * type gives null, and the caller must show its own page instead.
 */
package com.ixnevex.appfactory.nav;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.utils.AppModuleUtils;
import com.pelrelia.live.component.fragment.liveprofile.HqyLiveProfileFragment;
import com.pelrelia.live.component.fragment.liveroom.HqyLiveRoomListFragment;

/**
 * The pages of the SDK modules (the live SDK) for a catalog, which SDKNavWrapper hosts as a tab.
 */
public class SDKNavUtils {

    /** The SDK's page for the catalog's type, or null when no SDK serves it. */
    public static Fragment getFragment(CatalogItem catalog, Activity activity) {
        // A null catalog is treated like an unknown type.
        if (catalog == null) {
            return null;
        }
        Fragment fragment;
        if (AppModuleUtils.CATEGORY_LIVE_ROOMS.equals(catalog.getCatalog_type())) {
            fragment = new HqyLiveRoomListFragment();
        } else if (AppModuleUtils.CATEGORY_LIVE_PROFILE.equals(catalog.getCatalog_type())) {
            fragment = new HqyLiveProfileFragment();
        } else {
            return null;
        }
        // Fragment arguments are kept when the fragment is recreated, so the page can always read
        // its catalog back under the key "catalog".
        Bundle args = new Bundle();
        args.putParcelable("catalog", catalog);
        fragment.setArguments(args);
        return fragment;
    }
}
