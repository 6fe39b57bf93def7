/*
 * Runs the top bar of the push screen. inflate replaces the ViewStub, sets an initial bitrate
 * label, starts a Chronometer from the current elapsed time and wires the close button.
 * closeAction asks for confirmation, uses the Chronometer's elapsed seconds to pick the title, and
 * stops the push through ILivePushView. stopTime, dispose and showBirate all touch views that
 * exist only after inflate.
 */
package com.pelrelia.live.component.view.holder.livepush;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Chronometer;
import android.widget.TextView;

import com.pelrelia.live.component.R;
import com.pelrelia.live.component.utils.DateUtils;
import com.pelrelia.live.component.interfaces.ILivePushView;
import com.pelrelia.live.component.view.dialog.BaseDialog;
import com.pelrelia.live.component.view.dialog.MsgDialog;

public class HqyLivePushTopHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    ILivePushView livePushView;
    View hqyLiveCloseBtn;
    Chronometer hqyLiveTimeCount;
    TextView hqyLivePushSpeed;
    private View hqyTopRootView;

    public HqyLivePushTopHolder(View itemView, ILivePushView livePushView) {
        super(itemView);
        this.livePushView = livePushView;
    }

    public void inflate() {
        if (itemView instanceof ViewStub) {
            ViewGroup rootView = (ViewGroup) ((ViewStub) itemView).inflate();
            hqyTopRootView = rootView;
            hqyLiveCloseBtn = rootView.findViewById(R.id.hqyLiveCloseBtn);
            hqyLivePushSpeed = (TextView) rootView.findViewById(R.id.hqyLivePushSpeed);
            // The label is formatted with 128 through hqylive_codec until showBirate is called.
            hqyLivePushSpeed.setText(itemView.getResources().getString(R.string.hqylive_codec, 128));
            hqyLiveTimeCount = (Chronometer) rootView.findViewById(R.id.hqyLiveTimeCount);
            // The base is the elapsed-realtime clock at inflate, so both the tick text and
            // closeAction measure time from this point.
            hqyLiveTimeCount.setBase(SystemClock.elapsedRealtime());
            // Shown as hh:mm:ss, also past the first hour.
            hqyLiveTimeCount.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                @Override
                public void onChronometerTick(Chronometer chronometer) {
                    // Replaces the Chronometer's own text on every tick with the elapsed seconds
                    // formatted by DateUtils. For example, a base of 10000 ms and a current time
                    // of 75000 ms give 65 seconds.
                    chronometer.setText(DateUtils.convertTimeFormat((SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000, true));
                }
            });
            hqyLiveTimeCount.start();
            hqyLiveCloseBtn.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == hqyLiveCloseBtn) {
            closeAction();
        }
    }

    public void closeAction() {
        MsgDialog msgDialog = new MsgDialog(itemView.getContext());
        msgDialog.setOkayLabel(R.string.hqylive_continuelive);
        msgDialog.setNoLabel(R.string.hqylive_closelive);
        // These are whole seconds since inflate. Below 300, hqylive_surecloselive_unenough5 is
        // used as the title; for example, 299 takes that title and 300 takes
        // hqylive_surecloselive.
        long timeLonger = (SystemClock.elapsedRealtime() - hqyLiveTimeCount.getBase()) / 1000;
        if (timeLonger < 5 * 60) {
            msgDialog.setTitle(R.string.hqylive_surecloselive_unenough5);
        } else {
            msgDialog.setTitle(R.string.hqylive_surecloselive);
        }

        // confirm carries the continue label and does nothing. cancel carries the close label and
        // is the only path here that calls stopPush.
        msgDialog.setOnDialogListener(new BaseDialog.OnDialogListener() {
            @Override
            public void confirm() {
            }

            @Override
            public void cancel() {
                livePushView.stopPush();
            }

            @Override
            public void dismiss() {

            }
        });
        msgDialog.setCancelable(false);
        msgDialog.show();
    }

    public void stopTime() {
        hqyLiveTimeCount.stop();
    }

    public void dispose() {
        hqyLiveTimeCount.stop();
        // Before inflation the stub itself is detached, and after it the inflated root is
        // detached.
        View topView = hqyTopRootView != null ? hqyTopRootView : itemView;
        if (topView.getParent() != null) {
            ViewGroup parent = (ViewGroup) topView.getParent();
            parent.removeView(topView);
        }
    }

    public void showBirate(long  birate) {
        // birate goes through the same hqylive_codec format string as the initial 128.
        hqyLivePushSpeed.setText(itemView.getResources().getString(R.string.hqylive_codec, birate));
    }
}
