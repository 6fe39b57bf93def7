/*
 * Inflates the subclass's layout and sets it as content during onCreate. Key presses go through an
 * optional listener before the default handling.
 */
package com.ixnevex.model.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A plain activity base: shows getLayoutResID() as mRootView, and lets a page it hosts take the
 * key presses first (setOnKeyCodeListener).
 */
public abstract class FragmentActivityBase extends AppCompatActivity {

    public interface OnKeyListener {
        /** true: the key was handled. */
        boolean onKey(int keyCode, KeyEvent event);
    }

    protected View mRootView;
    private OnKeyListener onKeyListener;

    public abstract int getLayoutResID();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the root's layout_ attributes are ignored. setContentView
        // may be overridden; BaseBackActivity does this to wrap this view.
        mRootView = LayoutInflater.from(this).inflate(getLayoutResID(), null);
        setContentView(mRootView);
    }

    /** enable false removes the listener. */
    public void setOnKeyCodeListener(OnKeyListener listener, boolean enable) {
        onKeyListener = enable ? listener : null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A listener that returns true consumes the key, so the default handling, such as back
        // finishing the activity, does not run.
        if (onKeyListener != null && onKeyListener.onKey(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** shouldFold: the new screen folds over this one (no own transition here). */
    public void startActivity(Intent intent, boolean shouldFold) {
        // shouldFold is not used; this is a plain startActivity.
        startActivity(intent);
    }
}
