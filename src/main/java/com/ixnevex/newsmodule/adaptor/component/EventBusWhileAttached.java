/*
 * Attach-state listener that ties an object's EventBus registration to a view's window attachment;
 * add it to the view with addOnAttachStateChangeListener.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps a holder registered with EventBus while its view is attached to a window, and
 * unregisters it when the view is detached.
 */
public class EventBusWhileAttached implements View.OnAttachStateChangeListener {

    private final Object subscriber;

    public EventBusWhileAttached(Object subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // The isRegistered checks keep the calls balanced, because EventBus rejects registering
        // the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(subscriber))
            EventBus.getDefault().register(subscriber);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (EventBus.getDefault().isRegistered(subscriber))
            EventBus.getDefault().unregister(subscriber);
    }
}
