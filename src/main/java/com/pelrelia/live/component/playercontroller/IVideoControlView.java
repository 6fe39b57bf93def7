/*
 * Control overlay that setMediaPlayer ties to an IBaseMediaPlayer. It is told the play time, which
 * of the play, pause or stop states to show, and the net speed while the stream buffers.
 */
package com.pelrelia.live.component.playercontroller;

/**
 * The controls shown over a player.
 */
public interface IVideoControlView {

    void setMediaPlayer(IBaseMediaPlayer mediaPlayer);

    void updatePlayTime(int currentPosition, int duration);

    void showPlayUI();

    void showStopUI();

    void showPauseUI();

    void showBufferTips(int netSpeed);
}
