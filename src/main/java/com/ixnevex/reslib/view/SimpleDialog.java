/*
 * A progress-style dialog with a single text line. updateText posts its changes through a Handler,
 * so callers on any thread can change the text.
 */
package com.ixnevex.reslib.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import com.ixnevex.reslib.R;

public class SimpleDialog extends Dialog {

    /**
     * A Handler made this way binds to the Looper of the thread that builds the dialog, and runs
     * posted updates there.
     */
    protected Handler handler = new Handler();
    protected TextView progressTextTips;

    public SimpleDialog(Context context) {
        this(context, 0);
    }

    public SimpleDialog(Context context, int theme) {
        // The theme argument is ignored; the dialog always uses ProgressDialogStyle.
        super(context, R.style.ProgressDialogStyle);
        // Called from the constructor, so a subclass override runs before that subclass's own
        // field initializers.
        setDialogStyle(context);
    }

    protected void setDialogStyle(Context context) {
        setContentView(R.layout.simple_dialog_contentlayout);
        progressTextTips = (TextView) findViewById(R.id.progressTextTips);
    }

    /*====================================================
     * 方法名:updateText
     * 功能描述:Progress跟新
     *
     *====================================================*/
    public void updateText(final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Guards against an override of setDialogStyle that never assigned the view.
                if (progressTextTips != null) {
                    progressTextTips.setText(text);
                }

            }
        });

    }

    /*====================================================
     * 方法名:updateText
     * 功能描述:Progress跟新
     *
     *====================================================*/
    public void updateText(final int text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (progressTextTips != null) {
                    // The int is passed to TextView.setText(int), which treats it as a string
                    // resource id, not as a number to print.
                    progressTextTips.setText(text);
                }
            }
        });
    }

}
