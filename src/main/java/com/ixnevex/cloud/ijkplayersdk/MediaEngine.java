/*
 * Wraps one android.media.MediaPlayer at a time. open releases any current player, builds a new
 * one with this object as every callback, and prepares it asynchronously. Each callback first
 * checks that its player is the current one, so events from a released player are dropped. reset
 * clears the prepared, completed and startWhenPrepared flags together, and these flags gate start,
 * seek, position and duration. Callers must open before they start or seek; errors reset the
 * engine and are reported with the index given to open.
 */
package com.ixnevex.cloud.ijkplayersdk;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;

import com.ixnevex.cloud.ijkplayers.listener.PlayerListener;

/**
 * The players' engine over android.media.MediaPlayer: opens an address, starts it once prepared
 * (unless told to wait), and reports to a PlayerListener with the index of the media it plays.
 */
public class MediaEngine implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnBufferingUpdateListener {

    private static final String TAG = "MediaEngine";

    /**
     * Null whenever nothing is open: before the first open, and after stop, release or an error.
     */
    private MediaPlayer mediaPlayer;
    private PlayerListener listener;
    private SurfaceHolder display;
    private String url;
    /**
     * Index passed to the last open; -1 until then, and kept after stop so later reports still
     * carry it.
     */
    private int index = -1;
    private boolean prepared;
    /**
     * Set by open's start argument or by start before preparation; cleared by pause and reset, so
     * a pause while preparing cancels the pending start.
     */
    private boolean startWhenPrepared;
    private boolean completed;

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the holder for later opens and attaches it to the current player; a null holder
     * detaches it, and a failure from the player is only logged.
     */
    public void setDisplay(SurfaceHolder holder) {
        display = holder;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setDisplay(holder);
            } catch (RuntimeException e) {
                Log.w(TAG, "display: " + e);
            }
        }
    }

    /** Opens url as the media at index; it starts when prepared if start is true. */
    public void open(String url, int index, boolean start) {
        // Releases the previous player first, so only one is live and any late callbacks from the
        // old one fail the identity check.
        reset();
        this.url = url;
        this.index = index;
        startWhenPrepared = start;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        try {
            // With no display, the player has no surface until setDisplay is called again.
            if (display != null) {
                mediaPlayer.setDisplay(display);
            }
            mediaPlayer.setDataSource(url);
            // Preparation finishes later in onPrepared; until then position and duration read 0
            // and seekTo does nothing.
            mediaPlayer.prepareAsync();
            if (listener != null) {
                // Marks the start of buffering; onPrepared reports its end.
                listener.onstartBuffer(index);
            }
        } catch (Exception e) {
            Log.w(TAG, "cannot open " + url + ": " + e);
            // A bad address or an illegal state takes the same path as a player error: the new
            // player is released and the listener gets onError.
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    public String getUrl() {
        return url;
    }

    public int getIndex() {
        return index;
    }

    public boolean isOpen() {
        return mediaPlayer != null;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isComplete() {
        return completed;
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /** Starts or resumes; before it is prepared, it starts as soon as it is. */
    public void start() {
        if (mediaPlayer == null) {
            return;
        }
        if (prepared) {
            // Clears completed, so a replay after the end is no longer reported as complete.
            completed = false;
            mediaPlayer.start();
        } else {
            startWhenPrepared = true;
        }
    }

    public void pause() {
        // Cleared even before preparation, so a pending automatic start does not happen; onpause
        // is reported only when playback actually paused.
        startWhenPrepared = false;
        if (isPlaying()) {
            mediaPlayer.pause();
            if (listener != null) {
                listener.onpause(index);
            }
        }
    }

    public long getCurrentPosition() {
        // prepared implies mediaPlayer is non-null, because reset clears both together.
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    public void seekTo(long position) {
        if (prepared) {
            // Milliseconds; the listener gets the target and the duration, for example
            // onSeek(index, 30000, 120000) for media two minutes long.
            mediaPlayer.seekTo((int) position);
            if (listener != null) {
                listener.onSeek(index, position, getDuration());
            }
        }
    }

    public void setVolume(float volume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    /** Stops and lets the engine go; a later open starts afresh. */
    public void stop() {
        // Captures whether a player was open before reset clears it, so onstop is reported only
        // when something actually stopped.
        boolean was = mediaPlayer != null;
        reset();
        if (was && listener != null) {
            listener.onstop(index);
        }
    }

    public void release() {
        // Same as stop but silent: no onstop is reported.
        reset();
    }

    private void reset() {
        if (mediaPlayer != null) {
            MediaPlayer old = mediaPlayer;
            // Cleared before release, so any callback still arriving from the old player fails the
            // identity check.
            mediaPlayer = null;
            try {
                // Only a prepared player is stopped; a player still preparing is only released.
                if (prepared) {
                    old.stop();
                }
            } catch (IllegalStateException e) {
                // already stopped
            }
            old.release();
        }
        prepared = false;
        completed = false;
        startWhenPrepared = false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp != mediaPlayer) {
            return;
        }
        prepared = true;
        if (listener != null) {
            // The end of buffering comes before onPrepared, pairing with the onstartBuffer that
            // open sent.
            listener.onEndBuffer(index);
            listener.onPrepared(index);
        }
        // Rechecked because a listener may stop or reopen the engine inside onPrepared, and the
        // old player must not then start.
        if (startWhenPrepared && mediaPlayer == mp) {
            mp.start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp == mediaPlayer) {
            // completed stays true until start or reset clears it.
            completed = true;
            if (listener != null) {
                listener.oncomplete(index);
            }
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Errors from a released player are dropped without a report.
        if (mp != mediaPlayer) {
            return true;
        }
        // The player is released before the listener hears of the error, so isOpen is already
        // false inside onError and callers must reopen.
        reset();
        if (listener != null) {
            listener.onError(index, what, extra);
        }
        // Returning true tells MediaPlayer the error is handled, so it does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (mp == mediaPlayer && listener != null) {
            listener.onSeekComplete(index);
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (mp == mediaPlayer && listener != null) {
            // Only buffering start and end are mapped; other info codes are ignored.
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                listener.onstartBuffer(index);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                listener.onEndBuffer(index);
            }
        }
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (mp == mediaPlayer && listener != null) {
            // percent is passed on as MediaPlayer reports it, from 0 to 100.
            listener.onPlayingBufferCache(index, percent);
        }
    }
}
