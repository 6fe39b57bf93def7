/*
 * Subclasses get player ready-made in onCreate and released in onDestroy, so they must call super
 * in both. A bound client casts the IBinder to AudioPlayBinder and calls getService to reach the
 * running instance and its player.
 */
package com.ixnevex.newsmodule.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.ixnevex.cloud.ijkplayersdk.music.MusicPlayer;

/**
 * The base of the audio services: plays through one MusicPlayer that outlives the screens, which
 * bind to it (AudioPlayBinder) to control it.
 */
public abstract class AbsAudioPlayService extends Service {

    protected MusicPlayer player;

    public class AudioPlayBinder extends Binder {
        public AbsAudioPlayService getService() {
            return AbsAudioPlayService.this;
        }
    }

    private final AudioPlayBinder binder = new AudioPlayBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        player = new MusicPlayer(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public MusicPlayer getPlayer() {
        return player;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is stopped and then released, so it must not be used after onDestroy.
        player.stop();
        player.release();
    }
}
