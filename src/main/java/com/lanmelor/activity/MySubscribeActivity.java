/*
 * Reuses SubscribeMoreActivity's author list, but onlyFollowed returns true, so the request sends
 * 1 and asks for followed authors only.
 */
package com.lanmelor.activity;

/**
 * My subscriptions (extra "title"): the media-number authors the user follows.
 */
public class MySubscribeActivity extends SubscribeMoreActivity {

    @Override
    protected boolean onlyFollowed() {
        return true;
    }
}
