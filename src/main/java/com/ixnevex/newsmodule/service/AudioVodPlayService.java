package com.ixnevex.newsmodule.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's audio vod playback service, here only told to stop (extra "Action" 5) when a
 * video screen takes over the sound; this build plays no audio in the background, so it stops.
 */
public class AudioVodPlayService extends Service {

    public static final int ACTION_STOP = 5;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || intent.getIntExtra("Action", 0) == ACTION_STOP) {
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
