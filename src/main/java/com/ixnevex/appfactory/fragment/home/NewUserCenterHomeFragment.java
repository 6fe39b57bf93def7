package com.ixnevex.appfactory.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.activity.redenvelope.MyRedEnvelopeActivity;
import com.ixnevex.appfactory.activity.user.UserPageActivity;
import com.ixnevex.model.fragment.BaseFragment;
import com.ixnevex.newsmodule.pay.MemberInfo;
import com.ixnevex.newsmodule.pay.MemberUtils;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.live.component.utils.GlideUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The "Me" tab (navigate category "13"): the user with log in / log out, membership, and the
 * user's pages (red envelopes and withdrawals, the agreement and privacy pages). Pages that need
 * a user open the login screen first.
 */
public class NewUserCenterHomeFragment extends BaseFragment {

    private ImageView avatarView;
    private TextView nameView;
    private TextView loginView;
    private TextView vipView;

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_user_center;
    }

    @Override
    public void initView() {
        avatarView = (ImageView) findViewById(R.id.user_center_avatar);
        nameView = (TextView) findViewById(R.id.user_center_name);
        loginView = (TextView) findViewById(R.id.user_center_login);
        vipView = (TextView) findViewById(R.id.user_center_vip);
        loginView.setOnClickListener(v -> {
            if (!UserInfo.isLogin(getContext())) {
                LoginUtils.invokeLogin(getContext());
            }
        });
        findViewById(R.id.user_center_red_envelopes).setOnClickListener(v -> {
            if (loggedIn()) {
                startActivity(new Intent(getContext(), MyRedEnvelopeActivity.class));
            }
        });
        findViewById(R.id.user_center_agreement).setOnClickListener(
                v -> UserPageActivity.start(getContext(), UserPageActivity.PAGE_AGREEMENT));
        findViewById(R.id.user_center_privacy).setOnClickListener(
                v -> UserPageActivity.start(getContext(), UserPageActivity.PAGE_PRIVACY));
    }

    @Override
    public void onResume() {
        super.onResume();
        showUser();
    }

    /**
     * The login gate: true when a user is signed in, otherwise opens the login screen.
     */
    private boolean loggedIn() {
        if (UserInfo.isLogin(getContext())) {
            return true;
        }
        LoginUtils.invokeLogin(getContext());
        return false;
    }

    private void showUser() {
        Context context = getContext();
        UserInfo user = UserInfo.getUserInfo(context);
        vipView.setText("");
        if (!user.isLogin()) {
            nameView.setText(R.string.user_not_logged_in);
            loginView.setText(R.string.login_title);
            avatarView.setImageResource(R.drawable.new_user_logo_login);
            return;
        }
        nameView.setText(TextUtils.isEmpty(user.getNickname()) ? user.getUsername() : user.getNickname());
        loginView.setText(R.string.logout);
        if (!TextUtils.isEmpty(user.getAvatar())) {
            GlideUtils.loadUrl(user.getAvatar(), avatarView);
        }
        MemberUtils.getInstance(user.getUserid()).getMemberInfo(new MemberUtils.MemberInfoCallback() {
            @Override
            public void onSuccess(MemberInfo memberInfo) {
                if (isAdded() && memberInfo.getIs_vip() && memberInfo.getVip_time() > System.currentTimeMillis()) {
                    String until = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(memberInfo.getVip_time()));
                    vipView.setText(getString(R.string.vip_until, until));
                } else if (isAdded()) {
                    vipView.setText(R.string.vip_none);
                }
            }

            @Override
            public void onFailed(Object error) {
            }
        }, true);
    }
}
