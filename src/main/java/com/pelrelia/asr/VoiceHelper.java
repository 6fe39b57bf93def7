/*
 * A voice assistant screen that turns speech or typed text into a news search and shows the
 * exchange as a chat list. A microphone tap asks for audio permission and starts the recognizer.
 * Partial events keep the latest text in recognResult and any parsed semantic commands in
 * asrCmdResultItemList. The exit event adds a text or failure bubble and calls beginSearch, whose
 * results come back through success or fault and are added as search or navigation items. The
 * recognizer is created and its offline grammar loaded in onCreate, then cancelled, unloaded and
 * unregistered in onDestroy.
 */
package com.pelrelia.asr;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.aip.asrwakeup3.core.mini.AutoCheck;
import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.pelrelia.asr.model.AsrCmdResultItem;
import com.pelrelia.asr.model.HelperDataItem;
import com.pelrelia.live.component.utils.GlideUtils;
import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.utils.ViewUtils;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.microlive.MicroLiveDivider;
import com.ixnevex.newsmodule.model.SearchMsgReciver;
import com.ixnevex.newsmodule.utils.AppPermissionUtils;
import com.ixnevex.newsmodule.utils.SearchDataInvoker;
import com.utils.SoftHideKeyBoardUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoiceHelper extends BaseBackActivity implements EventListener, View.OnClickListener, DataInvokeCallBack<SearchMsgReciver> {
    /**
     * Latest recognized or typed text. start resets it to empty, and beginSearch and success read
     * it.
     */
    String recognResult = "";
    ImageView topUserHead;
    EditText inputText;
    ImageView microphone;
    RecyclerView voiceListView;
    private EventManager asr;
    private boolean logTime = true;
    /**
     * Decides whether the offline grammar is loaded in onCreate and unloaded in onDestroy. It is
     * also passed to AutoCheck.
     */
    protected boolean enableOffline = true;
    VoiceItemAdapter voiceItemAdapter;
    SearchDataInvoker searchDataInvoker;
    /**
     * Page number and page size passed to each search request.
     */
    int pageIndex=1;
    final int perPage=3;
    /**
     * Command items from the latest semantic result, or null when there are none. Typed input sets
     * it to null so a typed search does not reuse commands from an earlier voice session.
     */
    List<AsrCmdResultItem> asrCmdResultItemList;
    enum Status {
        IDLE, PROCESSING
    }

    /**
     * PROCESSING from a permitted start until the asr.exit event. It decides whether a microphone
     * tap starts or stops recognition.
     */
    Status status = Status.IDLE;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_voice_helper;
    }

    @Override
    protected boolean getFitSystemWindow() {
        return false;
    }

    @Override
    public int getStatusBarColor() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String logo=getIntent().getStringExtra(Intent.ACTION_ATTACH_DATA);
        topUserHead = findViewById(R.id.topUserHead);
        GlideUtils.loadUrl(logo,topUserHead,null, ContextCompat.getDrawable(this,R.drawable.voice_helper_avatar),false,true);
        inputText = findViewById(R.id.inputText);
        voiceListView = findViewById(R.id.voiceListView);
        microphone = findViewById(R.id.microphone);
        findViewById(R.id.finishBtn).setOnClickListener(this);
        microphone.setOnClickListener(this);
        voiceItemAdapter = new VoiceItemAdapter(this);
        voiceListView.setLayoutManager(ViewUtils.generateRecyclerLinearLayoutManager(this, true));
        voiceListView.setAdapter(voiceItemAdapter);
        voiceListView.addItemDecoration(new MicroLiveDivider(getResources().getDimensionPixelSize(R.dimen.dimen20)));
        // Runs once before the first draw, when layout params exist, and removes itself first.
        // Because getFitSystemWindow returns false, the avatar is pushed below the status bar, for
        // example 72 px status bar plus the dimen11 offset.
        topUserHead.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                topUserHead.getViewTreeObserver().removeOnPreDrawListener(this);
                if(topUserHead.getLayoutParams() instanceof ViewGroup.MarginLayoutParams){
                    ViewGroup.MarginLayoutParams lp= (ViewGroup.MarginLayoutParams) topUserHead.getLayoutParams();
                    lp.topMargin=VoiceHelper.this.getStatusbar_height()+getResources().getDimensionPixelOffset(R.dimen.dimen11);
                    topUserHead.setLayoutParams(lp);
                }
                return true;
            }
        });
        inputText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // IME actions may arrive with a null event, so the Enter check is guarded.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Empty input is not handled and returns false, so the keyboard keeps its
                    // default behaviour.
                    if(!TextUtils.isEmpty(inputText.getText())){
                        recognResult=inputText.getText().toString();
                        asrCmdResultItemList=null;
                        voiceItemAdapter.getData().add(HelperDataItem.buildTxtMsg(inputText.getText().toString()));
                        voiceItemAdapter.notifyDataSetChanged();
                        scroll2Last();
                        beginSearch();
                        hideKeyBroad();
                        // The text is cleared only after recognResult has been set, because
                        // beginSearch reads recognResult and not the field.
                        inputText.getText().clear();
                        handled = true;
                    }
                }
                return handled;
            }
        });
        // The listener is registered before the offline load so that events from the load also
        // reach onEvent.
        asr = EventManagerFactory.create(this, "asr");
        asr.registerListener(this);
        if (enableOffline) {
            loadOfflineEngine();
        }
        SoftHideKeyBoardUtil.assistActivity(this);
    }

    @Override
    public void finish() {
        super.finish();
        if(searchDataInvoker!=null){
            searchDataInvoker.destory();
        }
    }

    private synchronized void start() {
        // Cleared so that a session with no partial result ends in a failure bubble at asr.exit.
        recognResult="";
        Map<String, Object> params = new LinkedHashMap<>();
        final String event = "asr.start";

        params.put("pid", 1536);
        params.put("decoder", 2);
        // Online recognition uses the grammar at the downloaded save path, while loadOfflineEngine
        // uses the bundled asset.
        params.put("grammar", BsgDownload.getSavePath());

        params.put("accept-audio-volume", false);
        // Semantic parsing is enabled so partial events can carry the results_nlu field that
        // onEvent parses.
        params.put("nlu","enable-all");
        params.put("appid", this.getResources().getString(R.string.baidu_app_id));
        params.put("key",  this.getResources().getString(R.string.baidu_api_key));
        params.put("secret",  this.getResources().getString(R.string.baidu_secret_key));

        // AutoCheck only reports problems. Its handler logs the error text for message 100, and
        // the start request below is sent whatever the check finds.
        new AutoCheck(this.getApplicationContext(),new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 100) {
                    AutoCheck autoCheck = (AutoCheck) msg.obj;
                    synchronized (autoCheck) {
                        String message = autoCheck.obtainErrorMessage();
                        Log.w("FUCK",message);

                    }
                }
            }
        },enableOffline).checkAsr(params);

        String json = null;
        json = new JSONObject(params).toString();

        asr.send(event, json, null, 0, 0);
    }

    /**
     * 停止识别
     */
    private void stop() {
        // Only ends capture. status stays PROCESSING until the asr.exit event in onEvent sets it
        // back to IDLE.
        asr.send("asr.stop", null, null, 0, 0);
    }

    private void loadOfflineEngine() {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("decoder", 2);
        params.put("grammar", "assets://baidu_speech_grammar.bsg");
        asr.send("asr.kws.load", new JSONObject(params).toString(), null, 0, 0);
    }

    /**
     * 卸载离线资源
     */
    private void unloadOfflineEngine() {
        asr.send("asr.kws.unload", null, null, 0, 0);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Cancels any running recognition when the screen leaves the foreground.
        asr.send("asr.cancel", "{}", null, 0, 0);
        Log.i("ActivityMiniRecog", "On pause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels, then unloads the offline grammar, and unregisters the listener last.
        asr.send("asr.cancel", "{}", null, 0, 0);
        if (enableOffline) {
            unloadOfflineEngine();
        }
        asr.unregisterListener(this);
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        String logTxt = "name: " + name;

        String dt = "";
        // Data is decoded only for the log line, and only when a payload is present.
        if (length > 0 && data.length > 0) {
            dt = new String(data, offset, length);

        }
        Log.w("FUCK",String.format("name:%1$s,param:%2$s,data:%3$s",name,params,dt));
        if (params != null && !params.isEmpty()) {
            logTxt += " ;params :" + params;
        }
        if (name.equals("asr.partial")) {
            // 每次部分结果都重新解析语义命令
            if(asrCmdResultItemList!=null){
                asrCmdResultItemList.clear();
            }
            asrCmdResultItemList=null;
            try {
                JSONObject resultJson=new JSONObject(params);
                recognResult = resultJson.optString("best_result", "");
                // results_nlu is a JSON string nested inside the params. The "{}" default gives no
                // results, which leaves the list null.
                JSONObject nluResult=new JSONObject(resultJson.optString("results_nlu","{}"));
                if(nluResult.has("results")&&nluResult.optJSONArray("results").length()>0){
                    JSONArray array=nluResult.optJSONArray("results");
                    asrCmdResultItemList=new ArrayList<>(array.length());
                    for(int i=0;i<array.length();i++){
                        JSONObject item=array.optJSONObject(i);
                        // fastjson maps the plain fields. The object field is then copied straight
                        // from the org.json item.
                        AsrCmdResultItem asrCmdResultItem = JSON.parseObject(item + "", AsrCmdResultItem.class);
                        asrCmdResultItem.object=item.optJSONObject("object");
                        asrCmdResultItemList.add(asrCmdResultItem);
                    }
                }
            } catch (Exception e) {
                // A parse failure is only logged, and the list keeps whatever items were added
                // before the error.
                e.printStackTrace();
            }
            if (params != null) {
                // Only builds log text and changes no state.
                if (params.contains("\"nlu_result\"")) { // 一句话的语义解析结果
                    if (length > 0 && data.length > 0) {
                        logTxt += ", 语义解析结果："  + new String(data, offset, length);
                    }
                }
            }

        } else if ("asr.exit".equals(name)) {
            // The session has ended. An empty result adds a failure bubble without searching, and
            // otherwise the text bubble is added and the search begins.
            Log.w("FUCK", "recognResult:" + recognResult);
            microphone.setImageResource(R.drawable.voice_helper_microphone);
            status = Status.IDLE;
            if(TextUtils.isEmpty(recognResult)){
                voiceItemAdapter.getData().add(HelperDataItem.buildFailedMsg());
            }else {
                voiceItemAdapter.getData().add(HelperDataItem.buildTxtMsg(recognResult));
                beginSearch();
            }
            voiceItemAdapter.notifyDataSetChanged();
            scroll2Last();


        }
    }

    void scroll2Last(){
        // Guards the empty list, where the target position would be -1.
        if(voiceItemAdapter.getItemCount()>0){
            voiceListView.smoothScrollToPosition(voiceItemAdapter.getItemCount()-1);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.microphone) {
            // When idle, recognition starts and the icon and status change only after the
            // permission callback grants access.
            if (status != Status.PROCESSING) {
                String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
                AppPermissionUtils.doAuthPermissionCall(this, new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean)  {
                        if (aBoolean) {
                            start();
                            microphone.setImageResource(R.drawable.voice_helper_complete);
                            status = Status.PROCESSING;
                        }
                    }
                }, permissions, true);
            } else {
                // A tap while processing stops capture.
                stop();
                microphone.setImageResource(R.drawable.voice_helper_microphone);
            }
        } else if (R.id.finishBtn == v.getId()) {
            finish();
        }
    }

    @Override
    public void success(SearchMsgReciver data) {
        int start=voiceItemAdapter.getItemCount()-1;
        // A true state with at least one news item counts as success. Anything else goes through
        // fault(null).
        if (data.state&&data.searchNewsItems.size()>0) {
            // Each command item gets its own search card with the same news list and that item as
            // its navigate target, so two commands give two cards.
            if(asrCmdResultItemList!=null&&asrCmdResultItemList.size()>0){
                for(AsrCmdResultItem item:asrCmdResultItemList){
                HelperDataItem dataItem = HelperDataItem.buildSearchMsg(data.searchNewsItems);
                dataItem.setSearchText(recognResult);
                dataItem.setNavigate(item);
                voiceItemAdapter.getData().add(dataItem);
                }
                voiceItemAdapter.notifyDataSetChanged();
            }
            else {
                HelperDataItem dataItem = HelperDataItem.buildSearchMsg(data.searchNewsItems);
                dataItem.setSearchText(recognResult);
                voiceItemAdapter.getData().add(dataItem);
                voiceItemAdapter.notifyDataSetChanged();
            }
            scroll2Last();

        }else {
            fault(null);
        }
    }

    @Override
    public void fault(Object data) {
        // With commands, each one becomes an open-navigation message. Without commands, a single
        // failure bubble is added.
        if(asrCmdResultItemList!=null&&asrCmdResultItemList.size()>0){
            int start=voiceItemAdapter.getItemCount()-1;
            for(AsrCmdResultItem item:asrCmdResultItemList){
                HelperDataItem dataItem=HelperDataItem.buildOpenNavMsg(item);
                voiceItemAdapter.getData().add(dataItem);
            }
            voiceItemAdapter.notifyDataSetChanged();
        }else {
            voiceItemAdapter.getData().add(HelperDataItem.buildFailedMsg());
            voiceItemAdapter.notifyDataSetChanged();
        }

        scroll2Last();
    }


    void beginSearch(){
        // Created on first use and reused, then destroyed in finish. This activity is passed in as
        // the callback, which receives results through success and fault.
        if(searchDataInvoker==null){
            searchDataInvoker=new SearchDataInvoker(this);
        }
        // Searches with recognResult as it stands at the moment of the call.
        searchDataInvoker.search(recognResult,pageIndex,perPage);
    }
}
