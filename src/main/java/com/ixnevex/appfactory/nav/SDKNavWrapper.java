/*
 * Hosts one child fragment that SDKNavUtils builds from a CatalogItem, and passes navigation,
 * toolbar and scroller events on to it. initArgs reads the catalog from the fragment arguments or
 * from saved state. initView then creates the child and commits it at once into the container.
 * onSaveInstanceState writes the catalog back so a recreated wrapper can rebuild the same child.
 * Each forwarding method checks which interface the child implements, and either does nothing or
 * uses the superclass when the child lacks it.
 */
package com.ixnevex.appfactory.nav;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.pelrelia.fbnavsk.SecondFloorHandlerKt;
import com.pelrelia.nav2.fragment.HqySBFragment;
import com.pelrelia.scroller.IListItemScroller;
import com.pelrelia.scroller.IListItemScrollerParent;
import com.pelrelia.scroller.IScrollerRangeChangeListener;
import com.pelrelia.scroller.IScrollerRangeChangeObserver;
import com.ixnevex.appfactory.R;
import com.ixnevex.model.fragment.INaviateState;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.reslib.enums.ToolBarActionF5OrTop;

import java.lang.reflect.Field;

public class SDKNavWrapper extends HqySBFragment implements ToolBarActionF5OrTop, IListItemScrollerParent {


    CatalogItem catalog;
    /**
     * Null when no activity was present in initView or SDKNavUtils returned null; every forwarder
     * tests instanceof, which is false for null.
     */
    Fragment fragment;

    @Override
    public int getLayoutResID() {
        return R.layout.sdknav_fragment_wrapper;
    }

    @Override
    public void initView() {
        if (getActivity() != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            fragment = SDKNavUtils.getFragment(catalog, getActivity());
            if (fragment != null) {
                // commitNowAllowingStateLoss runs the replace right away, even after state is
                // saved, so the child is attached before initView returns.
                transaction.replace(R.id.guangxinav_fragmentContainer, fragment).commitNowAllowingStateLoss();
                getChildFragmentManager().executePendingTransactions();
            }
        }
    }

    @Override
    protected void initArgs() {
        // Arguments take priority over the saved bundle and are also copied into
        // saveInstanceArguments.
        if (getFragmentArguments() != null) {
            saveInstanceArguments = getFragmentArguments();
            catalog = saveInstanceArguments.getParcelable("catalog");
        } else if (saveInstanceArguments != null) {
            catalog = saveInstanceArguments.getParcelable("catalog");
        }
    }


    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // A null catalog is not saved, so after recreation catalog stays null.
        if (catalog != null) {
            outState.putParcelable("catalog", catalog);
        }
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Reset the child fragment manager via reflection
        try {
            // Sets the Fragment's private child manager field to null after detaching; any
            // reflection error is only printed.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SecondFloorHandlerKt.navPaddingTopMatch(this);
    }

    @Override
    public void choosed() {
        // The superclass is told first, then the child, if it tracks navigation state.
        super.choosed();
        if (fragment != null && fragment instanceof INaviateState) {
            ((INaviateState) fragment).choosed();
        }
    }

    @Override
    public void unChosoed() {
        super.unChosoed();
        if (fragment != null && fragment instanceof INaviateState) {
            ((INaviateState) fragment).unChosoed();
        }
    }

    @Override
    public void f5() {
        // The refresh and scroll-to-top actions are only passed on; if the child lacks the
        // interface, the wrapper does nothing.
        if (fragment != null && fragment instanceof ToolBarActionF5OrTop) {
            ((ToolBarActionF5OrTop) fragment).f5();
        }
    }

    @Override
    public void gun() {
        if (fragment != null && fragment instanceof ToolBarActionF5OrTop) {
            ((ToolBarActionF5OrTop) fragment).gun();
        }
    }

    @Override
    public boolean dispatchScroller() {
        // The condition is (!onInterceptScroller() && child is an IListItemScroller). Since
        // interception always returns false here, a scroller child handles the dispatch and any
        // other child falls back to super.
        return !onInterceptScroller() && fragment instanceof IListItemScroller ? ((IListItemScroller) fragment).dispatchScroller() : super.dispatchScroller();
    }

    @Override
    public boolean onInterceptScroller() {
        return false;
    }

    @Override
    public void registerScrollerRangeChangeListener(@org.jetbrains.annotations.Nullable IScrollerRangeChangeListener listener) {
        // A listener goes to the child when it observes range changes and to the superclass
        // otherwise, and unregister follows the same rule.
        if (fragment instanceof IScrollerRangeChangeObserver) {
            ((IScrollerRangeChangeObserver) fragment).registerScrollerRangeChangeListener(listener);
        } else {
            super.registerScrollerRangeChangeListener(listener);
        }
    }

    @Override
    public void unregisterScrollerRangeChangeListener(@org.jetbrains.annotations.Nullable IScrollerRangeChangeListener listener) {
        if (fragment instanceof IScrollerRangeChangeObserver) {
            ((IScrollerRangeChangeObserver) fragment).unregisterScrollerRangeChangeListener(listener);
        } else {
            super.unregisterScrollerRangeChangeListener(listener);
        }
    }
}
