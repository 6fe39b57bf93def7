/*
 * Shows agreement HTML in a WebView inside a dialog and records the agreement time when the user
 * confirms. Content can be set before or after the dialog is created. setContentData stores the
 * text and loads it at once if the WebView exists; otherwise initView loads the stored text during
 * onCreate.
 */
package com.ixnevex.appfactory.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.utils.UserAgreementUtils;

public class UserAgreementDialog extends Dialog {

    private TextView tvIKnow;
    private String data;
    private WebView webBrowser;

    public UserAgreementDialog(Context context) {
        this(context, R.style.red_envelope_theme_dialog);    //加上style样式
    }

    public UserAgreementDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected UserAgreementDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_user_agreement);

        initView();

    }

    private void initView() {
        tvIKnow = findViewById(R.id.tv_i_known);

        tvIKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UserAgreementDialog.this.dismiss();
                // The owner activity must have been set, as DialogUtils does, because its
                // Application is used to reach UserAgreementUtils. The current time in
                // milliseconds is saved as the agreement time.
                UserAgreementUtils.getInstance(getOwnerActivity().getApplication()).saveAgreeTime(System.currentTimeMillis());
            }
        });

        webBrowser = findViewById(R.id.wb_user_agreement_content);

        // Null or empty data leaves the WebView blank.
        if (!TextUtils.isEmpty(data)) {
            // With a null base URL, the HTML MIME type and UTF-8 encoding, the string renders as a
            // page and non-ASCII text displays correctly.
            webBrowser.loadDataWithBaseURL(null, data, "text/html; charset=utf-8", "UTF-8", null);
        }
    }

    public void setContentData(String data) {

        // Before onCreate the WebView is still null, so the text is only stored for initView to
        // load.
        if (webBrowser != null) {
            webBrowser.loadDataWithBaseURL(null, data, "text/html; charset=utf-8", "UTF-8", null);
        }
        
        this.data = data;
    }
}
