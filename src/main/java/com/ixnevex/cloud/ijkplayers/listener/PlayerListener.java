/*
 * Callbacks a player sends as its media buffers, prepares, plays, seeks, pauses, stops, completes
 * or fails. MediaEngine calls them from its MediaPlayer callbacks, and VideoPlayer forwards them
 * to its host's listener.
 */
package com.ixnevex.cloud.ijkplayers.listener;

/**
 * What a player tells about the media it plays; currentMediaIndex is the index of that media in
 * the player's list.
 */
public interface PlayerListener {

    void onPrepared(int currentMediaIndex);

    void oncomplete(int currentMediaIndex);

    void onSeek(int currentMediaIndex, long seekTime, long totalTime);

    void onSeekComplete(int currentMediaIndex);

    void onstop(int currentMediaIndex);

    void onpause(int currentMediaIndex);

    void onError(int currentMediaIndex, int errorCode, int whatError);

    void onstartBuffer(int currentMediaIndex);

    void onPlayingBufferCache(int currentMediaIndex, int bufferCache);

    void onEndBuffer(int currentMediaIndex);
}
