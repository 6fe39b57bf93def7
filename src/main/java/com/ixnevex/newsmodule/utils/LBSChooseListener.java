/*
 * Applies a chosen place from an activity result to the catalog held in a fragment's arguments. It
 * then asks the parent ISecondFragment to swap in the updated page or, when there is no such
 * parent, notifies every registered LBSCityChoosed. The catalog is changed in place, so the
 * fragment's arguments already carry the new place. The process-wide singleton keeps listeners
 * until they remove themselves.
 */
package com.ixnevex.newsmodule.utils;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.reslib.model.LBSItem;
import com.pelrelia.nav2.interfaces.ISecondFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the place a user chose for a location catalog (result of the place chooser: extra "lbsItem")
 * and has the second-level navigation show the catalog of that place, or, for a catalog that is a
 * home tab itself, the home (LBSCityChoosed). hadHandle keeps one choice from replacing pages twice.
 */
public class LBSChooseListener {

    private static final LBSChooseListener INSTANCE = new LBSChooseListener();

    /**
     * Cleared on every choice that gets handled.
     */
    public boolean hadHandle;

    private final List<LBSCityChoosed> lbsCityChooseds = new ArrayList<>();

    public interface LBSCityChoosed {
        void lbsCityChoosed(CatalogItem catalogItem, Fragment old, boolean sameId);
    }

    public void addLBSChoosedListener(LBSCityChoosed listener) {
        lbsCityChooseds.add(listener);
    }

    public void removeLBSChoosedListener(LBSCityChoosed listener) {
        lbsCityChooseds.remove(listener);
    }

    public static LBSChooseListener getInstance() {
        return INSTANCE;
    }

    public void onActivityResult(Intent data, Fragment fragment) {
        LBSItem lbsItem = data == null ? null : data.getParcelableExtra("lbsItem");
        CatalogItem catalog = fragment.getArguments() == null ? null : fragment.getArguments().getParcelable("catalog");
        // A result without a place, or a fragment without a catalog argument, changes nothing.
        if (lbsItem == null || catalog == null) {
            return;
        }
        hadHandle = false;
        catalog.setLbsItem(lbsItem);
        // The old id is read before it is replaced so that sameId can detect a re-pick of the
        // current place: an old id of 12 and a picked id of 12 give true.
        String oldId = catalog.getLbsNavigateDataId();
        catalog.setLbsNavigateDataId(lbsItem.id);
        catalog.setCatname(lbsItem.name);
        Fragment parent = fragment.getParentFragment();
        boolean sameId = lbsItem.id != null && lbsItem.id.equals(oldId);
        if (parent instanceof ISecondFragment) {
            ((ISecondFragment) parent).updateChildItemFragment(catalog, fragment, sameId);
        } else {
            // Iterates over a copy, so a listener may remove itself during the callback without a
            // ConcurrentModificationException.
            for (LBSCityChoosed listener : new ArrayList<>(lbsCityChooseds)) {
                listener.lbsCityChoosed(catalog, fragment, sameId);
            }
        }
    }
}
