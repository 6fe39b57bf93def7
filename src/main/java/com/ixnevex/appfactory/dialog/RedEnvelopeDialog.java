/*
 * Shows up to two red envelopes from a RedEnvelopeListData and lets the user claim them one by one
 * or all at once through the receiveRedEnvelope API. The caller sets the list with
 * setRedEnvelopeListData before show(). onCreate then inflates the layout, wires the buttons in
 * initView and renders the entries in initData. Each entry's claim button sends a per-envelope
 * request and flips that card's labels on success. The claim-all button sends a bulk request,
 * marks every entry received, re-renders and closes the dialog. Results arrive through RxJava on
 * the schedulers from RxUtils, and failures surface only as toasts.
 */
package com.ixnevex.appfactory.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.app.user.utils.RxUtils;
import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.activity.redenvelope.MyRedEnvelopeActivity;
import com.ixnevex.appfactory.model.RedEnvelopeData;
import com.ixnevex.appfactory.model.RedEnvelopeListData;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.reslib.util.DataInvokeUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RedEnvelopeDialog extends Dialog {

    private ImageView closeImage;
    private TextView allRedEnvelope;
    private TextView tvMoreRedEnvelope;

    //第一个红包数据
    private View redEnvelopArea1;

    //第二个红包数据
    private View redEnvelopArea2;
    /**
     * Supplied by the caller before show(). initData reads it, and the claim-all handler changes
     * each entry's status in place.
     */
    private RedEnvelopeListData redEnvelopeListData;

    public RedEnvelopeDialog(@NonNull Context context) {
        // Defaults to the red envelope theme.
        this(context, R.style.red_envelope_theme_dialog);    //加上style样式
    }

    public RedEnvelopeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected RedEnvelopeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setContentView must come before initView, since findViewById finds the views only once
        // the layout is inflated.
        setContentView(R.layout.dialog_red_envelope);

        initView();
        // initView runs first so the two area views are resolved before initData renders entries
        // into them.
        initData();
    }

    private void initView() {

        closeImage = findViewById(R.id.image_close);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RedEnvelopeDialog.this.dismiss();
            }
        });

        // Opens the user's envelope list with the waiting-status flag set and closes this dialog.
        tvMoreRedEnvelope = findViewById(R.id.tv_more_red_envelope);
        tvMoreRedEnvelope.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MyRedEnvelopeActivity.class);
                intent.putExtra("status_wait", true);
                getContext().startActivity(intent);
                RedEnvelopeDialog.this.dismiss();
            }
        });

        redEnvelopArea1 = findViewById(R.id.red_envelop_area_1);
        redEnvelopArea2 = findViewById(R.id.red_envelop_area_2);

        findViewById(R.id.tv_get_all_red_envelope).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("user_id", UserInfo.getUserInfo(getContext()).getUserid());
                // Type "2" claims every envelope for the user in one request, unlike the
                // per-envelope type "1", which also carries a red_code.
                map.put("type", "2");

                DataInvokeUtil.getLanmeLorApi()
                        .receiveRedEnvelope(map)
                        .compose(RxUtils.<JSONObject>schedulersTransformer())
                        .subscribe(new Observer<JSONObject>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(JSONObject jsonObject) {
                                try {

                                    // optBoolean returns false when "state" is missing, so a
                                    // response without the flag takes the error branch.
                                    boolean state = jsonObject.optBoolean("state");
                                    if (state) {

                                        // Success is mirrored locally: every entry gets status 1,
                                        // the received state, and initData re-renders them before
                                        // the dialog closes.
                                        for (RedEnvelopeData data : redEnvelopeListData.getMeta()) {
                                            data.setStatus(1);
                                        }

                                        initData();

                                        RedEnvelopeDialog.this.dismiss();
                                    } else {
                                        // If the response has no "error" object, optJSONObject
                                        // yields null. The exception that follows lands in the
                                        // catch below, which shows the generic failure toast
                                        // instead.
                                        Utility.showToast(getContext(), jsonObject.optJSONObject("error").optString("description"));
                                    }
                                } catch (Exception e) {
                                    Utility.showToast(getContext(), "领取红包失败");

                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Network or stream errors show the same generic toast and leave
                                // the dialog unchanged.
                                Utility.showToast(getContext(), "领取红包失败");
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        });
    }

    public void setRedEnvelopeListData(RedEnvelopeListData redEnvelopeListData) {
        this.redEnvelopeListData = redEnvelopeListData;
    }

    /**
     * Renders the first entry into area 1 and the second, if present, into area 2. Entries past
     * the second are not shown.
     */
    private void initData() {

        // Missing or empty data is treated as a usage error, so this throws instead of showing a
        // blank dialog.
        if (redEnvelopeListData == null || redEnvelopeListData.getMeta() == null || redEnvelopeListData.getMeta().size() == 0) {
            throw new RuntimeException("redEnvelopeListData is null please set the data before show ");
        }

        List<RedEnvelopeData> meta = redEnvelopeListData.getMeta();

        if (meta == null || meta.size() == 0) {
            return;
        }

        RedEnvelopeData redEnvelopeData = meta.get(0);
        initRedEnvelopeItemData(redEnvelopeData, redEnvelopArea1);
        // A list of three shows entries 0 and 1; a list of one hides area 2 entirely.
        if (meta.size() > 1) {
            RedEnvelopeData data = meta.get(1);
            initRedEnvelopeItemData(data, redEnvelopArea2);
        } else {
            redEnvelopArea2.setVisibility(View.GONE);
        }
    }

    private void initRedEnvelopeItemData(final RedEnvelopeData redEnvelopeData, View redEnvelopArea) {
        //设置红包金额
        TextView tvMoney = redEnvelopArea.findViewById(R.id.tv_money);
        tvMoney.setText(redEnvelopeData.getReceive_price());

        //设置红包标题
        TextView tvRedEnvelopeTitle = redEnvelopArea.findViewById(R.id.tv_red_envelope_title);
        tvRedEnvelopeTitle.setText(redEnvelopeData.getScene_name());

        //设置红包截止时间
        final TextView tvRedEnvelopeTime = redEnvelopArea.findViewById(R.id.tv_red_envelope_time);

        // The text the layout gives this view serves as the format pattern, and the formatted end
        // time is filled into it.
        String time = String.format(tvRedEnvelopeTime.getText().toString(), redEnvelopeData.getEnd_time_format());
        tvRedEnvelopeTime.setText(time);

        //设置领取状态
        final TextView tvRedEnvelopeState = redEnvelopArea.findViewById(R.id.tv_red_envelope_state);
        final TextView tvRedEnvelopeStateReceive = redEnvelopArea.findViewById(R.id.tv_red_envelope_state_receive);

        // Status 0 shows the claim button; any other status shows the received label instead.
        if (redEnvelopeData.getStatus() == 0) {
            tvRedEnvelopeState.setVisibility(View.VISIBLE);
            tvRedEnvelopeStateReceive.setVisibility(View.GONE);
        } else {
            tvRedEnvelopeState.setVisibility(View.GONE);
            tvRedEnvelopeStateReceive.setVisibility(View.VISIBLE);
        }

        tvRedEnvelopeState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Map<String, String> map = new HashMap<>();
                map.put("user_id", UserInfo.getUserInfo(getContext()).getUserid());
                map.put("type", "1");
                // red_code identifies the single envelope that this type "1" request claims.
                map.put("red_code", redEnvelopeData.getRed_code());

                DataInvokeUtil.getLanmeLorApi()
                        .receiveRedEnvelope(map)
                        .compose(RxUtils.<JSONObject>schedulersTransformer())
                        .subscribe(new Observer<JSONObject>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(JSONObject jsonObject) {
                                try {

                                    boolean state = jsonObject.optBoolean("state");
                                    // On success only this card's labels switch; the entry's
                                    // status in the list keeps its old value.
                                    if (state) {
                                        tvRedEnvelopeState.setVisibility(View.GONE);
                                        tvRedEnvelopeStateReceive.setVisibility(View.VISIBLE);
                                    } else {
                                        Utility.showToast(getContext(), jsonObject.optJSONObject("error").optString("description"));
                                    }
                                } catch (Exception e) {
                                    Utility.showToast(getContext(), "领取红包失败");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Network or stream errors show the generic toast, and the card
                                // keeps its claim button.
                                Utility.showToast(getContext(), "领取红包失败");
                            }

                            @Override
                            public void onComplete() {

                            }
                        });

            }
        });
    }
}
