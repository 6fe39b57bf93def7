/*
 * A posted Runnable scrolls the list 2 px to the right every 16 ms and reposts itself for as long
 * as both running and canRun are true.
 */
package com.ixnevex.newsmodule.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A horizontal list that scrolls by itself between start() and stop(), while canRun.
 */
public class AutoPollRecyclerView extends RecyclerView {

    private static final long FRAME = 16;
    public boolean canRun;
    private boolean running;
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            // Clearing either flag ends the loop at the next frame; setting canRun to false stops
            // it without removing the callback.
            if (running && canRun) {
                scrollBy(2, 0);
                postDelayed(this, FRAME);
            }
        }
    };

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        if (running) {
            // Restarting first removes the pending poll, so two loops never run at once.
            stop();
        }
        canRun = true;
        running = true;
        postDelayed(poll, FRAME);
    }

    public void stop() {
        running = false;
        removeCallbacks(poll);
    }
}
