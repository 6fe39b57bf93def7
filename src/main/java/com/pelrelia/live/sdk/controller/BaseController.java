/*
 * Base class for the SDK controllers. It records each RxJava Disposable and Reactive Streams
 * Subscription that its inner observers receive, so one dispose call stops the requests the
 * controller started. Subclasses subscribe with BaseObserver or BaseSubscriber, and their
 * onSubscribe adds the handle to the shared lists.
 */
package com.pelrelia.live.sdk.controller;

import android.util.Log;

import com.pelrelia.live.sdk.interfaces.IDispose;
import com.pelrelia.live.sdk.net.HqyLiveSDK;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class BaseController implements IDispose {

    protected List<Disposable> disposableList = new ArrayList<>();

    protected List<Subscription> subscriptionList = new ArrayList<>();


    private boolean isDisposed = false;

    @Override
    public void dispose() {
        // The flag makes the cleanup run once; later calls return straight away.
        if (!isDisposed()) {
            isDisposed = true;
            for (Disposable disposable : disposableList) {
                if (!disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
            for (Subscription subscription : subscriptionList) {
                subscription.cancel();
            }
            subscriptionList.clear();
        }
    }

    public final boolean isDisposed() {
        return isDisposed;
    }


    /**
     * Throws IllegalArgumentException for a null class, before any request is sent.
     */
    public final void checkClassRef(Class classRef) {
        if (classRef == null) {
            throw new IllegalArgumentException("classRef can`t be null");
        }
    }


    /**
     * These are inner classes so onSubscribe can add to the enclosing controller's lists.
     */
    public abstract class BaseSubscriber<T> implements Subscriber<T> {

        @Override
        public void onSubscribe(Subscription s) {
            subscriptionList.add(s);
            // Long.MAX_VALUE means unbounded demand in Reactive Streams, so the publisher is never
            // throttled.
            s.request(Long.MAX_VALUE);
        }

        @Override
        public void onComplete() {
            Log.w(HqyLiveSDK.TAG, "onComplete");
        }
    }

    public abstract class BaseObserver<T> implements Observer<T> {

        @Override
        public void onSubscribe(Disposable d) {
            disposableList.add(d);
        }

        @Override
        public void onComplete() {

        }
    }



}
