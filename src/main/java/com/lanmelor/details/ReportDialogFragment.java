/*
 * Shows a list of report reasons for an author and sends the tapped reason through
 * LanmeLorJuBaoController, then shows a toast for success or failure. newInstance stores the
 * cancel button's colour in the arguments. setAuthorId also stores the author id there, so both
 * survive when the system recreates the fragment. onCreateDialog rebuilds any controller or id
 * that recreation lost, and onStart colours the cancel button once it exists.
 */
package com.lanmelor.details;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.lanmelor.controler.LanmeLorJuBaoController;

/**
 * The report on an author: the user picks a reason, the controller sends it, a toast says whether
 * it was sent. The cancel button takes the app's main colour.
 */
public class ReportDialogFragment extends DialogFragment {

    private static final String COLOR = "color";
    private static final String AUTHOR_ID = "author_id";

    private LanmeLorJuBaoController juBaoController;
    private String authorId;

    /**
     * Only the colour is set here; the caller must also call setAuthorId, or the report is sent
     * with a null author id.
     */
    public static ReportDialogFragment newInstance(int color) {
        ReportDialogFragment fragment = new ReportDialogFragment();
        Bundle args = new Bundle();
        args.putInt(COLOR, color);
        fragment.setArguments(args);
        return fragment;
    }

    public void setJuBaoController(LanmeLorJuBaoController juBaoController) {
        this.juBaoController = juBaoController;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
        // getArguments is non-null only when the fragment came from newInstance, so this setter
        // relies on that.
        getArguments().putString(AUTHOR_ID, authorId);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String[] reasons = getResources().getStringArray(R.array.baoliao_report_reasons);
        // The application context outlives the dialog and activity, so the toast that runs when
        // the reply arrives still has a context after the dialog is gone.
        final Context context = getActivity().getApplicationContext();
        // After the system recreates the dialog the setters have not run: the author id comes
        // back from the arguments and a new controller is made.
        if (juBaoController == null) {
            juBaoController = new LanmeLorJuBaoController();
        }
        if (authorId == null) {
            authorId = getArguments().getString(AUTHOR_ID);
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.baoliao_report)
                .setItems(reasons, (dialog, which) -> juBaoController.juBao(context, authorId, reasons[which],
                        sent -> ToastUtil.show(context, sent ? R.string.baoliao_reported : R.string.baoliao_report_fail)))
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        ((AlertDialog) getDialog()).getButton(Dialog.BUTTON_NEGATIVE).setTextColor(getArguments().getInt(COLOR));
    }
}
