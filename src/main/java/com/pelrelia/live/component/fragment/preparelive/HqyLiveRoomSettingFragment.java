/*
 * Collects a room name, a cover image and an orientation, then uploads the cover and starts the
 * publish screen. A gallery pick with request 188 sets liveAlbum. Tapping landscape or portrait
 * proceeds only when liveAlbum and the name are both non-empty; it then records the button in
 * chooseViewId and uploads the file. On upload success the returned URL goes into
 * startLiveEntity.task_pic, and startLivePushPage asks for permissions, checks for a camera, fills
 * in the rest of the entity and launches HqyLivePublishActivity. Keyboard open and close swap the
 * orientation buttons and the tips layout.
 */
package com.pelrelia.live.component.fragment.preparelive;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.live.component.R;
import com.pelrelia.live.component.activity.livepush.HqyLivePublishActivity;
import com.pelrelia.live.component.fragment.BaseFragment;
import com.pelrelia.live.component.model.callback.LiveImgUploadResult;
import com.pelrelia.live.component.utils.AppPermissionUtils;
import com.pelrelia.live.component.utils.GlideRoundTransform;
import com.pelrelia.live.component.utils.GlideUtils;
import com.pelrelia.live.component.utils.HqyLiveModuleConst;
import com.pelrelia.live.component.utils.ViewUtils;
import com.pelrelia.live.component.widget.SoftKeyboardStateHelper;
import com.pelrelia.live.sdk.controller.HqyImgUploadController;
import com.pelrelia.live.sdk.interfaces.IImageUploadData;
import com.pelrelia.live.sdk.model.request.StartLiveEntity;
import com.pelrelia.live.sdk.net.HqyLiveSDK;
import com.ixnevex.assembly.util.FileUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

/**
 * 房间的设置界面
 */
public class HqyLiveRoomSettingFragment extends BaseFragment<HqyImgUploadController> implements
        View.OnClickListener,
        SoftKeyboardStateHelper.SoftKeyboardStateListener{

    View hqyLiveRoomNameSure;
    EditText hqyLiveRoomName;
    ImageView hqyLiveUploadLiveAlbum;
    /**
     * Local path of the picked cover, null until a pick succeeds; readyLiveCondition and
     * uploadLiveImage depend on it.
     */
    String liveAlbum ;
    /**
     * Set only after readyLiveCondition passes; any value other than the landscape id is treated
     * as portrait in startLivePushPage.
     */
    int chooseViewId ;
    View hqyLiveModeChooseLayout ;
    View hqyLiveRoomSetTipsLayout;
    SoftKeyboardStateHelper softKeyboardStateHelper;
    /**
     * Created once in initController and filled in over two callbacks, so a retry reuses and
     * overwrites the same object.
     */
    StartLiveEntity startLiveEntity;

    @Override
    public void initController() {
        controller = new HqyImgUploadController();
        startLiveEntity = new StartLiveEntity();
    }

    @Override
    public void initView() {
        hqyLiveRoomNameSure = findViewById(R.id.hqyLiveRoomNameSure);
        // The confirm button's background is the drawable tinted with the theme color.
        hqyLiveRoomNameSure.setBackground(ViewUtils.tintDrawable(HqyLiveModuleConst.ThemeBgColor,R.mipmap.hqylive_noralbtnbg, getActivity()));
        hqyLiveRoomNameSure.setOnClickListener(this);
        hqyLiveModeChooseLayout = findViewById(R.id.hqyLiveModeChooseLayout);
        hqyLiveRoomSetTipsLayout = findViewById(R.id.hqyLiveRoomSetTipsLayout);
        hqyLiveRoomName = (EditText) findViewById(R.id.hqyLiveRoomName);
        hqyLiveRoomName.setOnClickListener(this);
        hqyLiveUploadLiveAlbum = (ImageView) findViewById(R.id.hqyLiveUploadLiveAlbum);
        hqyLiveUploadLiveAlbum.setOnClickListener(this);
        // Both orientation buttons take the same onClick branch; only chooseViewId tells them
        // apart.
        findViewById(R.id.hqyLivePortrait).setOnClickListener(this);
        findViewById(R.id.hqyLiveLandScape).setOnClickListener(this);

        // Watches mRootView for the keyboard; the listener is removed again in onDestroy.
        softKeyboardStateHelper = new SoftKeyboardStateHelper(mRootView);
        softKeyboardStateHelper.addSoftKeyboardStateListener(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.hqylive_fragment_liveroomsetting;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.hqyLiveUploadLiveAlbum){
            chooseLiveAlbum();
        }else if(v.getId() == R.id.hqyLiveLandScape || v.getId() == R.id.hqyLivePortrait){
            if(readyLiveCondition()){
                chooseViewId = v.getId();
                uploadLiveImage();
            }else{
                Snackbar.make(mRootView, R.string.hqylive_unreadylive_toasttip, Snackbar.LENGTH_SHORT).show();
                return;
            }
        }else if(v == hqyLiveRoomNameSure){
            // The confirm button only closes the keyboard; the name is read later from the field
            // itself.
            hideKeyBroad(hqyLiveRoomName);
        }
    }

    protected void hideKeyBroad(View view) {
        // Does nothing for a null view or one that is not attached to a window.
        if (view != null && view.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void uploadLiveImage() {
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        // Cancelling only closes the dialog; the upload goes on and its callbacks still run.
        dialog.setCancelable(true);
        dialog.setTitle(R.string.hqylive_imageupload);
        // liveAlbum is non-empty here because onClick checked readyLiveCondition first.
        File file = new File(liveAlbum);
        dialog.show();
        controller.uploadmage(file, "nrl_task_pic" ,
                LiveImgUploadResult.class, new HqyImgUploadController.UploadLiveImageCallBack() {
                    @Override
                    public void uploadLiveImgSuccess(IImageUploadData iImageUploadData) {
                        dialog.dismiss();
                        // The server URL, not the local path, is what the publish screen receives.
                        startLiveEntity.task_pic = iImageUploadData.getFile_url();
                        startLivePushPage();
                    }

                    @Override
                    public void uploadLiveImgFailed(String msg) {
                        dialog.dismiss();
                        Snackbar.make(mRootView, msg, Snackbar.LENGTH_SHORT).show();
                    }
                });
    }

    protected boolean readyLiveCondition(){
        // Only length is checked, so a name made of spaces passes.
        return !TextUtils.isEmpty(liveAlbum) && !TextUtils.isEmpty(hqyLiveRoomName.getText().toString());
    }

    void startLivePushPage(){
        // Guards against a success reply whose URL is empty.
        if(TextUtils.isEmpty(startLiveEntity.task_pic)){
            Snackbar.make(mRootView, R.string.hqylive_nolivealbum_toasttip, Snackbar.LENGTH_SHORT).show();
            return;
        }
        AppPermissionUtils.doAuthPermissionCall(getActivity(), new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if(aBoolean){
                    // A granted permission is not enough; with no camera the screen stays open and
                    // nothing is launched.
                    if(Camera.getNumberOfCameras() <= 0){
                        Snackbar.make(mRootView, R.string.no_available_camera, Snackbar.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent();
                    // The title is read at launch time, so edits made during the upload are
                    // included.
                    startLiveEntity.task_title = hqyLiveRoomName.getText().toString();
                    UserInfo userInfo = UserInfo.getUserInfo(getActivity());
                    startLiveEntity.user_id = userInfo.getUserid();
                    startLiveEntity.group_id = HqyLiveSDK.GroupId;
                    // 0 = landscape, 1 = portrait
                    if(chooseViewId == R.id.hqyLiveLandScape){
                        // Only landscape adds this extra; for portrait the key is absent and the
                        // publish screen gets whatever default it reads.
                        intent.putExtra(Intent.ACTION_GET_CONTENT, 0);
                        startLiveEntity.direction = 0;
                    }else{
                        startLiveEntity.direction = 1;
                    }
                    intent.setClass(getActivity(), HqyLivePublishActivity.class);
                    // Sent under the ACTION_ATTACH_DATA string as the extra key, just as the
                    // orientation goes under ACTION_GET_CONTENT.
                    intent.putExtra(Intent.ACTION_ATTACH_DATA, startLiveEntity);
                    startActivity(intent);
                    // Closing the host activity means back from the publish screen does not return
                    // to this setup screen.
                    getActivity().finish();
                }
            }
        }, AppPermissionUtils.LivePublishPermission);
    }

    protected void chooseLiveAlbum(){
        AppPermissionUtils.doAuthPermissionCall(getActivity(), new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if(aBoolean){
                    // Opens a single-image gallery with compression, writing compressed copies to
                    // FileUtil.PHOTO_APP; request code 188 must match the check in
                    // onActivityResult.
                    PictureSelector.create(HqyLiveRoomSettingFragment.this)
                            .openGallery(PictureMimeType.ofImage())
                            .imageSpanCount(4)
                            .selectionMode(1)
                            .previewImage(true)
                            .isZoomAnim(true)
                            .sizeMultiplier(0.5f)
                            .compress(true)
                            .isGif(true)
                            .compressSavePath(FileUtil.PHOTO_APP)
                            .openClickSound(false)
                            .minimumCompressSize(100)
                            .synOrAsy(true)
                            .forResult(188);
                }
            }
        }, AppPermissionUtils.ImageChoosePermission);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, and cancelled picks, are ignored, and liveAlbum keeps
        // its earlier value.
        if (resultCode == Activity.RESULT_OK && requestCode == 188) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0) {
                // Only the first item counts, even if more came back.
                LocalMedia localMedia = selectList.get(0);
                // A compressed pick is used compressed; one that was not compressed (small, or a
                // GIF) is used as picked.
                String path = localMedia.isCompressed() ? localMedia.getCompressPath() : localMedia.getPath();
                // An empty path leaves both liveAlbum and the preview unchanged.
                if (!TextUtils.isEmpty(path)) {
                    liveAlbum = path;
                    // Corners are rounded by the dimen6 size in pixels.
                    GlideRoundTransform roundedCorners =
                            new GlideRoundTransform(getActivity(),getActivity().getResources().getDimensionPixelOffset(R.dimen.dimen6));
                    GlideUtils.loadUrl(path, hqyLiveUploadLiveAlbum  , null , ContextCompat.getDrawable(getActivity(), R.mipmap.hqylive_upload_live_album), false, false, roundedCorners);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy while the field may still have a window token; without one,
        // hideKeyBroad does nothing.
        hideKeyBroad(hqyLiveRoomName);
        super.onDestroy();
        softKeyboardStateHelper.removeSoftKeyboardStateListener(this);
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
        //软键盘打开了 。
        hqyLiveModeChooseLayout.setVisibility(View.GONE);
        // While typing, the orientation buttons are hidden and the tips take their place.
        hqyLiveRoomSetTipsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSoftKeyboardClosed() {
        //软键盘关闭了。
        hqyLiveModeChooseLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                hqyLiveModeChooseLayout.setVisibility(View.VISIBLE);
            }
        }, 100);

        // The tips hide 200 ms after the buttons return: closing at 0 ms shows the buttons at 100
        // ms and hides the tips at 300 ms, so both are visible in between.
        hqyLiveRoomSetTipsLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                hqyLiveRoomSetTipsLayout.setVisibility(View.GONE);
            }
        }, 300);
    }
}
