/*
 * Builds and shows the app's ready-made dialogs, one static method each: a login sheet, a logout
 * confirmation, a full-screen red envelope popup and a non-cancelable user agreement. Each method
 * inflates or constructs its dialog, wires its buttons and shows it at once. Callers pass only a
 * Context, or a FragmentActivity for the agreement, plus any data the dialog needs. The red
 * envelope and agreement dialogs must receive their data before show(), because their own onCreate
 * reads it.
 */
package com.ixnevex.appfactory.dialog;

import android.content.Context;
import android.graphics.Point;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.nav2.ToolBarIconUtilsKt;
import com.pelrelia.sb.live.sdk.HqyLiveModule;
import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.model.RedEnvelopeListData;
import com.ixnevex.model.utils.JiNanLiveSDKRefelect;
import com.ixnevex.reslib.util.JiNanTenant;

import org.jetbrains.annotations.NotNull;

public class DialogUtils {

    private static final String TAG = "DialogUtils";

    /**
     * 显示登录框
     *
     * @param context 上下文对象
     */
    public static void showLoginDialog(Context context) {

        View mView = initLoginDialogView(context);

        // The fully transparent style lets the inflated layout supply its own background instead
        // of the default alert frame.
        AlertDialog.Builder customizeDialogBuilder = new AlertDialog.Builder(context, R.style.bottom_sheet_fully_transparent);

        customizeDialogBuilder.setView(mView);

        // Builder.show() creates and displays the dialog in one step. No reference is kept, so
        // only views inside the layout or the user can close it.
        customizeDialogBuilder.show();
    }

    @NotNull
    private static View initLoginDialogView(Context context) {
        View mView = View.inflate(context, R.layout.dialog_login, null);

        LinearLayout layout = mView.findViewById(R.id.linear_login_content);

        return mView;
    }

    /**
     * 展示退出登录对话框
     *
     * @param context           上下文环境
     * @param loginOutCallback  退出登录回调
     */
    public static void showExitDialog(Context context, IOnLoginOutCallback loginOutCallback) {
        // A bottom sheet with the same transparent style, so the exit layout draws its own look.
        BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.bottom_sheet_fully_transparent);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_exit, null, false);
        View tvSureExit = rootView.findViewById(R.id.tv_sure_exit);

        tvSureExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Logout runs in this order: local user state is cleared first, then the toolbar
                // switches to its logged-out look. Only then is the live module re-logged with the
                // user info read after loginOut has run.
                UserInfo.loginOut(context);

                ToolBarIconUtilsKt.noLoginUI();


                HqyLiveModule.loginOutReLogin(UserInfo.getUserInfo(context), null);

                // The live SDK sign-out applies only to the tenant this check accepts.
                if (JiNanTenant.isJiNanQunCheng(context)) {
                    JiNanLiveSDKRefelect.signOut();
                }

                // The sheet is dismissed before the callback fires, so the callback always sees it
                // closed; a null callback is allowed and simply skipped.
                dialog.dismiss();

                if (loginOutCallback != null) {
                    loginOutCallback.onLoginOut();
                }
            }
        });

        View tvCancel = rootView.findViewById(R.id.tv_cancel);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(rootView);

        dialog.show();
    }

    /**
     * 展示红包对话框
     */
    public static void showRedEnvelopeDialog(Context context, RedEnvelopeListData redEnvelopeListData) {
        // Data must be set before show(), since the dialog's onCreate renders it and throws if it
        // is missing or empty.
        RedEnvelopeDialog dialog = new RedEnvelopeDialog(context);
        dialog.setRedEnvelopeListData(redEnvelopeListData);

        Window window = dialog.getWindow();

        //参数设置
        if (null != window) {
            WindowManager.LayoutParams attr = window.getAttributes();
            if (attr != null) {
                //获得真正的屏幕分辨率，解决底部虚拟按键占用屏幕的问题
                WindowManager windowManager = window.getWindowManager();
                Point outSize = new Point();
                // getRealSize measures the whole display, including the area taken by on-screen
                // navigation keys. On a 1080x2340 panel, for example, the window becomes 1080 by
                // 2340 rather than the smaller usable size.
                windowManager.getDefaultDisplay().getRealSize(outSize);
                Log.d("DialogUtils", "showRedEnvelope  " + outSize.x + "  " + outSize.y);

                attr.height = outSize.y;
                attr.width = outSize.x;
                attr.gravity = Gravity.CENTER;
            }
            window.setAttributes(attr);

        }

        dialog.show();

    }

    /**
     * Notified once, after the logout steps finish and the sheet is dismissed.
     */
    public interface IOnLoginOutCallback {
        void onLoginOut();
    }

    public static void showUserAgreementDialog(FragmentActivity activity, String data) {

        UserAgreementDialog dialog = new UserAgreementDialog(activity);

        // The owner activity must be set, because the agreement's confirm handler reaches the
        // Application through getOwnerActivity().
        dialog.setOwnerActivity(activity);

        // Not cancelable, so back presses and outside taps do nothing. The confirm button, which
        // also records the agreement time, is the only way out.
        dialog.setCancelable(false);
        dialog.setContentData(data);
        
        dialog.show();
    }
}
