/*
 * Report dialog for a live room. It tints its header, oval image and report button with the theme
 * colour, and fills in the host's name, portrait and room id when shown. The report button shows a
 * success toast and closes the dialog, while the close icon only closes it.
 */
package com.pelrelia.live.component.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrelia.live.component.R;
import com.pelrelia.live.component.utils.GlideUtils;
import com.pelrelia.live.component.utils.HqyLiveModuleConst;
import com.pelrelia.live.component.utils.ViewUtils;
import com.pelrelia.live.sdk.interfaces.IHqyLiveRoomItem;
import com.pelrelia.live.sdk.interfaces.ILiveRoomDetail;
import com.pelrelia.live.sdk.interfaces.IPull_url;
import com.pelrelia.live.sdk.interfaces.IVod_url;

import de.hdodenhof.circleimageview.CircleImageView;

public class ReportDialog extends Dialog implements View.OnClickListener {

    View hqyReportCloseIcon;
    ImageView hqyLiveOvalImg;
    View hqyLiveReportTopLayout;
    Button hqyReportBtn;
    TextView hqyLiveReportNotice;

    CircleImageView hqyLiveUserIcon;
    TextView hqyLiveUserRoomId;
    TextView hqyLiveUserName;

    /**
     * Context from the constructor, used to load drawables and show the toast.
     */
    Context mContext;

    public ReportDialog(@NonNull Context context) {
        super(context, R.style.HqyLiveDialogTheme);
        mContext = context;
        setContentView(R.layout.hqylive_reportdialog);
        hqyReportCloseIcon = findViewById(R.id.hqyReportCloseIcon);
        hqyReportCloseIcon.setOnClickListener(this);
        hqyLiveOvalImg = (ImageView) findViewById(R.id.hqyLiveOvalImg);
        hqyLiveReportTopLayout = findViewById(R.id.hqyLiveReportTopLayout);
        hqyReportBtn = (Button) findViewById(R.id.hqyReportBtn);

        // Each themed drawable is tinted with ThemeBgColor as read now, so colour changes reach
        // only dialogs built later.
        Drawable topBg = ContextCompat.getDrawable(mContext, R.drawable.hqylive_reportdialog_topbg);
        topBg = ViewUtils.tintDrawable(HqyLiveModuleConst.ThemeBgColor, topBg);
        hqyLiveReportTopLayout.setBackground(topBg);

        Drawable img = ContextCompat.getDrawable(mContext, R.mipmap.hqylive_report_ovalbg);
        img = ViewUtils.tintDrawable(HqyLiveModuleConst.ThemeBgColor, img);
        hqyLiveOvalImg.setImageDrawable(img);

        Drawable actionLable = ContextCompat.getDrawable(mContext, R.mipmap.hqylive_noralbtnbg);
        actionLable = ViewUtils.tintDrawable(HqyLiveModuleConst.ThemeBgColor, actionLable);
        hqyReportBtn.setBackground(actionLable);

        hqyLiveReportNotice = (TextView) findViewById(R.id.hqyLiveReportNotice);

        hqyLiveUserIcon = (CircleImageView) findViewById(R.id.hqyLiveUserIcon);
        hqyLiveUserRoomId = (TextView) findViewById(R.id.hqyLiveUserRoomId);
        hqyLiveUserName = (TextView) findViewById(R.id.hqyLiveUserName);
        hqyReportBtn.setOnClickListener(this);
    }

    /**
     * The window shows first and the views are filled after. A null roomItem or roomDetail leaves
     * those views as they were, for example with text from an earlier show.
     */
    public void show(IHqyLiveRoomItem roomItem,
                     ILiveRoomDetail<IPull_url, IVod_url> roomDetail) {
        super.show();

        if (roomItem != null) {
            hqyLiveUserName.setText(roomItem.getUser_name());
            // The default user icon serves as placeholder, error and fallback drawable, so a
            // missing or empty portrait shows that icon instead of an empty circle.
            GlideUtils.loadUrl(roomItem.getPortrait(), hqyLiveUserIcon, null, ContextCompat.getDrawable(mContext, R.mipmap.hqy_live_defaultusericon));
        }

        if (roomDetail != null) {
            // Adding an empty string turns the id into text before it reaches setText.
            hqyLiveUserRoomId.setText(roomDetail.getId() + "");
        }
    }

    @Override
    public void onClick(View v) {
        // The close icon only dismisses; the report button shows the success message and then
        // dismisses.
        if (hqyReportCloseIcon == v) {
            dismiss();
        } else if (v == hqyReportBtn) {
            ViewUtils.showToast(mContext, R.string.hqylive_reportsuccess);
            dismiss();
        }
    }
}
