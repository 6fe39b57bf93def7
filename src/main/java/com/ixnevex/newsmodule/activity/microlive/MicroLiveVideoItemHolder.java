/*
 * One process-wide VideoHandler is shared through a static field, so every user reads and writes
 * the same currentClickIndex.
 */
package com.ixnevex.newsmodule.activity.microlive;

/** The state of the timeline's video rows: the row last tapped to play (-1 none). */
public class MicroLiveVideoItemHolder {

    public static final VideoHandler videoHandler = new VideoHandler();

    public static class VideoHandler {
        public int currentClickIndex = -1;
    }
}
