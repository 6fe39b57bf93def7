/*
 * Keeps an appendable list of audio items and plays one at a time through its own MediaEngine,
 * which reports each event with the item's index. The close receiver is registered on the first
 * play and removed only by release. stop leaves it registered, so release must be called when the
 * player is done.
 */
package com.ixnevex.cloud.ijkplayersdk.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ixnevex.cloud.ijkplayers.listener.PlayerListener;
import com.ixnevex.cloud.ijkplayersdk.MediaEngine;
import com.ixnevex.cloud.ijkplayersdk.obj.MediaMusicItem;
import com.ixnevex.cloud.ijkplayersdk.video.MultiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a list of audio streams, the first one by default; stops when the app closes its players
 * (MultiUtils.ACTION_CLOSE_PLAYER).
 */
public class MusicPlayer {

    private final Context context;
    private final MediaEngine engine = new MediaEngine();
    private final List<MediaMusicItem> mediaObjs = new ArrayList<>();
    /**
     * Defaults to 0, so play with nothing opened starts the first item.
     */
    private int currentMediaIndex;
    private boolean registered;

    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            stop();
        }
    };

    public MusicPlayer(Context context) {
        // The application context registers the receiver, so the player holds no reference to an
        // activity.
        this.context = context.getApplicationContext();
    }

    public void setOnPlayerListener(PlayerListener listener) {
        engine.setListener(listener);
    }

    public void addMediaObjs(List<? extends MediaMusicItem> items) {
        if (items != null) {
            // Appends without checking, so the same item can be listed twice.
            mediaObjs.addAll(items);
        }
    }

    public List<MediaMusicItem> getMediaObjs() {
        return mediaObjs;
    }

    public int getCurrentMediaIndex() {
        return currentMediaIndex;
    }

    /** Plays the media at index from its start. */
    public void playMusicObj(int index) {
        // Out-of-range indexes, including any index on an empty list, do nothing.
        if (index < 0 || index >= mediaObjs.size()) {
            return;
        }
        currentMediaIndex = index;
        if (!registered) {
            context.registerReceiver(closeReceiver, new IntentFilter(MultiUtils.ACTION_CLOSE_PLAYER));
            registered = true;
        }
        // open releases any current stream first, and true makes the new one start as soon as it
        // is prepared.
        engine.open(mediaObjs.get(index).getMusicUrl(), index, true);
    }

    /** Resumes, or opens the current media when nothing is open. */
    public void play() {
        // After stop or an error the engine is closed, so play reopens the current item from its
        // start instead of resuming.
        if (engine.isOpen()) {
            engine.start();
        } else {
            playMusicObj(currentMediaIndex);
        }
    }

    public void start() {
        play();
    }

    public void pause() {
        engine.pause();
    }

    public boolean isPlaying() {
        return engine.isPlaying();
    }

    public long getCurrentPosition() {
        return engine.getCurrentPosition();
    }

    public long getDuration() {
        return engine.getDuration();
    }

    public void seekTo(long position) {
        engine.seekTo(position);
    }

    public void setVolume(float volume) {
        engine.setVolume(volume);
    }

    public void stop() {
        engine.stop();
    }

    public void release() {
        engine.release();
        if (registered) {
            context.unregisterReceiver(closeReceiver);
            registered = false;
        }
    }
}
