/*
 * Screen that lists DLNA devices found by a bound DLNAPlayService and sends the URL from the
 * "playUrl" extra to the device the user taps. onCreate reads the URL and binds the service. Once
 * the service connects, its binder is used as an IDLNAManager: its current device list fills the
 * adapter, a change listener keeps the rows in step, a search starts and a player controller is
 * obtained. Tapping a row selects that device, hands the URL to the controller and finishes with
 * RESULT_OK. Pull-to-refresh empties the list and searches again, and onDestroy unbinds the
 * service.
 */
package com.syvorix;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.renvimex.dlna.callback.ActionCallback;
import com.renvimex.dlna.controller.play.IDLNAPlayerActionEventListener;
import com.renvimex.dlna.controller.play.IDLNAPlayerController;
import com.renvimex.dlna.manager.IDLNAManager;
import com.renvimex.dlna.manager.IDeviceManager;
import com.renvimex.dlna.service.DLNAPlayService;
import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.newsmodule.R;

import java.util.List;

import org.fourthline.cling.model.meta.Device;

public class DlnaDeviceListActivity extends BaseBackActivity implements SwipeRefreshLayout.OnRefreshListener {


    private ListView mDeviceListView;
    private ArrayAdapter<Device> mDevicesAdapter;
    /**
     * Never null after onCreate; a missing or empty extra becomes "".
     */
    private String playUrl;
    /**
     * Null until onServiceConnected runs.
     */
    private IDLNAManager mDlnaManager;
    private IDLNAPlayerController mPlayerController;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_dlna_device_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playUrl = getIntent().getStringExtra("playUrl");
        if (TextUtils.isEmpty(playUrl)) {
            playUrl = "";
        }

        setTitle("投屏");
        initView();
        initListener();
        Intent intent = new Intent(DlnaDeviceListActivity.this, DLNAPlayService.class);
        // BIND_AUTO_CREATE starts the service if it is not running; the connection callback
        // arrives later on the main thread.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void initView() {
        mDeviceListView = (ListView) findViewById(R.id.lv_devices);
        mDevicesAdapter = new DevicesAdapter(this);
        mDeviceListView.setAdapter(mDevicesAdapter);
    }

    private void initListener() {
        mDeviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows exist only after onServiceConnected has filled the adapter, and that
                // callback also sets mPlayerController on the same main thread, so both are set by
                // the time a row can be tapped.
                Device d = (Device) mDevicesAdapter.getItem(position);
                mDlnaManager.setSelectDevice(d);
                mPlayerController.setPlayUrl(playUrl);

                Intent intent = new Intent();
                intent.putExtra("selectDevice", true);
                // The "selectDevice" extra tells the caller that a device was chosen.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPlayerController != null) {
            mPlayerController = null;
        }
        // Pairs with the bindService call in onCreate.
        unbindService(serviceConnection);
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast works only if the service returns a local binder object that implements
            // IDLNAManager.
            mDlnaManager = (IDLNAManager) service;
            mDevicesAdapter.addAll(mDlnaManager.getDeviceList());
            mDevicesAdapter.notifyDataSetChanged();
            // Asks the enclosing scroll view to re-measure so the list's new row count is laid
            // out.
            findViewById(R.id.nested_scroll_view).requestLayout();

            //设置手机扫描到设备接口的监听
            mDlnaManager.setDeviceChangeListener(new IDeviceManager.OnDeviceChangeListener() {
                @Override
                public void onDeviceChange(final List<Device> deviceList, final Device changeDevice) {
                    // The listener may be called from a non-UI thread, and the adapter must only
                    // be changed on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // The whole list is replaced with deviceList each time; changeDevice
                            // itself is not used.
                            mDevicesAdapter.clear();
                            mDevicesAdapter.addAll(deviceList);
                            mDevicesAdapter.notifyDataSetChanged();
                            findViewById(R.id.nested_scroll_view).requestLayout();
                            // Logs the list height 300 ms later, after the layout pass has had
                            // time to run.
                            mDeviceListView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d(TAG, "mDeviceListView " + mDeviceListView.getHeight());
                                }
                            }, 300);
                        }
                    });
                }
            });

            //开始扫描设备
            mDlnaManager.searchDevices();
            //获取一个播放控制器
            mPlayerController = mDlnaManager.getDLNAPlayerController();
            Log.d(TAG, "onServiceConnected");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "onServiceDisconnected");
        }
    };

    /**
     * Receives results of player actions: after the URL is set it starts playback, and it shows a
     * toast when playback succeeds or when setting the URL or playing fails.
     */
    class DLNAPlayerActionEventListener implements IDLNAPlayerActionEventListener {

        @Override
        public void onSetPlayUrlSuccess(ActionCallback actionCallback) {
            // Setting the URL and playing are two steps, so playback starts only once the URL has
            // been accepted.
            mPlayerController.play();
        }

        @Override
        public void onSetPlayUrlFailed(ActionCallback actionCallback) {
            Log.d(TAG, "onSetPlayUrlFailed");
            Toast.makeText(DlnaDeviceListActivity.this, "投屏失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onPlaySuccess(ActionCallback actionCallback) {
            Log.d(TAG, "onPlaySuccess");
            Toast.makeText(DlnaDeviceListActivity.this, "投屏成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onPlayFailed(ActionCallback actionCallback) {
            Log.d(TAG, "onPlayFailed");
            Toast.makeText(DlnaDeviceListActivity.this, "投屏失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onPauseSuccess(ActionCallback actionCallback) {

        }

        @Override
        public void onPauseFailed(ActionCallback actionCallback) {

        }

        @Override
        public void onStopSuccess(ActionCallback actionCallback) {

        }

        @Override
        public void onStopFailed(ActionCallback actionCallback) {

        }

        @Override
        public void onSeekSuccess(ActionCallback actionCallback) {

        }

        @Override
        public void onSeekFailed(ActionCallback actionCallback) {

        }

        @Override
        public void onSetVolumeSuccess(ActionCallback actionCallback) {

        }

        @Override
        public void onSetVolumeFailed(ActionCallback actionCallback) {

        }

        @Override
        public void onGetVolumeSuccess(ActionCallback actionCallback) {

        }

        @Override
        public void onGetVolumeFailed(ActionCallback actionCallback) {

        }

        @Override
        public void onGetVolumeReceived(ActionCallback actionCallback) {

        }

        @Override
        public void onSetMuteSuccess(ActionCallback actionCallback) {

        }

        @Override
        public void onSetMuteFailed(ActionCallback actionCallback) {

        }

        @Override
        public void onGetPositionInfoSuccess(ActionCallback actionCallback) {

        }

        @Override
        public void onGetPositionInfoFailed(ActionCallback actionCallback) {

        }

        @Override
        public void onGetPositionInfoReceived(ActionCallback actionCallback) {

        }

    }

    /**
     * Clearing the manager's list in place leaves it empty, so the following addAll adds nothing
     * and the list stays empty until the change listener refills it from the new search. Before
     * the service connects, the adapter is simply cleared. The list is re-enabled as soon as
     * searchDevices returns.
     */
    @Override
    public void onRefresh() {
        mDeviceListView.setEnabled(false);
        mDevicesAdapter.clear();
        if (mDlnaManager != null) {
            mDlnaManager.getDeviceList().clear();
            mDevicesAdapter.addAll(mDlnaManager.getDeviceList());
            mDevicesAdapter.notifyDataSetChanged();
            mDlnaManager.searchDevices();
        }

        mDeviceListView.setEnabled(true);

    }

}
