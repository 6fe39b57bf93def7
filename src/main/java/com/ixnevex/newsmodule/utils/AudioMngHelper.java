/*
 * Converts between the music stream's own index range and 0-100 with integer arithmetic, so values
 * read back are rounded down.
 */
package com.ixnevex.newsmodule.utils;

import android.content.Context;
import android.media.AudioManager;

/** The media volume on a 0-100 scale, raised or lowered by a step. */
public class AudioMngHelper {

    private final AudioManager audioManager;
    private int step = 1;

    public AudioMngHelper(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setVoiceStep100(int step) {
        this.step = step;
    }

    public int get100CurrentVolume() {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return max == 0 ? 0 : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / max;
    }

    public int addVoice100() {
        // The step is at least one device notch. With a max of 15, 100/15 is 6, so index 5 (33)
        // plus 6 gives 39, and round(39*15/100) is index 6, even with a step of 1.
        return set100Volume(get100CurrentVolume() + Math.max(step, 100 / Math.max(1, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC))));
    }

    public int subVoice100() {
        return set100Volume(get100CurrentVolume() - Math.max(step, 100 / Math.max(1, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC))));
    }

    private int set100Volume(int volume100) {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Clamped to 0..max, so going past either end stays at that end.
        int volume = Math.max(0, Math.min(max, Math.round(volume100 * max / 100f)));
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        return get100CurrentVolume();
    }
}
