/*
 * Receives a player's events. Each event is passed the player P that raised it, so one listener
 * can serve several players. onError and onInfo return a boolean.
 */
package com.pelrelia.live.component.playercontroller;

/**
 * Events of a media player P.
 */
public interface IMediaPlayerListener<P> {

    void onBufferingUpdate(P player, int percent);

    void onCompletion(P player);

    boolean onError(P player, int errType, int errCode);

    boolean onInfo(P player, int infoType, int infoCode);

    void onPrepared(P player);

    void onSeekComplete(P player);

    void onVideoSizeChanged(P player, int width, int height);
}
