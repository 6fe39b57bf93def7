/*
 * Wraps an alert that announces a new version with its note and two buttons, passing the taps on
 * to an OnUpdateClickListener. It can't be cancelled, so only a button closes it. The dialog is
 * built once in the constructor, which fixes the positive label then: install now when downloaded,
 * update now otherwise.
 */
package com.ixnevex.assembly.views;

import android.app.AlertDialog;
import android.content.Context;

import com.ixnevex.assemblyl.R;
import com.ixnevex.assembly.interfaces.OnUpdateClickListener;

/**
 * Tells of a new version and its release note. downloaded: the new version is already on the
 * device, so the button installs it instead of updating.
 */
public class UpdateDialog {

    private final AlertDialog dialog;
    private OnUpdateClickListener listener;

    public UpdateDialog(Context context, String version, String note, boolean downloaded) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.new_version_found, version))
                .setMessage(note)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, (d, which) -> {
                    // The listener is read at tap time, so it may be set after construction; with
                    // none set, a tap only closes the dialog.
                    if (listener != null) {
                        listener.onCancel();
                    }
                })
                .setPositiveButton(downloaded ? R.string.install_now : R.string.update_now, (d, which) -> {
                    if (listener != null) {
                        listener.onMakeSure();
                    }
                })
                .create();
    }

    public void setOnUpdateClickListener(OnUpdateClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
