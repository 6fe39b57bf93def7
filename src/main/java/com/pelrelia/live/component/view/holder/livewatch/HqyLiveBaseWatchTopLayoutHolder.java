/*
 * Fills the top bar of the watch screen: anchor avatar, name, room id, visit count, a follow
 * button and a slot for a viewer list. Data arrives through two updateDetailData overloads, one
 * taking a list item and one taking full room details. Each overload stores its argument, and a
 * click on the avatar opens a report dialog with both stored objects. The close view finishes the
 * activity that hosts the view, and the follow button only hides itself and shows a toast.
 */
package com.pelrelia.live.component.view.holder.livewatch;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrelia.live.component.R;
import com.pelrelia.live.component.utils.GlideUtils;
import com.pelrelia.live.component.utils.HqyLiveModuleConst;
import com.pelrelia.live.component.utils.ViewUtils;
import com.pelrelia.live.component.view.dialog.ReportDialog;
import com.pelrelia.live.sdk.interfaces.IHqyLiveRoomItem;
import com.pelrelia.live.sdk.interfaces.ILiveRoomDetail;
import com.pelrelia.live.sdk.interfaces.IPull_url;
import com.pelrelia.live.sdk.interfaces.IVod_url;

import de.hdodenhof.circleimageview.CircleImageView;

public class HqyLiveBaseWatchTopLayoutHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    protected final CircleImageView hqyLiveItemListUserIcon;
    protected final TextView hqyLiveAuthorName;
    protected final TextView hqyLiveRoomId;
    protected final TextView hqyLiveViewCount;
    protected final Button hqyLiveAttentionBtn;
    protected final LinearLayout hqyLiveAttentionLayout;
    protected final View hqyLiveWatchClose;
    protected final RecyclerView hqyLiveWatchTopUserList;
    /**
     * Both fields start null and are filled only by the matching updateDetailData overload, so the
     * report dialog receives whatever has been bound by the time of the click.
     */
    IHqyLiveRoomItem liveRoomItem;
    ILiveRoomDetail<IPull_url, IVod_url> roomDetail;

    public HqyLiveBaseWatchTopLayoutHolder(View itemView) {
        super(itemView);
        hqyLiveAttentionLayout = itemView.findViewById(R.id.hqyLiveAttentionLayout);

        hqyLiveItemListUserIcon = itemView.findViewById(R.id.hqyLiveItemListUserIcon);
        hqyLiveItemListUserIcon.setOnClickListener(this);

        hqyLiveAuthorName = itemView.findViewById(R.id.hqyLiveAuthorName);
        hqyLiveRoomId = itemView.findViewById(R.id.hqyLiveRoomId);
        // Formatting with an empty argument shows the room id label with no number until item data
        // arrives.
        String hqylive_roomid_strformat = itemView.getResources().getString(R.string.hqylive_roomid_strformat, "");
        hqyLiveRoomId.setText(hqylive_roomid_strformat);
        hqyLiveViewCount = itemView.findViewById(R.id.hqyLiveViewCount);
        hqyLiveAttentionBtn = itemView.findViewById(R.id.hqyLiveAttentionBtn);
        // The follow button's background is the button image tinted with the theme colour.
        hqyLiveAttentionBtn.setBackground(ViewUtils.tintDrawable(HqyLiveModuleConst.ThemeBgColor, R.mipmap.hqylive_noralbtnbg, itemView.getContext()));
        hqyLiveWatchClose = itemView.findViewById(R.id.hqyLiveWatchClose);
        hqyLiveWatchClose.setOnClickListener(this);
        hqyLiveAttentionBtn.setOnClickListener(this);

        //默认隐藏关注按钮
        hqyLiveAttentionBtn.setVisibility(View.GONE);
        // Looked up here but left unconfigured; subclasses fill it.
        hqyLiveWatchTopUserList = itemView.findViewById(R.id.hqyLiveWatchTopUserList);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.hqyLiveWatchClose) {
            // Ends the activity returned by ViewUtils.searchTintContextHostActivity for this
            // view's context, leaving the watch screen.
            ViewUtils.searchTintContextHostActivity(v.getContext()).finish();
        } else if (v == hqyLiveItemListUserIcon) {
            ReportDialog reportDialog = new ReportDialog(v.getContext());
            reportDialog.show(liveRoomItem, roomDetail);
        } else if (v == hqyLiveAttentionBtn) {
            // Following changes nothing beyond this view: the button is hidden and a success toast
            // is shown.
            hqyLiveAttentionBtn.setVisibility(View.GONE);
            ViewUtils.showToast(v.getContext(), R.string.hqylive_attention_succes);

        }
    }

    /**
     * Sets everything the list item carries: avatar (with the default icon as placeholder), user
     * name, room id in the label format, and the visit count.
     */
    public void updateDetailData(IHqyLiveRoomItem liveRoomItem) {
        GlideUtils.loadUrl(liveRoomItem.getPortrait(), hqyLiveItemListUserIcon, null, ContextCompat.getDrawable(itemView.getContext(), R.mipmap.hqy_live_defaultusericon));
        this.hqyLiveAuthorName.setText(liveRoomItem.getUser_name());
        String hqylive_roomid_strformat = itemView.getResources().getString(R.string.hqylive_roomid_strformat, liveRoomItem.getTask_id());
        hqyLiveRoomId.setText(hqylive_roomid_strformat);
        // Appending an empty string turns the number into text; TextView.setText with an int would
        // look it up as a resource id instead.
        hqyLiveViewCount.setText(liveRoomItem.getVisits() + "");
        this.liveRoomItem = liveRoomItem;
    }

    /**
     * Room details refresh only the visit count, so a later detail update overwrites the count set
     * from the list item.
     */
    public void updateDetailData(ILiveRoomDetail<IPull_url, IVod_url> roomDetail) {
        hqyLiveViewCount.setText(roomDetail.getVisits() + "");
        this.roomDetail = roomDetail;
    }

}
