/*
 * Holds the broadcast actions the players listen for. sendClosePlayerBrode sends the close action
 * restricted to this app's package, and the MusicPlayer and VideoPlayer receivers then stop
 * playback.
 */
package com.ixnevex.cloud.ijkplayersdk.video;

import android.content.Context;
import android.content.Intent;

public class MultiUtils {

    /**
     * Broadcast to every player of the app: stop playing (the user left the screen it plays on).
     */
    public static final String ACTION_CLOSE_PLAYER = "com.ixnevex.cloud.ijkplayer.CLOSE_PLAYER";

    // area: news
    /** Local broadcasts to the component video player of a list: leave full screen, close it. */
    public static final String outFullbord = "com.ixnevex.cloud.ijkplayer.OUT_FULL_SCREEN";
    public static final String closeThe = "com.ixnevex.cloud.ijkplayer.CLOSE_MULTI_PLAYER";

    /**
     * setPackage keeps the broadcast inside this app; every registered player stops, but its list
     * and indexes are kept.
     */
    public static void sendClosePlayerBrode(Context context) {
        context.sendBroadcast(new Intent(ACTION_CLOSE_PLAYER).setPackage(context.getPackageName()));
    }
}
