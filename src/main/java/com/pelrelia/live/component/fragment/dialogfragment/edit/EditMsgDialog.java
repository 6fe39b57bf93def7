/*
 * A dialog where the user types a text message and taps send. A tap on the root view hides the
 * keyboard and closes the dialog. The send button first checks login: when logged out it shows a
 * toast and starts the login action intent only if some activity resolves it. When logged in, with
 * text entered and sendCall set, it hides the keyboard, dismisses, builds a text message entity
 * from the input and the current user, and hands it to sendCall.
 */
package com.pelrelia.live.component.fragment.dialogfragment.edit;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.im.sdk.model.HqyIMMsgEntity;
import com.pelrelia.live.component.R;
import com.pelrelia.live.component.fragment.dialogfragment.BaseDialogFragment;
import com.pelrelia.live.component.interfaces.ILiveMsgSendCall;
import com.pelrelia.live.component.utils.IntentUtils;
import com.pelrelia.live.component.utils.ViewUtils;

public class EditMsgDialog extends BaseDialogFragment implements View.OnClickListener {

    EditText hqyLiveMsgInput;
    Button hqyLiveSendMsgBtn;

    /**
     * While null, send taps do nothing, even when there is text in the input.
     */
    ILiveMsgSendCall sendCall;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hqyLiveMsgInput = (EditText) view.findViewById(R.id.hqyLiveMsgInput);
        hqyLiveSendMsgBtn = (Button) view.findViewById(R.id.hqyLiveSendMsgBtn);
        // The view fields are assigned here, so they exist only after the view is created.
        hqyLiveSendMsgBtn.setOnClickListener(this);

        // Clicks that reach the root view, and are not consumed by a child view, close the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBroad(hqyLiveMsgInput);
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.hqylive_sendmsgtxt;
    }

    @Override
    public void onClick(View v) {
        // User info is fetched on every click, so a login completed while the dialog is open is
        // picked up.
        UserInfo userInfo = UserInfo.getUserInfo(v.getContext());
        if (!userInfo.isLogin()) {
            ViewUtils.showToast(v.getContext(), R.string.hqylive_nologintips);//用户未登录
            Intent intent = new Intent();
            intent.setAction(getResources().getString(R.string.hqylive_sdkimpl_login));
            // Starting the activity only when one resolves the action avoids an
            // ActivityNotFoundException.
            if (IntentUtils.queryIntentActivities(v.getContext(), intent)) {
                startActivity(intent);
            }
            return;
        }

        // isEmpty checks only for zero length, so a single space (length 1) still passes and gets
        // sent.
        if (!TextUtils.isEmpty(hqyLiveMsgInput.getText().toString()) && sendCall != null) {
            hideKeyBroad(hqyLiveMsgInput);
            dismiss();
            // The text is read after dismiss; the EditText object still holds it at this point.
            HqyIMMsgEntity hqyIMMsgEntity = HqyIMMsgEntity.buildTxtMsg(hqyLiveMsgInput.getText(), UserInfo.getUserInfo(v.getContext()));
            sendCall.sendMsg(hqyIMMsgEntity);
        }
    }

    public ILiveMsgSendCall getSendCall() {
        return sendCall;
    }

    public void setSendCall(ILiveMsgSendCall sendCall) {
        this.sendCall = sendCall;
    }
}
