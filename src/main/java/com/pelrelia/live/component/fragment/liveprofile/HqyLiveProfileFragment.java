/*
 * Shows the signed-in user's live profile, with a header of avatar, anchor name and room id above
 * a vertical list of six feature entries. initView builds the views, the tinted header and the
 * list. On each resume, onResume reloads the avatar from UserInfo and asks the
 * HqyLiveUserInfoController for live user info. The answer arrives in getLiveUserInfoResult or
 * getLiveUserInfoFault. List taps reach OnItemClick and are routed by each entry's label resource.
 */
package com.pelrelia.live.component.fragment.liveprofile;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.live.component.R;
import com.pelrelia.live.component.activity.livenotice.HqyLiveNoticeActivity;
import com.pelrelia.live.component.activity.livewatch.HqyLiveUserRoomActivity;
import com.pelrelia.live.component.adapter.BaseRecyclerAdapter;
import com.pelrelia.live.component.adapter.liveprofile.HqyLiveProfileListAdapter;
import com.pelrelia.live.component.fragment.BaseFragment;
import com.pelrelia.live.component.model.callback.LiveUserInfoResult;
import com.pelrelia.live.component.utils.GlideUtils;
import com.pelrelia.live.component.utils.HqyLiveModuleConst;
import com.pelrelia.live.component.utils.ViewUtils;
import com.pelrelia.live.sdk.controller.HqyLiveUserInfoController;
import com.pelrelia.live.sdk.interfaces.ILiveUserInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class HqyLiveProfileFragment extends BaseFragment<HqyLiveUserInfoController>
        implements BaseRecyclerAdapter.ItemClickListener, HqyLiveUserInfoController.LiveUserInfoCallBack {
    CircleImageView hqyLiveUserIcon;
    View hqyLiveEditNickNameBtn, hqyLiveProfileTopLayout;
    TextView hqyLiveUserName, hqyLiveUserRoomId;
    RecyclerView hqyLiveProfileBottomList;
    HqyLiveProfileListAdapter hqyLiveProfileListAdapter;

    @Override
    public void initController() {
        // onResume casts this field to HqyLiveUserInfoController, so the controller set here must
        // be of that type.
        controller = new HqyLiveUserInfoController();
    }

    @Override
    public void initView() {
        hqyLiveProfileTopLayout = findViewById(R.id.hqyLiveProfileTopLayout);
        hqyLiveProfileTopLayout.setBackground(ViewUtils.tintDrawable(HqyLiveModuleConst
                .ThemeBgColor, R.mipmap.hqylive_liveprofilebg, getActivity()));
        // Runs once before the header's first draw. The listener removes itself first so it does
        // not fire on every frame. It then replaces the top and bottom padding with dimen27 and
        // dimen20, keeping the start and end padding, and returning true lets that draw go ahead.
        hqyLiveProfileTopLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                hqyLiveProfileTopLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                hqyLiveProfileTopLayout.setPaddingRelative(
                        hqyLiveProfileTopLayout.getPaddingStart(),
                        getActivity().getResources().getDimensionPixelSize(R.dimen.dimen27),
                        hqyLiveProfileTopLayout.getPaddingEnd(),
                        getActivity().getResources().getDimensionPixelSize(R.dimen.dimen20));
                return true;
            }
        });
        hqyLiveUserIcon = (CircleImageView) findViewById(R.id.hqyLiveUserIcon);
        hqyLiveEditNickNameBtn = findViewById(R.id.hqyLiveEditNickNameBtn);
        hqyLiveUserName = (TextView) findViewById(R.id.hqyLiveUserName);
        hqyLiveUserRoomId = (TextView) findViewById(R.id.hqyLiveUserRoomId);
        hqyLiveProfileBottomList = (RecyclerView) findViewById(R.id.hqyLiveProfileBottomList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        hqyLiveProfileBottomList.setLayoutManager(linearLayoutManager);
        hqyLiveProfileListAdapter = new HqyLiveProfileListAdapter(getActivity());
        // This order sets the list order. OnItemClick tells entries apart by funName, the label's
        // string id, not by their position.
        ArrayList<HqyLiveProfileListAdapter.ProfileFunItem> data = new ArrayList<>();
        data.add(new HqyLiveProfileListAdapter.ProfileFunItem(R.mipmap.hqyprofile_mymoney, R.string.hqyprofile_mymoney));
        data.add(new HqyLiveProfileListAdapter.ProfileFunItem(R.mipmap.hqyprofile_myroom, R.string.hqyprofile_myroom));
        data.add(new HqyLiveProfileListAdapter.ProfileFunItem(R.mipmap.hqyprofile_livenote, R.string.hqyprofile_livenote));
        data.add(new HqyLiveProfileListAdapter.ProfileFunItem(R.mipmap.hqyprofile_myvideo, R.string.hqyprofile_myvideo));
        data.add(new HqyLiveProfileListAdapter.ProfileFunItem(R.mipmap.hqyprofile_roomset, R.string.hqyprofile_roomset));
        data.add(new HqyLiveProfileListAdapter.ProfileFunItem(R.mipmap.hqyprofile_help, R.string.hqyprofile_help));
        hqyLiveProfileListAdapter.setData(data);
        hqyLiveProfileBottomList.setAdapter(hqyLiveProfileListAdapter);
        hqyLiveProfileListAdapter.setItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the header shows the current user's data after returning from
        // another screen.
        UserInfo userInfo = UserInfo.getUserInfo(getActivity());
        GlideUtils.loadUrl(userInfo.getAvatar(), hqyLiveUserIcon, null,
                ContextCompat.getDrawable(getActivity(), R.mipmap.hqy_live_defaultusericon));
        ((HqyLiveUserInfoController)controller).getLiveUserInfo(userInfo.getUserid(),LiveUserInfoResult.class,this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.hqylive_fragment_liveprofile;
    }

    @Override
    public void OnItemClick(int index, boolean isFromAdaptor, BaseRecyclerAdapter adapter) {
        // funName holds the label's string resource id, which is why it is compared with R.string
        // constants below.
        int resName = ((HqyLiveProfileListAdapter.ProfileFunItem) hqyLiveProfileListAdapter.getItem(index)).funName;
        Intent intent = new Intent();
        // Only the "my room" and "live note" entries open a screen. Taps on the other four entries
        // build an intent that is never started.
        if (resName == R.string.hqyprofile_myroom) {
            intent.setClass(getActivity(),HqyLiveUserRoomActivity.class);
            startActivity(intent);
        } else if (resName == R.string.hqyprofile_livenote) {
            intent.setClass(getActivity(), HqyLiveNoticeActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void getLiveUserInfoResult(ILiveUserInfo userInfo) {
        hqyLiveUserName.setText(userInfo.getAnchor_name());
        // Concatenating with "" turns the id into text. If getId returns an int, passing it
        // straight to setText would pick the setText(int) overload, which treats the value as a
        // string resource id.
        hqyLiveUserRoomId.setText(""+userInfo.getId());
    }

    @Override
    public void getLiveUserInfoFault(String msg) {
        // The failure message appears in a snackbar on the fragment's root view. The header keeps
        // the name and room id it last showed.
        ViewUtils.showSnackBar(mRootView, msg);
    }
}
