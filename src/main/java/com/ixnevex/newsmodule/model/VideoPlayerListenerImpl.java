/*
 * Implements every VideoPlayerListener callback with an empty body, so a subclass overrides only
 * the events it needs and the rest are dropped. Most callbacks pass the index of the current media
 * in the player's list.
 */
package com.ixnevex.newsmodule.model;

import com.ixnevex.cloud.ijkplayers.listener.VideoPlayerListener;

/** A VideoPlayerListener that does nothing; subclasses override what they need. */
public class VideoPlayerListenerImpl implements VideoPlayerListener {

    @Override
    public void onResume(int currentMediaIndex) {
    }

    @Override
    public void ontoggleFullScreen(int currentMediaIndex, boolean isFullScreen) {
    }

    @Override
    public void onVideoComletionAd() {
    }

    @Override
    public void onPrepared(int currentMediaIndex) {
    }

    @Override
    public void oncomplete(int currentMediaIndex) {
    }

    @Override
    public void onSeek(int currentMediaIndex, long seekTime, long totalTime) {
    }

    @Override
    public void onSeekComplete(int currentMediaIndex) {
    }

    @Override
    public void onstop(int currentMediaIndex) {
    }

    @Override
    public void onpause(int currentMediaIndex) {
    }

    /**
     * Errors reach nobody unless a subclass overrides this.
     */
    @Override
    public void onError(int currentMediaIndex, int errorCode, int whatError) {
    }

    @Override
    public void onstartBuffer(int currentMediaIndex) {
    }

    @Override
    public void onPlayingBufferCache(int currentMediaIndex, int bufferCache) {
    }

    @Override
    public void onEndBuffer(int currentMediaIndex) {
    }
}
