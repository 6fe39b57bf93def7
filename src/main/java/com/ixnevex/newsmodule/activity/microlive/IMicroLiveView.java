/*
 * Implemented by MicroLiveActivity: streams become video tiles, a failed load shows a network
 * toast, and hideLoadingView closes the loading state.
 */
package com.ixnevex.newsmodule.activity.microlive;

import com.ixnevex.newsmodule.microlive.LivesType3;

import java.util.List;

/** The screen that holds a micro-live's timeline: its video streams, a failed load, the end of the first load. */
public interface IMicroLiveView {

    void updateVideoLiveStream(List<LivesType3> livesType3);

    void errorCall();

    void hideLoadingView();
}
