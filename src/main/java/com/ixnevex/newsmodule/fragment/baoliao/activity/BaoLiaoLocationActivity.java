/*
 * Starts a one-off location fix when the screen opens and shows the address found, or a
 * no-location message when the fix fails or has no address. The address line becomes tappable only
 * after a fix with an address, so a result is never set without one. The location client is
 * stopped in onDestroy, before the activity goes.
 */
package com.ixnevex.newsmodule.fragment.baoliao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baiduloc_androidsdklibs.utils.BaiduLocationUtils;
import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.newsmodule.R;

/**
 * Picks the place of a tip-off or a question: the device's current address. Tapping it hands
 * back "location" (a PoiInfo) and its coordinates "x" (longitude) and "y" (latitude).
 */
public class BaoLiaoLocationActivity extends BaseBackActivity {

    /**
     * Created with the activity and disposed in onDestroy, so the fix callback is tied to this
     * screen's life.
     */
    private final BaiduLocationUtils locationUtils = new BaiduLocationUtils();

    @Override
    public int getLayoutResID() {
        return R.layout.activity_bao_liao_location;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.baoliao_choose_location);
        TextView place = findViewById(R.id.location_current);
        locationUtils.start(this, new BaiduLocationUtils.BaiduLocationListener() {
            @Override
            public void getLocationSuccess(BaiduLocationUtils.BaiduLocationModel model) {
                // A fix without an address is handled like a failed fix, so the line stays
                // untappable.
                if (model.address == null) {
                    getLocationFailed();
                    return;
                }
                place.setText(model.address.address);
                place.setOnClickListener(v -> {
                    // Only the address is filled in. The caller reads the coordinates from the "x"
                    // and "y" extras, as strings, not from the PoiInfo.
                    PoiInfo poiInfo = new PoiInfo();
                    poiInfo.address = model.address.address;
                    setResult(RESULT_OK, new Intent().putExtra("location", poiInfo)
                            .putExtra("x", model.longitude).putExtra("y", model.latitude));
                    finish();
                });
            }

            @Override
            public void getLocationFailed() {
                place.setText(R.string.baoliao_no_location);
            }
        });
    }

    @Override
    protected void onDestroy() {
        locationUtils.dispose();
        super.onDestroy();
    }
}
