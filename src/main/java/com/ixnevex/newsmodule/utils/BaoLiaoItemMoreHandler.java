/*
 * The menu only shows the two labels and leaves the meaning of the picked index to the listener.
 * Reporting is a DialogFragment that takes uid through its arguments, so it is kept when the
 * dialog is recreated. Picking a reason sends reportBaoLiao with the reporter's user id and shows
 * a toast for the reply's state.
 */
package com.ixnevex.newsmodule.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.SimpleBottomSheetDialog;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.app.user.utils.RxUtils;

/**
 * The "more" menu of a tip-off row: 0 blocks the tip-off, 1 reports its author.
 */
public class BaoLiaoItemMoreHandler {

    public static void showMoreAction(Context context, SimpleBottomSheetDialog.ItemClickListener listener) {
        String[] items = {context.getString(R.string.baoliao_block), context.getString(R.string.baoliao_report)};
        new SimpleBottomSheetDialog(context, items, listener).show();
    }

    /**
     * Asks for the reason and sends the report on the author uid.
     */
    public static void showReportDialog(Context context, String uid, FragmentManager fm) {
        ReportDialog dialog = new ReportDialog();
        Bundle args = new Bundle();
        args.putString("uid", uid);
        dialog.setArguments(args);
        dialog.show(fm, "baoliao_report");
    }

    public static class ReportDialog extends DialogFragment {

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            String[] reasons = getResources().getStringArray(R.array.baoliao_report_reasons);
            return new AlertDialog.Builder(getActivity()).setTitle(R.string.baoliao_report)
                    .setItems(reasons, (dialog, which) -> report(getActivity().getApplicationContext(),
                            getArguments().getString("uid", ""), reasons[which]))
                    .create();
        }

        /**
         * Static, so the request holds no reference to the fragment. A reply with state false and
         * a network error show the same failure text.
         */
        private static void report(Context context, String uid, String reason) {
            DataInvokeUtil.getLanmeLorApi().reportBaoLiao(uid, reason, UserInfo.getUserInfo(context).getUserid())
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(json -> Utility.showToast(context, context.getString(json.optBoolean("state")
                                    ? R.string.baoliao_reported : R.string.baoliao_report_fail)),
                            e -> Utility.showToast(context, context.getString(R.string.baoliao_report_fail)));
        }
    }
}
