/*
 * Common interface over a media player bound to one stream. The caller sets the address and a
 * Surface for output, then play, pause, resume and stop drive playback. Events go to the one
 * IMediaPlayerListener set through setMediaListener, and duration and position are read as longs.
 */
package com.pelrelia.live.component.playercontroller;

import android.view.Surface;

/**
 * A media player of one stream.
 */
public interface IBaseMediaPlayer {

    void setSurface(Surface surface);

    String getStreamAddress();

    void setStreamAddress(String streamAddress);

    void play();

    void play(String streamAddress);

    void pause();

    void resume();

    boolean hasPlay();

    void stop();

    void stop(boolean clearLastImage);

    void start();

    long getDuration();

    void setAutoPlay(boolean autoPlay);

    long getCurrentPosition();

    int getVideoOrginWidth();

    int getVideoOrginHeight();

    void setMediaListener(IMediaPlayerListener<IBaseMediaPlayer> listener);

    IMediaPlayerListener getMediaListener();

    void setVolume(int volume);
}
