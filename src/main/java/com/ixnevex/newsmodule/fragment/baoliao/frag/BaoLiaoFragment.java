/*
 * Builds the tip-off form. On open it starts three independent loads: the server's form settings,
 * the column list, and a location fix that pre-fills the place. The settings and the column list
 * can arrive in either order, so each calls showChosenCatalog, and the column name appears once
 * both are in. Submitting checks the form against the settings, uploads the selected media one at
 * a time through a queue while collecting the returned ids, and then sends the tip-off with those
 * ids. Any failure dismisses the progress dialog and shows a toast, and a new submit starts again
 * from the first file.
 */
package com.ixnevex.newsmodule.fragment.baoliao.frag;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baiduloc_androidsdklibs.utils.BaiduLocationUtils;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.fragment.BaseFragment;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.baoliao.OnDeleteListener;
import com.ixnevex.newsmodule.fragment.baoliao.activity.BaoLiaoLocationActivity;
import com.ixnevex.newsmodule.fragment.baoliao.adapter.BaoLiaoAdapter;
import com.ixnevex.newsmodule.fragment.baoliao.api.CMSApi;
import com.ixnevex.newsmodule.fragment.baoliao.api.ProgressRequestBody;
import com.ixnevex.newsmodule.fragment.baoliao.model.BaoLiaoLayerField;
import com.ixnevex.newsmodule.fragment.baoliao.model.LocalMediaWithState;
import com.ixnevex.newsmodule.fragment.baoliao.model.add.CatalogListBeen;
import com.ixnevex.newsmodule.fragment.baoliao.model.add.SubmitImageReturnData;
import com.ixnevex.newsmodule.fragment.baoliao.model.add.SubmitRevelationReturnData;
import com.ixnevex.newsmodule.utils.PictureAndVideoSelectUtils;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.app.user.utils.RxUtils;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cc.cloudist.acplibrary.ACProgressFlower;
import io.reactivex.disposables.CompositeDisposable;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The tip-off form: text, pictures and a video, column, place, name and phone. The server's form
 * settings (BaoLiaoLayerField) say which fields are required. On submit the files are uploaded one
 * by one, then the tip-off is sent with the ids of the uploaded files.
 */
public class BaoLiaoFragment extends BaseFragment implements View.OnClickListener,
        PictureAndVideoSelectUtils.OnSelectResultListener, OnDeleteListener {

    /**
     * Request code for BaoLiaoLocationActivity; onActivityResult uses it to tell that result apart
     * from the picker's results.
     */
    static final int REQUEST_LOCATION = 12358;

    private EditText titleEdit, contentEdit, nameEdit, phoneEdit;
    private TextView catalogText, locationText, statementText;
    private CheckBox statementCheck;
    private BaoLiaoAdapter adapter;
    private PictureAndVideoSelectUtils pictureAndVideoSelectUtils;
    /**
     * Modal progress shown from submit until success or failed(); touching outside it does not
     * close it.
     */
    private ACProgressFlower dialog;

    /**
     * Null until the settings arrive; until then checkForm checks only the content rule.
     */
    private BaoLiaoLayerField layerField;
    private final List<CatalogListBeen.Catalog> catalogs = new ArrayList<>();
    /**
     * Empty until the settings suggest a column or the user picks one. While it is empty,
     * addRevelation falls back to the "catalogId" argument.
     */
    private String chosenCatalogId = "";
    /**
     * Longitude and latitude as strings, taken from the automatic fix or the place picker. They
     * stay empty when no place was found and are sent as they are.
     */
    private String x = "", y = "";

    /**
     * Files still to upload in the current submit; the head is removed only after its upload
     * succeeds.
     */
    private final List<LocalMediaWithState> uploadQueue = new ArrayList<>();
    /**
     * Ids of the uploaded files, in upload order, which is the selection order.
     */
    private final List<String> resourceIds = new ArrayList<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private BaiduLocationUtils locationUtils;

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_bao_liao;
    }

    @Override
    public void initView() {
        titleEdit = (EditText) findViewById(R.id.b_title);
        contentEdit = (EditText) findViewById(R.id.content);
        nameEdit = (EditText) findViewById(R.id.b_name);
        phoneEdit = (EditText) findViewById(R.id.b_phone);
        catalogText = (TextView) findViewById(R.id.tv_lanmu);
        locationText = (TextView) findViewById(R.id.tv_location);
        statementCheck = (CheckBox) findViewById(R.id.statement_check);
        statementText = (TextView) findViewById(R.id.statement_content);
        catalogText.setOnClickListener(this);
        locationText.setOnClickListener(this);
        findViewById(R.id.image_add_picture).setOnClickListener(this);

        pictureAndVideoSelectUtils = new PictureAndVideoSelectUtils(getActivity(), 9);
        pictureAndVideoSelectUtils.setSelectResultListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new BaoLiaoAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);

        dialog = new ACProgressFlower.Builder(getActivity()).themeColor(Color.WHITE).bgColor(0xFF555555)
                .bgAlpha(0.9f).sizeRatio(0.2f).fadeColor(Color.DKGRAY).build();
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initOther() {
        String catalogId = getFragmentArguments().getString("catalogId", "");
        // Settings are applied only when the reply has a true state and a data.meta object.
        // Otherwise, or on error, the form runs checkForm without settings.
        disposables.add(DataInvokeUtil.getLanmeLorApi().getBaoLiaoLayer(catalogId)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(json -> {
                    JSONObject data = json.optJSONObject("data");
                    if (json.optBoolean("state") && data != null && data.optJSONObject("meta") != null) {
                        applyLayerField(BaoLiaoLayerField.parseMeta(data.optJSONObject("meta")));
                    }
                }, Throwable::printStackTrace));
        // A failed column list leaves catalogs empty, and the column row then ignores taps.
        CMSApi.getBlApi().getRevelationCatalogList(getString(R.string.tenantid)).enqueue(new Callback<CatalogListBeen>() {
            @Override
            public void onResponse(Call<CatalogListBeen> call, Response<CatalogListBeen> response) {
                if (response.body() != null && response.body().isState()) {
                    catalogs.clear();
                    catalogs.addAll(response.body().getData());
                    showChosenCatalog();
                }
            }

            @Override
            public void onFailure(Call<CatalogListBeen> call, Throwable t) {
            }
        });
        locationUtils = new BaiduLocationUtils();
        locationUtils.start(getActivity(), new BaiduLocationUtils.BaiduLocationListener() {
            @Override
            public void getLocationSuccess(BaiduLocationUtils.BaiduLocationModel model) {
                // Fills only an empty place, so a late fix does not overwrite a place already
                // picked by hand. A fix without an address is dropped.
                if (model.address != null && TextUtils.isEmpty(locationText.getText())) {
                    locationText.setText(model.address.address);
                    x = model.longitude;
                    y = model.latitude;
                }
            }

            @Override
            public void getLocationFailed() {
            }
        });
    }

    private void applyLayerField(BaoLiaoLayerField field) {
        layerField = field;
        // A column the user has already picked wins over the server's suggested one.
        if (TextUtils.isEmpty(chosenCatalogId)) {
            chosenCatalogId = field.getSelect_catalog_id();
        }
        showChosenCatalog();
        BaoLiaoLayerField.Statement statement = field.getStatement();
        // The consent check box and its text are shown only when the statement has a title.
        boolean hasStatement = !TextUtils.isEmpty(statement.getTitle());
        statementCheck.setVisibility(hasStatement ? View.VISIBLE : View.GONE);
        statementText.setVisibility(hasStatement ? View.VISIBLE : View.GONE);
        statementCheck.setText(statement.getTitle());
        statementText.setText(statement.getContent());
    }

    private void showChosenCatalog() {
        // Sets the label only when some column's id equals the chosen id; with no match the label
        // keeps its text.
        for (CatalogListBeen.Catalog catalog : catalogs) {
            if (catalog.getId().equals(chosenCatalogId)) {
                catalogText.setText(catalog.getName());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_add_picture) {
            pictureAndVideoSelectUtils.checkPermission(PictureConfig.TYPE_ALL, this);
        } else if (v.getId() == R.id.tv_location) {
            startActivityForResult(new Intent(getActivity(), BaoLiaoLocationActivity.class), REQUEST_LOCATION);
        } else if (v.getId() == R.id.tv_lanmu && !catalogs.isEmpty()) {
            String[] names = new String[catalogs.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = catalogs.get(i).getName();
            }
            // The dialog lists names in the order of catalogs, so which indexes both arrays alike.
            new AlertDialog.Builder(getActivity()).setItems(names, (d, which) -> {
                chosenCatalogId = catalogs.get(which).getId();
                catalogText.setText(names[which]);
            }).show();
        }
    }

    /**
     * The form's rule that the value breaks, as a message; null when the form may be sent.
     */
    int checkForm() {
        // Returns a string resource id for the first broken rule, or 0 when the form may be sent.
        BaoLiaoLayerField field = layerField;
        boolean noContent = TextUtils.isEmpty(contentEdit.getText().toString().trim());
        // Text is required when the settings demand it or when no picture or video is chosen.
        // Example: empty text with two pictures and no settings passes, while empty text with
        // nothing chosen fails even without settings.
        if (noContent && ((field != null && field.contentIsMust) || pictureAndVideoSelectUtils.getTotalList().isEmpty())) {
            return R.string.baoliao_need_content;
        }
        // Without settings, no other field is checked.
        if (field == null) {
            return 0;
        }
        // Rules are checked in form order, so the message names the first missing field.
        if (field.isLanMuMust() && TextUtils.isEmpty(chosenCatalogId)) {
            return R.string.baoliao_need_catalog;
        }
        if (field.locationMust && TextUtils.isEmpty(locationText.getText())) {
            return R.string.baoliao_need_location;
        }
        if (field.realNameMust && TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            return R.string.baoliao_need_name;
        }
        if (field.phoneMust && TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
            return R.string.baoliao_need_phone;
        }
        if (field.getStatement().isRequire() && !statementCheck.isChecked()) {
            return R.string.baoliao_need_statement;
        }
        return 0;
    }

    /**
     * The title bar's send button.
     */
    public void onSubmit() {
        int refusal = checkForm();
        if (refusal != 0) {
            Utility.showToast(getActivity(), getString(refusal));
            return;
        }
        dialog.show();
        // Both lists are reset, so a retry after a failure uploads every file again and sends no
        // stale ids.
        resourceIds.clear();
        uploadQueue.clear();
        uploadQueue.addAll(pictureAndVideoSelectUtils.getTotalList());
        uploadNext();
    }

    /**
     * Uploads the head of the queue; when the queue is empty, sends the tip-off.
     */
    private void uploadNext() {
        // The end of the chain. With no media at all, the tip-off is sent at once with an empty id
        // list.
        if (uploadQueue.isEmpty()) {
            addRevelation();
            return;
        }
        final LocalMediaWithState media = uploadQueue.get(0);
        LocalMedia localMedia = media.getLocalMedia();
        // The compressed copy is uploaded when the picker made one.
        File file = new File(localMedia.isCompressed() ? localMedia.getCompressPath() : localMedia.getPath());
        Map<String, RequestBody> params = new HashMap<>();
        params.put("TenantID", CMSApi.convertToRequestBody(getString(R.string.tenantid)));
        // One request per file, each with its own Progress, so the file's tile shows its
        // percentage.
        CMSApi.getBlApi().uploadImg(params, CMSApi.filesToMultipartBodyParts(Collections.singletonMap(media, file),
                Collections.singletonMap(media, new Progress(media)))).enqueue(new Callback<SubmitImageReturnData>() {
            @Override
            public void onResponse(Call<SubmitImageReturnData> call, Response<SubmitImageReturnData> response) {
                // The fragment may have been detached while uploading; the chain then stops
                // without a message.
                if (getActivity() == null) {
                    return;
                }
                SubmitImageReturnData result = response.body();
                if (result != null && result.isState() && result.getData() != null) {
                    // On success the id is kept, the file leaves the queue, and the next upload
                    // starts from this callback, so uploads never overlap. With three files, three
                    // requests run in turn, then addRevelation sends their ids as one comma-joined
                    // string.
                    resourceIds.add(result.getData().getId());
                    uploadQueue.remove(media);
                    uploadNext();
                } else {
                    // The server's message is preferred. The chain stops here, and the queue keeps
                    // the failed file until the next submit clears it.
                    failed(result != null ? result.getMessage() : getString(R.string.baoliao_upload_image_fail));
                }
            }

            @Override
            public void onFailure(Call<SubmitImageReturnData> call, Throwable t) {
                if (getActivity() != null) {
                    failed(getString(R.string.baoliao_upload_image_fail));
                }
            }
        });
    }

    private void addRevelation() {
        UserInfo user = UserInfo.getUserInfo(getActivity());
        boolean login = user.isLogin();
        String phone = phoneEdit.getText().toString().trim();
        // A column is always sent: the chosen one, or else the one the screen was opened with.
        String catalogId = TextUtils.isEmpty(chosenCatalogId) ? getFragmentArguments().getString("catalogId", "") : chosenCatalogId;
        // Nickname, avatar and user id are sent only for a signed-in user and are empty otherwise,
        // with a flag of "0" when signed in and "1" when not. The phone is passed in two places,
        // the device model as Build.MODEL, and the place text and x, y as the form shows them.
        CMSApi.getBlApi().addRevelation(getString(R.string.tenantid), catalogId, contentEdit.getText().toString().trim(), "1",
                login ? user.getNickname() : "", nameEdit.getText().toString().trim(), TextUtils.join(",", resourceIds),
                "android", mediaType(), phone, login ? user.getAvatar() : "", "", Build.MODEL, "", login ? "0" : "1",
                phone, "0", titleEdit.getText().toString().trim(), login ? user.getUserid() : "",
                locationText.getText().toString(), x, y).enqueue(new Callback<SubmitRevelationReturnData>() {
            @Override
            public void onResponse(Call<SubmitRevelationReturnData> call, Response<SubmitRevelationReturnData> response) {
                if (getActivity() == null) {
                    return;
                }
                SubmitRevelationReturnData result = response.body();
                // Only on success is the dialog dismissed here and the screen closed; any other
                // reply goes to failed, with the server's message if there is one.
                if (result != null && result.isState()) {
                    dialog.dismiss();
                    Utility.showToast(getActivity(), getString(R.string.baoliao_submitted));
                    getActivity().finish();
                } else {
                    failed(result != null ? result.getMessage() : getString(R.string.baoliao_submit_fail));
                }
            }

            @Override
            public void onFailure(Call<SubmitRevelationReturnData> call, Throwable t) {
                if (getActivity() != null) {
                    failed(getString(R.string.baoliao_submit_fail));
                }
            }
        });
    }

    /**
     * "video" when a video is sent, else "image" when pictures are, else "text".
     */
    private String mediaType() {
        String type = "text";
        for (LocalMediaWithState media : pictureAndVideoSelectUtils.getTotalList()) {
            // Any video makes the whole tip-off a video. Example: a picture and a video give
            // "video", two pictures give "image", and no media gives "text".
            if (media.getLocalMedia().getMimeType() == PictureMimeType.ofVideo()) {
                return "video";
            }
            type = "image";
        }
        return type;
    }

    private void failed(String message) {
        // The form and the selection stay as they were, so the user can submit again.
        dialog.dismiss();
        Utility.showToast(getActivity(), message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker handles its own results first; only results it does not claim are looked at
        // here.
        if (pictureAndVideoSelectUtils.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        // A location screen closed with back sets no result intent, so data is null; the place is
        // kept and the result goes on to super.
        if (requestCode == REQUEST_LOCATION && data != null) {
            PoiInfo poiInfo = data.getParcelableExtra("location");
            if (poiInfo != null) {
                locationText.setText(poiInfo.address);
                // The coordinates are read as strings, the type the location screen put them in.
                x = data.getStringExtra("x");
                y = data.getStringExtra("y");
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void selectResult(List<LocalMediaWithState> totalList) {
        // The grid always shows the picker's full current list.
        adapter.setSelectList(totalList);
    }

    @Override
    public void onDelete(LocalMediaWithState item) {
        pictureAndVideoSelectUtils.removeItem(item);
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        // Location updates stop and the dialog closes so neither outlives the view; clearing the
        // disposables drops a pending settings reply.
        locationUtils.dispose();
        dialog.dismiss();
        super.onDestroyView();
    }

    /**
     * Shows a file's upload progress in the grid.
     */
    private class Progress implements ProgressRequestBody.UploadCallbacks {
        /**
         * The selection item itself, so the progress shows in the grid entry bound to it.
         */
        private final LocalMediaWithState media;

        Progress(LocalMediaWithState media) {
            this.media = media;
        }

        @Override
        public void onProgressUpdate(int percentage) {
            // Runs on the main thread, because ProgressRequestBody posts there, so the adapter may
            // be touched; the whole grid is redrawn after each chunk.
            media.setProgress(percentage);
            adapter.notifyDataSetChanged();
        }

        /**
         * Upload failure is reported instead by the call's onFailure or by a refused reply, both
         * of which end in failed.
         */
        @Override
        public void onError() {
        }

        @Override
        public void onFinish() {
            // Marks the tile as uploaded once the file is fully written, before the server's reply
            // arrives.
            media.setProgress(100);
            media.setState(true);
            adapter.notifyDataSetChanged();
        }
    }
}
