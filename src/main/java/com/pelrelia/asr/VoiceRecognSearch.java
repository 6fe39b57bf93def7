/*
 * Provides a screen that turns either recorded speech or typed text into a keyword search and
 * shows paged results in a list. A tap on the record button asks for microphone permission, then
 * sends a start event to the speech EventManager; onEvent keeps the latest partial best result
 * and, when the exit event arrives, either shows a retry prompt or starts the search. The shared
 * recognResult field carries the keyword from recognition or the edit box into beginSearch, and
 * the shared pageIndex decides whether success replaces the list or appends to it. Pull-to-refresh
 * and load-more reuse the same keyword and only change pageIndex.
 */
package com.pelrelia.asr;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.aip.asrwakeup3.core.mini.AutoCheck;
import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.pelrelia.view.XSmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.utils.ViewUtils;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.ixnevex.newsmodule.adaptor.search.SearchListItemRecyclerAdaptor;
import com.ixnevex.newsmodule.model.SearchMsgReciver;
import com.ixnevex.newsmodule.model.SearchNewsItem;
import com.ixnevex.newsmodule.utils.AppPermissionUtils;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.newsmodule.utils.SearchDataInvoker;

import io.reactivex.functions.Consumer;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceRecognSearch extends BaseBackActivity implements View.OnClickListener, EventListener, DataInvokeCallBack<SearchMsgReciver>, OnRefreshLoadMoreListener, BaseRecyclerAdapter.ItemClickListener {
    /**
     * Holds the current keyword: the last partial recognition result, or the typed text after a
     * search action. beginSearch sends it to the search and to the adaptor.
     */
    String recognResult = "";
    TextView txtLog;
    SearchListItemRecyclerAdaptor adaptor;
    View recognBtn;
    TextView sayText;
    TextView clickSay;
    RecyclerView searchResultList;
    TextView repeatTxt;
    XSmartRefreshLayout refreshLayout;
    SearchDataInvoker searchDataInvoker;
    /**
     * The page being requested, counted from 1. When success sees 1, it replaces the list; any
     * other value makes it append.
     */
    int pageIndex = 1;
    /**
     * Fixed page size passed to every search request.
     */
    final int perPage = 10;
    View clickEdit;
    View cancel;
    View clearEdit;
    EditText editKeyword;
    View soundWaveView;

    @Override
    public int getLayoutResID() {
        return R.layout.asr_voice_search;
    }

    @Override
    protected boolean getFitSystemWindow() {
        return false;
    }

    @Override
    public int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The listener is registered here and must stay registered until onDestroy unregisters it;
        // every recognition result reaches onEvent through it.
        super.onCreate(savedInstanceState);
        recognBtn = findViewById(R.id.recognBtn);
        findViewById(R.id.close).setOnClickListener(this);
        recognBtn.setOnClickListener(this);
        clickSay = findViewById(R.id.clickSay);
        clickSay.setOnClickListener(this);
        searchResultList = findViewById(R.id.searchResultList);
        repeatTxt = findViewById(R.id.repeatTxt);
        clickEdit = findViewById(R.id.clickEdit);
        editKeyword = findViewById(R.id.editKeyword);
        cancel = findViewById(R.id.cancel);
        clearEdit = findViewById(R.id.clearEdit);
        soundWaveView = findViewById(R.id.soundWaveView);
        clearEdit.setOnClickListener(this);
        // Refresh and load-more both go to this activity; both call beginSearch with the same
        // keyword and differ only in pageIndex.
        searchResultList.setLayoutManager(ViewUtils.generateRecyclerLinearLayoutManager(this, true));
        searchResultList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setPrimaryColors(Color.TRANSPARENT);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        sayText = findViewById(R.id.sayText);
        txtLog = (TextView) findViewById(R.id.txtLog);
        // 初始化EventManager对象
        asr = EventManagerFactory.create(this, "asr");
        // 注册自己的输出事件类
        asr.registerListener(this); //  EventListener 中 onEvent方法
        // With offline mode on, the command-word engine is loaded once at creation, before any
        // start event can be sent.
        if (enableOffline) {
            loadOfflineEngine(); // 加载离线命令词引擎
        }
        editKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Runs on the keyboard's search action or an Enter key event. Empty text is
                // ignored and returns false, so the keyboard keeps its default handling.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        && !TextUtils.isEmpty(editKeyword.getText())) {
                    recognResult = editKeyword.getText().toString();
                    // Resetting to page 1 makes success replace the old results instead of
                    // appending to them.
                    pageIndex = 1;
                    sayText.setText(recognResult);
                    sayText.setVisibility(View.VISIBLE);
                    clickEdit.setVisibility(View.VISIBLE);
                    cancel.setVisibility(View.GONE);
                    editKeyword.setVisibility(View.GONE);
                    clearEdit.setVisibility(View.GONE);
                    beginSearch();
                    hideKeyBroad();
                    handled = true;
                }
                return handled;
            }
        });
        clickEdit.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close) {
            finish();
        } else if (v.getId() == R.id.recognBtn) {
            // Recording starts only from IDLE, so repeated taps during a recognition don't send a
            // second start event.
            if (status != Status.PROCESSING) {  //首次识别状态
                String[] permissions = {Manifest.permission.RECORD_AUDIO};
                AppPermissionUtils.doAuthPermissionCall(this, new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        // The user interface switches to the recording layout only when permission
                        // is granted. Status becomes PROCESSING after start(), and the exit event
                        // in onEvent sets it back to IDLE.
                        if (aBoolean) {
                            recognBtn.setVisibility(View.GONE);
                            soundWaveView.setVisibility(View.VISIBLE);
                            txtLog.setVisibility(View.VISIBLE);
                            repeatTxt.setVisibility(View.GONE);
                            clickSay.setVisibility(View.VISIBLE);
                            clickSay.setText(R.string.complete);//点击完成结束录音
                            start();
                            status = Status.PROCESSING;
                        }

                    }
                }, permissions, true);

            }
        } else if (R.id.clickEdit == v.getId()) {   //点击搜索结果区域触发编辑
            // Swaps the read-only keyword display for the edit box, puts the current keyword in it
            // and puts the cursor at its end, so the user can refine the query.
            cancel.setVisibility(View.VISIBLE);
            editKeyword.setVisibility(View.VISIBLE);
            editKeyword.setText(sayText.getText());
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            clearEdit.setVisibility(View.VISIBLE);
            clickEdit.setVisibility(View.GONE);
            sayText.setVisibility(View.INVISIBLE);
            editKeyword.requestFocus();
            editKeyword.setSelection(sayText.getText().length());
        } else if (R.id.clearEdit == v.getId()) {
            editKeyword.getText().clear();
        } else if (R.id.cancel == v.getId()) {
            // Restores the read-only display without searching; recognResult and the list keep
            // their previous values.
            refreshLayout.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.GONE);
            editKeyword.setVisibility(View.GONE);
            clearEdit.setVisibility(View.GONE);
            clickEdit.setVisibility(View.VISIBLE);
            sayText.setVisibility(View.VISIBLE);
            hideKeyBroad();
        } else if (R.id.clickSay == v.getId()) {
            // Stopping is sent only while a recognition is running; the final result then arrives
            // through the exit event in onEvent.
            if (status == Status.PROCESSING) {
                stop();
            }
        }
    }

    enum Status {
        IDLE, PROCESSING
    }

    Status status = Status.IDLE;

    // 引擎。Activity 的成员变量
    private EventManager asr;

    // 开始录音，点击“开始”按钮后调用。
    private void start() {
        // Clearing the keyword first means that an exit event with no partial result leaves it
        // empty, and onEvent then shows the no-result prompt.
        recognResult = "";
        txtLog.setText(R.string.is_listen_pleasesay);
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        String event = null;
        event = "asr.start";
        // Decoder mode 2 is set only when offline mode is on, matching the mode used in
        // loadOfflineEngine.
        if (enableOffline) {
            params.put("decoder", 2);
        }
        //设置accept-audio-volume参数为false，可以关闭MVIEW回调中的输入音量音频数据的返回
        params.put("accept-audio-volume", false);

        params.put("appid", getResources().getString(R.string.baidu_app_id));
        params.put("key", getResources().getString(R.string.baidu_api_key));
        params.put("secret", getResources().getString(R.string.baidu_secret_key));

        // The check reports back through this Handler; a message with what 100 carries the
        // AutoCheck object, and its error text is written to the log.
        AutoCheck autoCheck = new AutoCheck(getApplicationContext(), new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 100) {
                    AutoCheck autoCheck = (AutoCheck) msg.obj;
                    synchronized (autoCheck) {
                        String message = autoCheck.obtainErrorMessage();
                        Log.w("FUCK", message);
                    }
                }
            }
        }, enableOffline);
        autoCheck.checkAsr(params);

        String json = null; // 可以替换成自己的json
        // All parameters go into one JSON string, which is the form the start event takes.
        json = new JSONObject(params).toString(); // 这里可以替换成你需要测试的json
        asr.send(event, json, null, 0, 0);
        // 日志中不输出密钥
        Map<String, Object> logParams = new LinkedHashMap<String, Object>(params);
        logParams.remove("key");
        logParams.remove("secret");
        printLog("输入参数：" + new JSONObject(logParams).toString());
    }

    // 开始录音后，手动点击“停止”按钮。
    private void stop() {
        printLog("停止识别：ASR_STOP");
        // Sends no parameters; the engine ends this recognition and later reports the exit event
        // to onEvent.
        asr.send("asr.stop", null, null, 0, 0);
    }

    // 加载离线命令词引擎
    private void loadOfflineEngine() {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        // Loads the grammar file from the app's assets in the same decoder mode that start() uses
        // offline.
        params.put("decoder", 2);
        params.put("grammar", "assets://baidu_speech_grammar.bsg");
        String json = null; // 可以替换成自己的json
        json = new JSONObject(params).toString(); // 这里可以替换成你需要测试的json
        asr.send("asr.kws.load", json, null, 0, 0);
    }

    @Override
    public void finish() {
        // The search invoker is released on finishing, so responses to a pending page no longer
        // reach this activity.
        super.finish();
        if (searchDataInvoker != null) {
            searchDataInvoker.destory();
        }
    }

    // 卸载离线命令词引擎
    private void unloadOfflineEngine() {
        asr.send("asr.kws.unload", null, null, 0, 0);
    }

    // 发送取消事件，取消本次识别
    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling on pause ends any recognition in progress when the screen leaves the
        // foreground.
        asr.send("asr.cancel", "{}", null, 0, 0);
        Log.i("ActivityMiniRecog", "On pause");
    }

    // 退出事件管理器
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The offline engine is unloaded only when it was loaded in onCreate, which uses the same
        // flag.
        asr.send("asr.cancel", "{}", null, 0, 0);
        if (enableOffline) {
            unloadOfflineEngine();
        }
        // 必须与registerListener成对出现，否则造成内存泄露
        asr.unregisterListener(this);//  EventListener 中 onEvent方法
    }

    /**
     * 自定义输出事件类 EventListener 回调方法
     */
    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        String logTxt = "name: " + name;
        String dt = "";
        // The raw bytes are decoded only when the event carries some; otherwise dt stays empty for
        // the log line.
        if (length > 0 && data.length > 0) {
            dt = new String(data, offset, length);
        }
        Log.w("FUCK", String.format("name:%1$s,param:%2$s,data:%3$s", name, params, dt));
        if (params != null && !params.isEmpty()) {
            logTxt += " ;params :" + params;
        }
        if (name.equals("asr.partial")) {
            // 临时识别结果
            try {
                // Each partial event overwrites the keyword with its best_result, so the exit
                // event sees the most recent one. On a JSON error the previous value stays.
                recognResult = new JSONObject(params).optString("best_result", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Parsing results are detected by the nlu_result key in the parameter text and only
            // appended to the log text.
            if (params != null && params.contains("\"nlu_result\"")) {
                if (length > 0 && data.length > 0) {
                    logTxt += ", 语义解析结果：" + new String(data, offset, length);
                }
            }
        } else if ("asr.exit".equals(name)) {  // 识别结束，开始搜索
            soundWaveView.setVisibility(View.GONE);
            Log.w("FUCK", "recognResult:" + recognResult);
            // Exit marks the recognition as finished in both branches, so the record button can
            // start a new one.
            status = Status.IDLE;
            // No text recognized: the record button comes back with a retry label and no search
            // runs.
            if (TextUtils.isEmpty(recognResult)) {
                txtLog.setVisibility(View.VISIBLE);
                repeatTxt.setVisibility(View.VISIBLE);
                clickSay.setVisibility(View.VISIBLE);
                recognBtn.setVisibility(View.VISIBLE);
                txtLog.setText(R.string.recogn_noresult);
                sayText.setVisibility(View.GONE);
                clickSay.setText(R.string.click_retry);
            } else {
                clickEdit.setVisibility(View.VISIBLE);
                sayText.setVisibility(View.VISIBLE);
                sayText.setText(recognResult);
                txtLog.setVisibility(View.GONE);
                repeatTxt.setVisibility(View.GONE);
                clickSay.setVisibility(View.GONE);
                recognBtn.setVisibility(View.GONE);
                // A new spoken keyword always starts at page 1, so the results of the earlier
                // keyword are replaced.
                pageIndex = 1;
                beginSearch();
            }
        }
    }

    private void printLog(String text) {
        // With logTime on, each line ends with the current time in milliseconds, for example
        // "停止识别：ASR_STOP  ;time=1700000000000".
        if (logTime) {
            text += "  ;time=" + System.currentTimeMillis();
        }
        text += "\n";
        Log.w("FUCK", text);
    }

    private boolean logTime = true;

    /**
     * Controls both loading the command-word engine in onCreate and unloading it in onDestroy, as
     * well as the decoder parameter in start().
     */
    protected boolean enableOffline = true; // 测试离线命令词，需要改成true

    ///搜索
    void beginSearch() {
        // The invoker and adaptor are created on the first search and reused after that. The
        // invoker is given this activity, which implements the callback behind success and fault.
        if (searchDataInvoker == null) {
            searchDataInvoker = new SearchDataInvoker(this);
        }
        if (adaptor == null) {
            adaptor = new SearchListItemRecyclerAdaptor(this);
            adaptor.setItemClickListener(this);
            adaptor.color_2 = "#2183F2";
            searchResultList.setAdapter(adaptor);
        }
        // The adaptor receives the same keyword that is searched, so the rows it shows match the
        // current query.
        adaptor.searchKeyWords = recognResult;
        searchDataInvoker.search(recognResult, pageIndex, perPage);
    }

    @Override
    public void success(SearchMsgReciver data) {
        refreshLayout.setVisibility(View.VISIBLE);
        // Page 1 replaces the list; later pages are added to the adaptor's existing list. For
        // example, after one load-more, page 2 adds up to 10 more items below the first 10.
        if (pageIndex == 1) {
            adaptor.setData(data.searchNewsItems);
        } else {
            adaptor.getData().addAll(data.searchNewsItems);
        }
        // Both indicators are closed because the same callback serves refresh and load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        adaptor.notifyDataSetChanged();
        // The list scrolls back to the top only when the first page replaces the results.
        if (pageIndex == 1) {
            searchResultList.smoothScrollToPosition(0);
        }
    }

    @Override
    public void fault(Object data) {
        // Only the indicators are closed; the list and pageIndex keep their current values.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request, so success sees a value above 1 and appends.
        pageIndex++;
        beginSearch();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh repeats the current keyword from its first page, which replaces the list.
        pageIndex = 1;
        beginSearch();
    }

    @Override
    public void onItemClick(int index, boolean isFromAdaptor, BaseRecyclerAdapter baseRecyclerAdapter) {
        // The item is null-checked; a null item does nothing.
        SearchNewsItem searchNewsItem = adaptor.getItem(index);
        if (searchNewsItem != null) {
            //搜索的时候不带上catid
            searchNewsItem.catalogItem.setCatid("");
            searchNewsItem.catalogItem.setCatname(getResources().getString(R.string.search));
            try {
                // Removes "tag" from the parsed object and rewrites the string form from it, so
                // both forms stay the same. A failure is only logged, and the item still opens.
                searchNewsItem.articleItem.orginDataObject.remove("tag");
                searchNewsItem.articleItem.orginData = searchNewsItem.articleItem.orginDataObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Types 4 and 1008611 use the overload with the extra position and two flags; all
            // other types use the short form.
            if (4 == searchNewsItem.articleItem.getType() ||
                    1008611 == searchNewsItem.articleItem.getType()) {
                NewsItemClickUtils.OpenItemNewsHandle(this, searchNewsItem.articleItem.getType(),
                        searchNewsItem.articleItem,
                        searchNewsItem.catalogItem,
                        0, true, true);
            } else {
                NewsItemClickUtils.OpenItemNewsHandle(this, searchNewsItem.articleItem.getType(),
                        searchNewsItem.articleItem,
                        searchNewsItem.catalogItem);
            }
        }
    }
}
