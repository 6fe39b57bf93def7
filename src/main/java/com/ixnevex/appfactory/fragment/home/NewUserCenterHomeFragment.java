/*
 * Drives the user-centre tab. initView wires the login/logout toggle and the page entries, and
 * onResume calls showUser so the screen matches the stored user each time it returns. showUser
 * fills in the name, login text, avatar and VIP line, and on the first signed-in display it
 * fetches the red envelopes to claim. Entries that need a user go through loggedIn. An image
 * picked under REQUEST_AVATAR is decoded and uploaded, and the url that comes back is saved on the
 * user before the view refreshes.
 */
package com.ixnevex.appfactory.fragment.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.activity.redenvelope.MyRedEnvelopeActivity;
import com.ixnevex.appfactory.activity.user.UserPageActivity;
import com.ixnevex.appfactory.dialog.DialogUtils;
import com.ixnevex.appfactory.model.RedEnvelopeListData;
import com.ixnevex.appfactory.utils.UploadHeadDataInvoker;
import com.ixnevex.assembly.app.AppDoSomething;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.fragment.BaseFragment;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.eventbus.event.LoginEvent;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.newsmodule.pay.MemberInfo;
import com.ixnevex.newsmodule.pay.MemberUtils;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.google.gson.Gson;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.app.user.utils.RxUtils;
import com.pelrelia.live.component.utils.GlideUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The "Me" tab (navigate category "13"): the user with log in / log out, membership, and the
 * user's pages (comments, red envelopes and withdrawals, the agreement and privacy pages), and a
 * new avatar from the user's images. What needs a user opens the login screen first.
 */
public class NewUserCenterHomeFragment extends BaseFragment {

    /**
     * Request code that onActivityResult matches to know the result is a picked avatar image.
     */
    static final int REQUEST_AVATAR = 1;

    private ImageView avatarView;
    private TextView nameView;
    private TextView loginView;
    private TextView vipView;
    /** The red envelopes to claim are offered once while this page lives. */
    private boolean redEnvelopesOffered;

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
        // When signed out the toggle opens login. When signed in it shows the exit dialog, whose
        // callback posts LoginEvent and redraws the user.
        loginView.setOnClickListener(v -> {
            if (!UserInfo.isLogin(getContext())) {
                LoginUtils.invokeLogin(getContext());
            } else {
                DialogUtils.showExitDialog(getContext(), () -> {
                    EventBus.getDefault().post(new LoginEvent());
                    showUser();
                });
            }
        });
        avatarView.setOnClickListener(v -> {
            if (loggedIn()) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                startActivityForResult(pick, REQUEST_AVATAR);
            }
        });
        findViewById(R.id.user_center_comments).setOnClickListener(v -> {
            if (loggedIn()) {
                UserPageActivity.start(getContext(), UserPageActivity.PAGE_COMMENTS);
            }
        });
        findViewById(R.id.user_center_red_envelopes).setOnClickListener(v -> {
            if (loggedIn()) {
                startActivity(new Intent(getContext(), MyRedEnvelopeActivity.class));
            }
        });
        // The agreement and privacy pages open without the login gate.
        findViewById(R.id.user_center_agreement).setOnClickListener(
                v -> UserPageActivity.start(getContext(), UserPageActivity.PAGE_AGREEMENT));
        findViewById(R.id.user_center_privacy).setOnClickListener(
                v -> UserPageActivity.start(getContext(), UserPageActivity.PAGE_PRIVACY));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redrawing on every resume picks up a sign-in made on the login screen.
        showUser();
    }

    /**
     * An image picked for the avatar is sent to the server, and the user keeps the url it answers.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, a cancelled pick or a result without a uri are ignored.
        if (requestCode != REQUEST_AVATAR || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap bitmap;
        // try-with-resources closes the stream. A failed open and undecodable data both end with a
        // null bitmap and the failure toast.
        try (InputStream in = getContext().getContentResolver().openInputStream(data.getData())) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            bitmap = null;
        }
        if (bitmap == null) {
            Utility.showToast(getContext(), getString(R.string.avatar_failed));
            return;
        }
        // The user is read before the upload; the success callback updates and saves this same
        // object.
        UserInfo user = UserInfo.getUserInfo(getContext());
        new UploadHeadDataInvoker(new DataInvokeCallBack<BaseMessageReciver>() {
            @Override
            public void success(BaseMessageReciver reply) {
                // A reply without a data object leaves the stored user unchanged but still
                // redraws.
                JSONObject replyData = reply.orginData.optJSONObject("data");
                if (replyData != null) {
                    user.setAvatar(replyData.optString("avatar"));
                    // Saved through the Application rather than the fragment's context, so saving
                    // still works after the fragment detaches.
                    user.saveUserInfo(AppDoSomething.doSomething.getApp());
                }
                // The view is touched only while the fragment is still attached when the reply
                // arrives.
                if (isAdded()) {
                    showUser();
                }
            }

            @Override
            public void fault(Object error) {
                if (isAdded()) {
                    Utility.showToast(getContext(), getString(R.string.avatar_failed));
                }
            }
        }).uploadUserHead(bitmap, user.getUserid(), DataInvokeUtil.VALUE_App_Id, DataInvokeUtil.APP_VERSION_CODE, getContext());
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

    /**
     * The red envelopes the user can still claim pop up, the first ones of the list.
     */
    private void offerRedEnvelopes(String userId) {
        // The reply is parsed in the subscribe callback after RxUtils.schedulersTransformer is
        // applied. Errors are only printed, so a failed fetch shows nothing.
        DataInvokeUtil.getLanmeLorApi().redPacketList(userId, 0, 1, 10)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(reply -> {
                    // Gson gives null when data is missing, since optString then returns an empty
                    // string. The dialog opens only when the fragment is attached, state is true
                    // and the list has entries.
                    RedEnvelopeListData list = new Gson().fromJson(reply.optString("data"), RedEnvelopeListData.class);
                    if (isAdded() && reply.optBoolean("state") && list != null && list.getMeta() != null && !list.getMeta().isEmpty()) {
                        DialogUtils.showRedEnvelopeDialog(getContext(), list);
                    }
                }, Throwable::printStackTrace);
    }

    private void showUser() {
        Context context = getContext();
        UserInfo user = UserInfo.getUserInfo(context);
        // The VIP line is cleared first so the previous user's line doesn't stay while the new
        // member info loads.
        vipView.setText("");
        if (!user.isLogin()) {
            nameView.setText(R.string.user_not_logged_in);
            loginView.setText(R.string.login_title);
            avatarView.setImageResource(R.drawable.new_user_logo_login);
            return;
        }
        // The nickname is shown when set, and the user name otherwise.
        nameView.setText(TextUtils.isEmpty(user.getNickname()) ? user.getUsername() : user.getNickname());
        loginView.setText(R.string.logout);
        // The flag is set before the request, so later resumes never ask again, even when that
        // request fails.
        if (!redEnvelopesOffered) {
            redEnvelopesOffered = true;
            offerRedEnvelopes(user.getUserid());
        }
        // Without an avatar url the image view keeps whatever it already shows.
        if (!TextUtils.isEmpty(user.getAvatar())) {
            GlideUtils.loadUrl(user.getAvatar(), avatarView);
        }
        MemberUtils.getInstance(user.getUserid()).getMemberInfo(new MemberUtils.MemberInfoCallback() {
            @Override
            public void onSuccess(MemberInfo memberInfo) {
                // VIP shows only for a member whose vip_time, compared as epoch milliseconds, is
                // still ahead. A future time shows "until" with the date as yyyy-MM-dd; a lapsed
                // or missing membership shows vip_none.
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
