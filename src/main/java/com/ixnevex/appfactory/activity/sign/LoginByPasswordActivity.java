/*
 * Signs in with the typed name and password. login checks both fields, sends them through
 * DataInvokeUtil.login, and reads the JSON reply in the callback. A false or missing state shows
 * the server's error description, or the stock failure text when no error object comes. A true
 * state turns data into a UserInfo, stores it, posts LoginEvent and closes the screen with
 * RESULT_OK.
 */
package com.ixnevex.appfactory.activity.sign;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixnevex.appfactory.R;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.model.eventbus.event.LoginEvent;
import com.ixnevex.newsmodule.pay.MemberUtils;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pelrelia.app.user.model.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Sign-in with user name and password. On success the user is kept (UserInfo), a LoginEvent is
 * posted and the screen closes; otherwise the server's reason shows under the form.
 */
public class LoginByPasswordActivity extends BaseBackActivity {

    private EditText usernameView;
    private EditText passwordView;
    private TextView errorView;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_login_by_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitle(R.string.login_title);
        super.onCreate(savedInstanceState);
        usernameView = findViewById(R.id.login_username);
        passwordView = findViewById(R.id.login_password);
        errorView = findViewById(R.id.login_error);
        findViewById(R.id.login_submit).setOnClickListener(v -> login());
    }

    private void login() {
        String username = usernameView.getText().toString().trim();
        // The password is not trimmed, unlike the user name, so leading or trailing spaces stay
        // part of it.
        String password = passwordView.getText().toString();
        // If either field is empty, no request is sent and only the fill-in message shows.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            errorView.setText(R.string.login_fill_in);
            return;
        }
        // Clears the previous message before the new request goes out.
        errorView.setText("");
        DataInvokeUtil.login(username, password, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    // optBoolean gives false when "state" is missing, so a reply without it counts
                    // as a failed sign-in.
                    if (!json.optBoolean("state")) {
                        JSONObject error = json.optJSONObject("error");
                        // When the error object has no description, optString gives an empty
                        // string and the message line goes blank.
                        errorView.setText(error == null ? getString(R.string.login_failed) : error.optString("description"));
                        return;
                    }
                    // getJSONObject throws when "data" is missing, and the catch below then shows
                    // the stock failure text.
                    UserInfo user = new Gson().fromJson(json.getJSONObject("data").toString(), UserInfo.class);
                    user.saveUserInfo(LoginByPasswordActivity.this);
                    // Called with the new user's id before LoginEvent goes out; the returned
                    // instance is not kept here.
                    MemberUtils.getInstance(user.getUserid());
                    EventBus.getDefault().post(new LoginEvent());
                    Utility.showToast(LoginByPasswordActivity.this, getString(R.string.login_done));
                    setResult(RESULT_OK);
                    finish();
                } catch (Exception e) {
                    errorView.setText(R.string.login_failed);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A transport failure shows the network message instead of the server's reason.
                errorView.setText(R.string.state_network);
            }
        });
    }
}
