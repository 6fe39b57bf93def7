/*
 * Carries the chosen timeline order; because the value is a boxed Boolean, a receiver may get
 * null.
 */
package com.ixnevex.newsmodule.activity.microlive;

/** Asks the timeline for another order: true newest first, false oldest first. */
public class ChangeMicroLiveDetailOrderEvent {

    private final Boolean data;

    public ChangeMicroLiveDetailOrderEvent(Boolean data) {
        this.data = data;
    }

    public Boolean getData() {
        return data;
    }
}
