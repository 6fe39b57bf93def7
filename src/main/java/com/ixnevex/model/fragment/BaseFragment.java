/*
 * Wraps each page's inflated layout in a FrameLayout so that a state view can sit on top of it.
 * onCreateView builds the frame first and then calls initArgs, initView and initOther in that
 * order, so all three can already use findViewById and showStateView. The state view is chosen on
 * the first showStateView: the page's loadingView if one is set by then, otherwise the base layout
 * added to the frame. closeStateView hides it and clears currentState.
 */
package com.ixnevex.model.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixnevex.model.R;

/**
 * The base of the app's content fragments: inflates getLayoutResID(), then runs initArgs(),
 * initView() and initOther(). showStateView lays a "loading", "network" or "noContent" view over
 * the content until closeStateView().
 */
public abstract class BaseFragment extends Fragment {

    public final String TAG = getClass().getSimpleName();

    protected ViewGroup mRootView;
    /** The page's own state view (set before initStateView); without one a view is laid over the content. */
    protected View loadingView;
    /** The state shown: "loading", "network", "noContent", or "" once closed. */
    protected String currentState = "";
    private FrameLayout frame;
    private View stateView;

    public abstract int getLayoutResID();

    public abstract void initView();

    protected void initArgs() {
    }

    protected void initOther() {
    }

    protected Bundle getFragmentArguments() {
        return getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated against container for its layout params but not attached. The
        // frame is returned instead, so getView() and requireView() give the frame rather than
        // this view.
        mRootView = (ViewGroup) inflater.inflate(getLayoutResID(), container, false);
        frame = new FrameLayout(inflater.getContext());
        frame.addView(mRootView);
        initArgs();
        initView();
        initOther();
        return frame;
    }

    /** The fragment's view; throws when it has none (before onCreateView or after onDestroyView). */
    public final View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " has no view");
        }
        return view;
    }

    /**
     * Searches the page layout only, so ids inside the default state view are not found here.
     */
    public <T extends View> T findViewById(int id) {
        return mRootView.findViewById(id);
    }

    protected void initStateView() {
        // stateView is fixed after the first call, so a loadingView set later is ignored. A page's
        // own loadingView is not added to the frame, so it shows only where the page's layout
        // already places it.
        if (stateView == null && loadingView != null) {
            stateView = loadingView;
        } else if (stateView == null) {
            stateView = LayoutInflater.from(frame.getContext()).inflate(R.layout.base_state_view, frame, false);
            stateView.setVisibility(View.GONE);
            // It is added after mRootView, so it draws above the content.
            frame.addView(stateView);
        }
    }

    /**
     * type: "loading", "network" or "noContent". forceDefault is kept for callers that show the
     * default look whatever the screen asks; this base has only the default look.
     */
    public void showStateView(String type, boolean forceDefault) {
        initStateView();
        currentState = type;
        ProgressBar progress = stateView.findViewById(R.id.state_progress);
        TextView text = stateView.findViewById(R.id.state_text);
        if (progress != null) {
            // Only "loading" shows the spinner. Any other type, e.g. "error", hides the spinner
            // and still gets the loading text in the last branch below.
            progress.setVisibility("loading".equals(type) ? View.VISIBLE : View.GONE);
        }
        if (text == null) {
            // a page's own state view without these views shows as it is laid out
        } else if ("network".equals(type)) {
            text.setText(R.string.state_network);
        } else if ("noContent".equals(type)) {
            text.setText(R.string.state_no_content);
        } else {
            text.setText(R.string.state_loading);
        }
        stateView.setVisibility(View.VISIBLE);
    }

    public void closeStateView() {
        currentState = "";
        // Before any showStateView there is no state view, so only currentState is reset.
        if (stateView != null) {
            stateView.setVisibility(View.GONE);
        }
    }
}
