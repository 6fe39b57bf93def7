/*
 * Routes audio playback broadcasts to an AudioVodBroad handler according to the intent's action
 * string. If no handler is set, or the action is not one of the four constants, nothing happens.
 */
package com.ixnevex.newsmodule.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AudioVodBroadcast extends BroadcastReceiver {

    private static final String TAG = AudioVodBroadcast.class.getSimpleName();
    public static final String Audio_UpdateTime = "Audio_UpdateTime";

    public static final String TOGGLE_AUDIO = "toggle_audio";

    public static final String AudioComplete = "AudioComplete";

    public static final String SeekComplete = "SeekComplete";

    /**
     * Must be set by the owner for broadcasts to have any effect, since onReceive checks it for
     * null.
     */
    public AudioVodBroad audioLiveBroadHanlder;

    public boolean isRegits = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (audioLiveBroadHanlder != null) {
            if (Audio_UpdateTime.equals(action)) {
                audioLiveBroadHanlder.updateCurrentTime(intent);
            } else if (AudioComplete.equals(action)) {
                audioLiveBroadHanlder.audioComplete(intent);
            } else if (SeekComplete.equals(action)) {
                // Unlike the other three actions, seek completion forwards no intent.
                audioLiveBroadHanlder.seekComplete();
            } else if (TOGGLE_AUDIO.equals(action)) {
                audioLiveBroadHanlder.togglePauseAudio(intent);
            }
        }

    }


    /**
     * Implemented by the playback screen to receive the four audio events dispatched above.
     */
    public interface AudioVodBroad {
        public void updateCurrentTime(Intent intent);

        public void audioComplete(Intent intent);

        public void seekComplete();

        public void togglePauseAudio(Intent intent);
    }
}
