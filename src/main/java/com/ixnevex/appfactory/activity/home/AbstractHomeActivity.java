/*
 * Fixes the order of a home's start-up and ties it to two broadcast receivers. onCreate first lets
 * the subclass build its views (init) and pick a tab (chooseHomePage), then registers the
 * receivers, then checks for a newer version, and finally asks the server for the agreement text.
 * The receivers live exactly as long as the activity, registered in onCreate and unregistered in
 * onDestroy. The last agreement text shown is kept by UserAgreementUtils and compared with the
 * server's on every creation.
 */
package com.ixnevex.appfactory.activity.home;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.dialog.DialogUtils;
import com.ixnevex.appfactory.utils.UpdateConfigs;
import com.ixnevex.appfactory.utils.UserAgreementUtils;
import com.ixnevex.assembly.broadcast.NetStatusBroadcast;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.UpdateUiFactory;
import com.ixnevex.model.activity.FragmentActivity4ChangeTheme;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.reslib.broadcast.GeneralBroadcast;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.DataInvokeUtil;

import org.json.JSONObject;

/**
 * The base of the home activities: builds the home (init, then chooseHomePage), offers a newer
 * version when the configuration names one (forced when it says so), and shows the user agreement when its text is new
 * to this device.
 */
public abstract class AbstractHomeActivity extends FragmentActivity4ChangeTheme
        implements GeneralBroadcast.BroadcastReciveHandle, NetStatusBroadcast.NetStatusHandle {

    /**
     * Kept so that onDestroy unregisters the same receiver objects.
     */
    private GeneralBroadcast generalBroadcast;
    private NetStatusBroadcast netStatusBroadcast;

    /**
     * Subclasses build their views here; it runs before chooseHomePage and before any receiver or
     * dialog, so both can rely on what it makes.
     */
    protected abstract void init();

    /**
     * Selects the tab the configuration marks as home; by default the first tab stays.
     */
    protected void chooseHomePage() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        chooseHomePage();
        generalBroadcast = new GeneralBroadcast(this);
        registerReceiver(generalBroadcast, new IntentFilter(UpdateUiFactory.UPDATE_ACTION));
        // Both receivers are registered at run time, so they hear broadcasts only while this
        // activity exists.
        netStatusBroadcast = new NetStatusBroadcast(this);
        registerReceiver(netStatusBroadcast, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        UpdateConfigs updateConfigs = new UpdateConfigs(this);
        AppFactoryGlobalConfig.ServerAppConfigInfo config = AppFactoryGlobalConfig.getAppServerConfigInfo(this);
        if (updateConfigs.isNeedUpdate(config.getAndroid_update_versio())) {
            // Any force value other than IS_NEED_FORCE_UPDATE gives the optional offer instead of
            // the forced one.
            if (config.android_update_force == UpdateConfigs.IS_NEED_FORCE_UPDATE) {
                updateConfigs.forceUpdateInfo(this);
            } else {
                updateConfigs.updateInfo(this);
            }
        }
        // The agreement request starts after the update check, whatever that check decided.
        showUserAgreement();
    }

    private void showUserAgreement() {
        DataInvokeUtil.getDeclared(new LoadNetworkBack<BaseMessageReciver>() {
            @Override
            public void Suceess(BaseMessageReciver result) {
                // A missing "data" object gives an empty statement, which the check below treats
                // as nothing to show.
                JSONObject data = result.orginData.optJSONObject("data");
                String statement = data == null ? "" : data.optString("statement");
                UserAgreementUtils agreement = UserAgreementUtils.getInstance(getApplication());
                // All four conditions must hold: the request succeeded, there is text, it differs
                // from the last text shown, and the activity can still show a dialog; for example,
                // the same statement on the next start shows nothing.
                if (result.state && !TextUtils.isEmpty(statement) && !statement.equals(agreement.getData()) && !isFinishing()) {
                    DialogUtils.showUserAgreementDialog(AbstractHomeActivity.this, statement);
                    // Saved as soon as the dialog is shown, whatever the user then does, so each
                    // text appears once per device.
                    agreement.saveData(statement);
                }
            }

            // A failed request shows and saves nothing, so the agreement is fetched again on the
            // next creation.
            @Override
            public void Failure(Object error) {
            }

            @Override
            public void otherData(String data) {
            }
        }, new BaseMessageReciver());
    }

    /**
     * A new version downloaded in the background (UpdateUiFactory.UPDATE_ACTION) is offered for
     * installing.
     */
    @Override
    public void handleBroadcast(Intent intent) {
        new UpdateConfigs(this).updateInfoAfter(this);
    }

    @Override
    public void netStatusChanged(boolean connected) {
        // Only losing the connection is reported; regaining it is silent.
        if (!connected) {
            Utility.showToast(this, getString(R.string.state_network));
        }
    }

    @Override
    protected void onDestroy() {
        // Balances the two registrations in onCreate; Android throws when asked to unregister a
        // receiver that was never registered.
        unregisterReceiver(generalBroadcast);
        unregisterReceiver(netStatusBroadcast);
        super.onDestroy();
    }
}
