package com.ixnevex.cloud.ijkplayersdk.obj;

/** One audio stream a MusicPlayer can play. */
public abstract class MediaMusicItem {

    /** The address to play. */
    public abstract String getMusicUrl();
}
