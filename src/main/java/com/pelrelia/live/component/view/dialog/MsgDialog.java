/*
 * Message dialog whose title text goes into the message view of its content layout.
 */
package com.pelrelia.live.component.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.widget.TextView;

import com.pelrelia.live.component.R;

public class MsgDialog extends BaseDialog {

	TextView hqyDialogMsgTxt;

	public MsgDialog(@NonNull Context context) {
		super(context);
		hqyDialogMsgTxt = (TextView) findViewById(R.id.hqyDialogMsgTxt);
	}

	public void setTitle(String title) {
		hqyDialogMsgTxt.setText(title);
	}

	/**
	 * Overrides Dialog.setTitle without calling super, so the window title is never set and the
	 * text shows in the message view instead.
	 */
	@Override
	public void setTitle(@StringRes int title) {
		hqyDialogMsgTxt.setText(title);
	}

	@Override
	protected int getContentLayoutResId() {
		return R.layout.hqylive_msgdialog;
	}
}
