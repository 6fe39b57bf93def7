/*
 * VideoPlayer raises onResume and ontoggleFullScreen from its controls; MediaEngine takes only a
 * PlayerListener, so it never calls these.
 */
package com.ixnevex.cloud.ijkplayers.listener;

/** A video player's listener: also resume, full-screen changes and the end of an ad. */
public interface VideoPlayerListener extends PlayerListener {

    void onResume(int currentMediaIndex);

    void ontoggleFullScreen(int currentMediaIndex, boolean isFullScreen);

    void onVideoComletionAd();
}
