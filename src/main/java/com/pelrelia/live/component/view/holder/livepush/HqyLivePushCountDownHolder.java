/*
 * Shows a countdown that ticks once a second by posting itself on itemView. start makes the view
 * visible and schedules run. run decrements countDown and then either updates the label and
 * reschedules, or at zero notifies the listener. dispose cancels any pending tick and detaches the
 * view.
 */
package com.pelrelia.live.component.view.holder.livepush;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrelia.live.component.R;

public class HqyLivePushCountDownHolder extends RecyclerView.ViewHolder implements Runnable {
    final int delayMillis = 1000;
    /**
     * Starting at 5, the label shows 4, 3, 2 and 1, and the fifth tick, five seconds after start,
     * fires the listener. This code never writes 5 to the label.
     */
    public int countDown = 5;
    TextView hqyLiveClockTxt;
    CountDownCompleteListener listener;

    public HqyLivePushCountDownHolder(View itemView, CountDownCompleteListener countDownCompleteListener) {
        super(itemView);
        hqyLiveClockTxt = (TextView) itemView.findViewById(R.id.hqyLiveClockTxt);
        listener = countDownCompleteListener;
    }

    public void start() {
        itemView.setVisibility(View.VISIBLE);
        itemView.postDelayed(this, delayMillis);
    }

    public void dispose() {
        // Removing the pending callback first stops a queued tick from running, and from firing
        // the listener, after disposal.
        itemView.removeCallbacks(this);
        if (itemView.getParent() != null) {
            ViewGroup parent = (ViewGroup) itemView.getParent();
            parent.removeView(itemView);
        }
    }

    @Override
    public void run() {
        countDown--;
        if (countDown <= 0) {
            if (listener != null)
                listener.onCountDownComplete();
        } else {
            hqyLiveClockTxt.setText(countDown + "");
            start();
        }
    }

    public interface CountDownCompleteListener{
       void onCountDownComplete();
    }

}
