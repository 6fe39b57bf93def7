/*
 * Runs the launch screen as a retry loop: each loadConfiguration call shows the loading text and
 * starts a new server request, and the status text doubles as the retry button. A successful load
 * goes straight to openHome. A failed one falls back to the cached reply, and if that is missing
 * or unusable the retry message stays. openHome finishes this activity, so Back from the home does
 * not return here.
 */
package com.ixnevex.appfactory.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.utils.ServerConfigRx;
import com.ixnevex.assembly.util.FileUtil;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.HomePageEntrance;

import org.json.JSONObject;

/**
 * The launcher: loads the configuration from the server (ServerConfigRx checks the tenant, caches
 * it and applies it); without the server it applies the copy cached by an earlier start. Then it
 * opens the home activity that the configuration's frame asks for.
 */
public class SplashActivity extends Activity {

    /**
     * Replaced on every retry; onDestroy disposes only the latest instance.
     */
    private ServerConfigRx serverConfigRx;
    private TextView stateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        stateView = findViewById(R.id.splash_state);
        // Tapping the status text reruns the whole load, which is the only way out of the retry
        // state.
        stateView.setOnClickListener(v -> loadConfiguration());
        loadConfiguration();
    }

    private void loadConfiguration() {
        stateView.setText(R.string.state_loading);
        // Each attempt uses a fresh ServerConfigRx; ready and failed end the attempt, and
        // getBaseConfig is left empty.
        serverConfigRx = new ServerConfigRx().loadServerConfig(new ServerConfigRx.ConfigSecondNavCallBack() {
            @Override
            public void ready(JSONObject jsonObject) {
                openHome();
            }

            @Override
            public void failed() {
                JSONObject cached = readCachedConfiguration();
                // The cache is used only when it parses, its "state" is true and "data" is an
                // object; for example, a cached reply with state false falls through to the retry
                // message.
                if (cached != null && cached.optBoolean("state") && cached.optJSONObject("data") != null) {
                    AppFactoryGlobalConfig.initServerConfig(cached.optJSONObject("data"), true, getApplication());
                    openHome();
                } else {
                    // The status text stays tappable, so the user can start another attempt from
                    // here.
                    stateView.setText(R.string.splash_retry);
                }
            }

            @Override
            public void getBaseConfig(JSONObject jsonObject) {
            }
        }, false);
    }

    private JSONObject readCachedConfiguration() {
        // A null text (nothing cached) and any parse error both yield null, so failed() treats
        // them alike.
        String text = FileUtil.readTextFile(FileUtil.CACHE + ServerConfigRx.ConfigFileName);
        try {
            return text == null ? null : new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }

    private void openHome() {
        // finish after starting the home removes the splash from the back stack.
        startActivity(HomePageEntrance.getHomeActivity(this));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Never null here, because onCreate always starts one load.
        serverConfigRx.dispose();
        super.onDestroy();
    }
}
