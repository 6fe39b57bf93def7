/*
 * One item plays at a time through the inherited player. play() records the item and the position
 * to resume from. onPrepared seeks there and starts tick, which reruns every second while the
 * player plays and ends by itself once it does not. Positions are stored in shared preferences by
 * item id on each tick, pause, seek and switch, and are reset to zero on completion.
 */
package com.ixnevex.newsmodule.service;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.ixnevex.cloud.ijkplayers.listener.PlayerListener;
import com.ixnevex.newsmodule.broadcast.AudioVodBroadcast;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;

/**
 * Plays one audio item (of id) on demand. While it plays it tells the screens its position every
 * second (AudioVodBroadcast.Audio_UpdateTime with "current" and "total" in ms), its end
 * (AudioComplete) and a finished seek (SeekComplete), and posts its play state (a Boolean) on the
 * EventBus. The position of each item is kept ("AudioPosition"), so an item opened again resumes
 * where it was left; a finished item starts over. Started with "Action" 5 it stops.
 */
public class AudioVodPlayService extends AbsAudioPlayService {

    public static final int ACTION_STOP = 5;
    private static final String POSITIONS = "AudioPosition";

    /**
     * Bound to the main looper, so tick runs on the main thread whichever thread posts it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long audioId;
    private String url;
    /**
     * Position to seek to once the new item is prepared; onPrepared clears it so a later prepare
     * does not jump back.
     */
    private long resumeAt;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // When the player is not playing, tick neither saves nor reposts, so the loop ends;
            // toggle and onPrepared start it again. The stored position is then at most about a
            // second behind.
            if (player.isPlaying()) {
                savePosition(player.getCurrentPosition());
                send(new Intent(AudioVodBroadcast.Audio_UpdateTime)
                        .putExtra("current", player.getCurrentPosition()).putExtra("total", player.getDuration()));
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        player.setOnPlayerListener(listener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getIntExtra("Action", 0) == ACTION_STOP) {
            pause();
        }
        return START_NOT_STICKY;
    }

    /** Plays url as the item audioId from its kept position (another line of the playing item goes on where it is). */
    public void play(String url, long audioId) {
        // The outgoing item's position is saved under the old audioId before audioId changes, so
        // replaying the same id reads this save straight back.
        if (this.url != null && player.isPlaying()) {
            savePosition(player.getCurrentPosition());
        }
        // Item 7 left at 42000 ms gives 42000 here and resumes there once prepared; an item never
        // played gives 0 and starts at the beginning.
        long from = savedPosition(audioId);
        this.audioId = audioId;
        this.url = url;
        resumeAt = from;
        player.stop();
        player.getMediaObjs().clear();
        AudioItem item = new AudioItem();
        item.url = url;
        player.addMediaObjs(Collections.singletonList(item));
        player.playMusicObj(0);
    }

    public String getUrl() {
        return url;
    }

    public long getAudioId() {
        return audioId;
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void toggle() {
        if (player.isPlaying()) {
            pause();
        } else {
            player.play();
            handler.post(tick);
            EventBus.getDefault().post(Boolean.TRUE);
        }
    }

    public void pause() {
        if (player.isPlaying()) {
            savePosition(player.getCurrentPosition());
            player.pause();
        }
        // Posted even when already paused, so listeners always end in the paused state.
        EventBus.getDefault().post(Boolean.FALSE);
    }

    public void seekTo(long position) {
        player.seekTo(position);
        // Saved at once, because tick does nothing while paused.
        savePosition(position);
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    private long savedPosition(long id) {
        return getSharedPreferences(POSITIONS, MODE_PRIVATE).getLong(String.valueOf(id), 0);
    }

    /**
     * Always stores under the current audioId, so the old item must be saved before audioId
     * changes.
     */
    private void savePosition(long position) {
        SharedPreferences.Editor editor = getSharedPreferences(POSITIONS, MODE_PRIVATE).edit();
        editor.putLong(String.valueOf(audioId), position).apply();
    }

    private void send(Intent intent) {
        // Limited to this app's package, so only its own receivers get these broadcasts.
        sendBroadcast(intent.setPackage(getPackageName()));
    }

    @Override
    public void onDestroy() {
        // Removes tick before the base class releases the player.
        handler.removeCallbacks(tick);
        super.onDestroy();
    }

    private final PlayerListener listener = new PlayerListener() {
        @Override
        public void onPrepared(int currentMediaIndex) {
            // resumeAt is 0 for a new or finished item, so no seek is made.
            if (resumeAt > 0) {
                player.seekTo(resumeAt);
                resumeAt = 0;
            }
            handler.post(tick);
            EventBus.getDefault().post(Boolean.TRUE);
        }

        @Override
        public void oncomplete(int currentMediaIndex) {
            // Zero is stored so the finished item starts over next time; tick stops by itself on
            // its next run.
            savePosition(0);
            EventBus.getDefault().post(Boolean.FALSE);
            send(new Intent(AudioVodBroadcast.AudioComplete));
        }

        @Override
        public void onSeek(int currentMediaIndex, long seekTime, long totalTime) {
        }

        @Override
        public void onSeekComplete(int currentMediaIndex) {
            send(new Intent(AudioVodBroadcast.SeekComplete));
        }

        @Override
        public void onstop(int currentMediaIndex) {
        }

        @Override
        public void onpause(int currentMediaIndex) {
        }

        @Override
        public void onError(int currentMediaIndex, int errorCode, int whatError) {
            // On an error only the play state is posted; the stored position stays where the last
            // save put it.
            EventBus.getDefault().post(Boolean.FALSE);
        }

        @Override
        public void onstartBuffer(int currentMediaIndex) {
        }

        @Override
        public void onPlayingBufferCache(int currentMediaIndex, int bufferCache) {
        }

        @Override
        public void onEndBuffer(int currentMediaIndex) {
        }
    };
}
