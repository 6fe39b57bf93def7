package com.ixnevex.newsmodule.utils;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.reslib.model.LBSItem;
import com.pelrelia.nav2.interfaces.ISecondFragment;

/**
 * Takes the place a user chose for a location catalog (result of the place chooser: extra "lbsItem")
 * and has the second-level navigation show the catalog of that place. hadHandle keeps one choice
 * from replacing pages twice.
 */
public class LBSChooseListener {

    private static final LBSChooseListener INSTANCE = new LBSChooseListener();

    public boolean hadHandle;

    public static LBSChooseListener getInstance() {
        return INSTANCE;
    }

    public void onActivityResult(Intent data, Fragment fragment) {
        LBSItem lbsItem = data == null ? null : data.getParcelableExtra("lbsItem");
        CatalogItem catalog = fragment.getArguments() == null ? null : fragment.getArguments().getParcelable("catalog");
        if (lbsItem == null || catalog == null) {
            return;
        }
        hadHandle = false;
        catalog.setLbsItem(lbsItem);
        String oldId = catalog.getLbsNavigateDataId();
        catalog.setLbsNavigateDataId(lbsItem.id);
        catalog.setCatname(lbsItem.name);
        Fragment parent = fragment.getParentFragment();
        if (parent instanceof ISecondFragment) {
            ((ISecondFragment) parent).updateChildItemFragment(catalog, fragment, lbsItem.id != null && lbsItem.id.equals(oldId));
        }
    }
}
