/*
 * Carries one flag; a new instance holds false until setData is called.
 */
package com.ixnevex.newsmodule.activity.microlive;

/** Told when the timeline reloads (data true): a video that plays in the timeline's rows stops. */
public class MicroLiveDetailItemVideoPlayEvent {

    private boolean data;

    public void setData(boolean data) {
        this.data = data;
    }

    public boolean getData() {
        return data;
    }
}
