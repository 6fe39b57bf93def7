/*
 * Base for controllers whose observers add their subscriptions to one container; dispose or
 * destory clears them all.
 */
package com.pelrelia.app.user.controller;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Keeps the subscriptions of its observers so that dispose() ends them all.
 */
public class BaseController {

    protected final CompositeDisposable disposables = new CompositeDisposable();
    /** The same subscriptions, under the name the politics controllers use. */
    protected final CompositeDisposable disposableList = disposables;

    public void dispose() {
        // clear disposes the current subscriptions but leaves the container usable, so the
        // controller can subscribe again afterwards.
        disposables.clear();
    }

    /** dispose() under the name the politics controllers and their callers use. */
    public void destory() {
        dispose();
    }

    public abstract class BaseObserver<T> implements Observer<T> {

        @Override
        public void onSubscribe(Disposable d) {
            disposables.add(d);
        }

        @Override
        public void onComplete() {
        }
    }
}
