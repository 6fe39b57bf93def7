/*
 * Screen shown before going live. It adds HqyLiveRoomSettingFragment to the container and signs
 * the user in to IM at the same time. The back icon finishes the activity. An IM sign-in failure
 * is only logged with its description, and success needs no action here.
 */
package com.pelrelia.live.component.activity.livepush;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.pelrelia.live.component.R;
import com.pelrelia.live.component.activity.BaseActivity;
import com.pelrelia.live.component.fragment.preparelive.HqyLiveRoomSettingFragment;
import com.pelrelia.live.component.view.toolbar.HqyLiveActivityToolBar;
import com.pelrelia.live.sdk.net.HqyLiveSDK;
import com.pelrelia.sb.live.sdk.HqyLiveModule;
import com.tencent.imsdk.TIMCallBack;

/**
 * Before going live: the room's title, cover and orientation (HqyLiveRoomSettingFragment). The
 * anchor is signed in to IM meanwhile, for the live's chat.
 */
public class HqyLivePrepareLiveSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((HqyLiveActivityToolBar) findViewById(R.id.hqyLiveToolBar)).setHqyLiveToolBarLeftIconClickListener(this);
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing fragment, and adding again would put a second copy in the
        // container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.hqyLiveFragmentContainer, new HqyLiveRoomSettingFragment())
                    .commit();
        }
        // This runs on every onCreate, recreation included, and does not wait for the fragment.
        HqyLiveModule.login(this, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.w(HqyLiveSDK.TAG, "im login error:" + desc);
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.hqylive_activity_preparelive;
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
