/*
 * Base for dialog fragments whose subclasses supply only a layout id. The show overloads attach
 * the dialog to a given FragmentManager, to an activity's manager or to a fragment's child
 * manager, each under a fresh random UUID tag. The Context overload first searches for the host
 * activity. onCreate applies the shared dialog style, and the final onCreateView inflates
 * getLayoutResId. hideKeyBroad closes the soft keyboard for a given view.
 */
package com.pelrelia.live.component.fragment.dialogfragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.pelrelia.live.component.R;
import com.pelrelia.live.component.utils.ViewUtils;

import java.util.UUID;

public abstract class BaseDialogFragment extends DialogFragment {

    public void show(FragmentManager manager) {
        // Because the tag is random, each call adds a new dialog instance even if one is already
        // showing, and the tag cannot be used to find it later.
        super.show(manager, UUID.randomUUID().toString());
    }

    public void show(FragmentActivity activity) {
        super.show(activity.getSupportFragmentManager(), UUID.randomUUID().toString());
    }

    public void show(Fragment fragment) {
        super.show(fragment.getChildFragmentManager(), UUID.randomUUID().toString());
    }

    /**
     * Does nothing when no FragmentActivity can be found behind the context.
     */
    public void show(Context context) {
        Activity activity = ViewUtils.searchTintContextHostActivity(context);
        if (activity != null && activity instanceof FragmentActivity) {
            show((FragmentActivity) activity);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, which running it in onCreate
        // ensures.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_fragment);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no parent passed, the layout root's own layout params are not resolved against a
        // container.
        View rootView = inflater.inflate(getLayoutResId(), null, false);
        rootView.setFitsSystemWindows(false);

        return rootView;
    }

    protected final void hideKeyBroad(View view) {
        // A view that is not attached to a window has no token, so the keyboard is left alone in
        // that case.
        if (view.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Layout that onCreateView inflates for every subclass.
     */
    public abstract int getLayoutResId();
}
