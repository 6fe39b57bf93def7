/*
 * Base for the module's themed two-button dialogs. The constructor lays out a shared container
 * with yes, no and close controls, inflates the subclass's content into it, and routes clicks on
 * those controls to an optional OnDialogListener. Each call to dismiss() is reported to that
 * listener after the window closes. getContentLayoutResId is called during construction, before a
 * subclass's own field initialisers run, so its result must not depend on them.
 */
package com.pelrelia.live.component.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrelia.live.component.R;
import com.pelrelia.live.component.utils.HqyLiveModuleConst;
import com.pelrelia.live.component.utils.ViewUtils;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {

	TextView hqyDialogYesBtn;
	TextView hqyDialogNoBtn;
	View hqyLiveDialogClose;

	@Override
	public void dismiss() {
		super.dismiss();
		if (onDialogListener != null) {
			onDialogListener.dismiss();
		}
	}

	public void setOnDialogListener(OnDialogListener onDialogListener) {
		this.onDialogListener = onDialogListener;
	}

	OnDialogListener onDialogListener;

	public BaseDialog(@NonNull Context context) {
		super(context, R.style.HqyLiveDialogTheme);
		setContentView(R.layout.hqy_live_dialog_container);
		ViewGroup hqyLiveDialogContentViewContainer =
			(ViewGroup) findViewById(R.id.hqyLiveDialogContentViewContainer);
		// The content layout is added inside hqyLiveDialogContentViewContainer, so subclasses find
		// their own views with findViewById after super().
		LayoutInflater.from(context)
			.inflate(getContentLayoutResId(), hqyLiveDialogContentViewContainer);
		hqyDialogYesBtn = (TextView) findViewById(R.id.hqyDialogYesBtn);
		hqyDialogNoBtn = (TextView) findViewById(R.id.hqyDialogNoBtn);
		hqyLiveDialogClose = findViewById(R.id.hqyLiveDialogClose);

		// Only the yes button is tinted, with ThemeBgColor read at construction, so later changes
		// to that colour affect only new dialogs.
		Drawable drawable1 =
			ViewUtils.tintDrawable(HqyLiveModuleConst.ThemeBgColor, ContextCompat.getDrawable(context, R.drawable.hqy_live_dialog_yesbg));
		hqyDialogYesBtn.setBackground(drawable1);
		hqyDialogYesBtn.setOnClickListener(this);
		hqyDialogNoBtn.setOnClickListener(this);
		hqyLiveDialogClose.setOnClickListener(this);
	}

	protected abstract int getContentLayoutResId();

	public void setOkayLabel(String yesLabel) {
		hqyDialogYesBtn.setText(yesLabel);
	}

	public void setOkayLabel(@StringRes int yesLabel) {
		hqyDialogYesBtn.setText(yesLabel);
	}

	public void setNoLabel(String cancelLabel) {
		hqyDialogNoBtn.setText(cancelLabel);
	}

	public void setNoLabel(@StringRes int yesLabel) {
		hqyDialogNoBtn.setText(yesLabel);
	}

	@Override
	public void onClick(View v) {
		// Without a listener, all three controls do nothing, the close icon included.
		if (onDialogListener == null) {
			return;
		}

		// The close icon only closes the dialog. The dialog closes first, so the listener receives
		// dismiss() before cancel() or confirm().
		if (v == hqyLiveDialogClose) {
			dismiss();
		} else if (v == hqyDialogNoBtn) {
			dismiss();
			onDialogListener.cancel();
		} else if (v == hqyDialogYesBtn) {
			dismiss();
			onDialogListener.confirm();
		}
	}

	/**
	 * Receives dismiss() on every close, followed by confirm() or cancel() for the yes or no
	 * button.
	 */
	public interface OnDialogListener {

		void confirm();

		void cancel();

		void dismiss();
	}
}
