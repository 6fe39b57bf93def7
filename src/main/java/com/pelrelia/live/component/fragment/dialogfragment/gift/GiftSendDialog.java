/*
 * Shows the gift picker dialog, with a paged grid of up to eight gift images, a count field and a
 * send button. onViewCreated fills the adapter with the gift mipmaps it finds, attaches the grid
 * layout and paging helper, and wires the close paths. onClick checks login, a chosen gift and a
 * valid count, then builds a gift message and hands it to the ILiveMsgSendCall given through
 * setSendCall.
 */
package com.pelrelia.live.component.fragment.dialogfragment.gift;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.im.sdk.model.HqyIMMsgEntity;
import com.pelrelia.live.component.R;
import com.pelrelia.live.component.adapter.gift.HqyLiveGiftListAdapter;
import com.pelrelia.live.component.fragment.dialogfragment.BaseDialogFragment;
import com.pelrelia.live.component.interfaces.ILiveMsgSendCall;
import com.pelrelia.live.component.utils.IntentUtils;
import com.pelrelia.live.component.utils.ViewUtils;
import com.pelrelia.live.component.widget.HorizontalGridRecyclerViewLayoutManager;
import com.pelrelia.live.component.widget.PagingScrollHelper;

public class GiftSendDialog extends BaseDialogFragment implements View.OnClickListener {

    RecyclerView hqyLiveGiftList;
    HqyLiveGiftListAdapter hqyLiveGiftListAdapter;
    LinearLayout hqyLiveGiftPageIndex;
    HorizontalGridRecyclerViewLayoutManager gridRecyclerViewLayoutManager;
    PagingScrollHelper pagingScrollHelper;
    TextView hqyLiveSendGiftBtn, hqyLiveCharge;
    EditText hqyLiveSendGiftNumTxt;
    /**
     * Receives the built gift messages. It stays null until setSendCall runs, and while it is null
     * a valid send neither sends nor dismisses.
     */
    ILiveMsgSendCall sendCall;

    @Override
    public int getLayoutResId() {
        return R.layout.hqylive_giftdialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root view and the close button share this listener. It hides the keyboard for the
        // count field before dismissing, so the keyboard does not stay up after the dialog goes.
        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBroad(hqyLiveSendGiftNumTxt);
                GiftSendDialog.this.dismiss();
            }
        };
        // A tap on the root view outside the content container closes the dialog.
        view.setOnClickListener(closeListener);
        // Swallow clicks on the content so they don't reach the outer close listener
        view.findViewById(R.id.contentContainer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        view.findViewById(R.id.hqyGiftDialogCloseBtn).setOnClickListener(closeListener);
        hqyLiveGiftPageIndex = (LinearLayout) view.findViewById(R.id.hqyLiveGiftPageIndex);
        hqyLiveGiftList = (RecyclerView) view.findViewById(R.id.hqyLiveGiftList);
        hqyLiveSendGiftBtn = (TextView) view.findViewById(R.id.hqyLiveSendGiftBtn);
        hqyLiveCharge = (TextView) view.findViewById(R.id.hqyLiveCharge);
        hqyLiveSendGiftNumTxt = (EditText) view.findViewById(R.id.hqyLiveSendGiftNumTxt);
        hqyLiveGiftListAdapter = new HqyLiveGiftListAdapter(view.getContext());
        // Looks up hqylive_gift_withtxt_1 through _8 by name and adds only ids above zero. A
        // missing image is skipped and the gifts after it move up one position in the adapter's
        // data.
        for (int i = 1; i <= 8; i++) {
            String giftMipmapFileName = "hqylive_gift_withtxt_" + i;
            int giftMipmapId = ViewUtils.getResId(getActivity(), giftMipmapFileName, "mipmap");
            if (giftMipmapId > 0)
                hqyLiveGiftListAdapter.getData().add(giftMipmapId);
        }
        gridRecyclerViewLayoutManager = new HorizontalGridRecyclerViewLayoutManager(2, 4);
        hqyLiveGiftList.setLayoutManager(gridRecyclerViewLayoutManager);
        pagingScrollHelper = new PagingScrollHelper();
        hqyLiveGiftList.setAdapter(hqyLiveGiftListAdapter);

        pagingScrollHelper.setUpRecycleView(hqyLiveGiftList);
        hqyLiveSendGiftBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        UserInfo userInfo = UserInfo.getUserInfo(v.getContext());
        if (userInfo.isLogin()) {
            // A selectedIndex of -1 means no gift is chosen, so only a toast is shown and the
            // dialog stays open.
            if (hqyLiveGiftListAdapter.selectedIndex == -1) {
                ViewUtils.showToast(v.getContext(), R.string.hqylive_giftnochoose);
            } else if (hqyLiveSendGiftNumTxt.getText().toString().matches("0*[1-9][0-9]{0,8}") && sendCall != null) {
                String[] giftNameArr = v.getContext().getResources().getStringArray(R.array.hqy_gift_names);
                // selectedIndex is zero-based. It indexes the hqy_gift_names array directly, while
                // the message gets giftType + 1, so the first gift goes out as type 1.
                int giftType = hqyLiveGiftListAdapter.selectedIndex;
                // Only a count of 1 or more (of at most nine digits) passes above, so this parse
                // cannot throw; an empty, zero or non-numeric count sends nothing.
                int giftCount = Integer.valueOf(hqyLiveSendGiftNumTxt.getText().toString());
                HqyIMMsgEntity msgEntity = HqyIMMsgEntity.buildSendGiftMsg(giftNameArr[giftType], giftCount, giftType + 1, userInfo);
                sendCall.sendMsg(msgEntity);
                hideKeyBroad(hqyLiveSendGiftNumTxt);
                GiftSendDialog.this.dismiss();
            }
        } else {
            // A user who is not logged in gets a toast, then an implicit intent whose action comes
            // from the hqylive_sdkimpl_login string. The intent starts only when
            // IntentUtils.queryIntentActivities returns true for it, and the dialog stays open
            // either way.
            ViewUtils.showToast(v.getContext(), R.string.hqylive_nologintips);
            Intent intent = new Intent();
            intent.setAction(getResources().getString(R.string.hqylive_sdkimpl_login));
            if (IntentUtils.queryIntentActivities(v.getContext(), intent))
                startActivity(intent);

        }
    }

    public ILiveMsgSendCall getSendCall() {
        return sendCall;
    }

    public void setSendCall(ILiveMsgSendCall sendCall) {
        this.sendCall = sendCall;
    }
}
