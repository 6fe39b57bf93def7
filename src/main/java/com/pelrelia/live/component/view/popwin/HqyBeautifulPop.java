/*
 * Shows a small popup with one seek bar and passes the user's drags on the bar to a single
 * listener. The constructor inflates and measures the content first, so show can place the window
 * next to an anchor before the popup has ever been laid out. The listener is attached separately
 * through setSeekProgressChanged.
 */
package com.pelrelia.live.component.view.popwin;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.pelrelia.live.component.R;

public class HqyBeautifulPop extends PopupWindow implements SeekBar.OnSeekBarChangeListener {

    Context mContext;
    View rootView;


    SeekBar hqyLiveBeautifulSeekBar;

    SeekProgressChanged seekProgressChanged;

    public HqyBeautifulPop(Context mContext, int startValue) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.mContext = mContext;
        rootView = LayoutInflater.from(mContext).inflate(R.layout.hqylive_beautiful_pop, null, false);
        // Measuring with unspecified specs fills in the content's measured height, which show
        // reads when it places the popup above the anchor.
        rootView.measure(0, 0);
        hqyLiveBeautifulSeekBar = rootView.findViewById(R.id.hqyLiveBeautifulSeekBar);
        // The start value is set before the listener is attached and with fromUser false, so it
        // never reaches the callback.
        hqyLiveBeautifulSeekBar.setProgress(startValue);
        setContentView(rootView);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setTouchable(true);
        update();
        hqyLiveBeautifulSeekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * The parameter shadows the field, so rootView here is the anchor and this.rootView is the
     * popup content. x is the fixed dimen10 offset from the screen's left edge. For TOP, with the
     * anchor at screen y 800, an anchor height of 100 and a content height of 200, y is 800 - 200
     * - 100 = 500. For BOTTOM it is 800 + 100 + dimen10.
     */
    public void show(View rootView, Direction direction) {

        int[] location = new int[2];
        rootView.getLocationOnScreen(location);
        int xPosition = 0;
        int yPosition = 0;
        xPosition = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen10);

        if (direction == Direction.TOP) {
            yPosition = location[1] - this.rootView.getMeasuredHeight() - rootView.getMeasuredHeight();
        } else {
            yPosition = location[1] + rootView.getMeasuredHeight() + mContext.getResources().getDimensionPixelOffset(R.dimen.dimen10);
        }

        showAtLocation(rootView, Gravity.NO_GRAVITY, xPosition, yPosition);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user are passed on. Progress set in code is dropped, and so is every
        // change made while no listener is set.
        if (fromUser && seekProgressChanged != null) {
            seekProgressChanged.onSeekProgressChanged(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public void setSeekProgressChanged(SeekProgressChanged seekProgressChanged) {
        this.seekProgressChanged = seekProgressChanged;
    }

    public interface SeekProgressChanged {
        void onSeekProgressChanged(int progress);
    }

    public enum Direction {
        TOP,
        BOTTOM
    }
}
