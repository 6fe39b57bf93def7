/*
 * Polls the device's network speed every two seconds and pushes each reading to a listener. Each
 * call to getCurrentSpeed starts its own polling stream, and all of these streams read through the
 * one NetSpeed instance that the controller holds.
 */
package com.pelrelia.live.sdk.controller;

import com.pelrelia.live.sdk.net.HqyLiveSDK;
import com.pelrelia.live.sdk.utils.NetSpeed;
import com.pelrelia.live.sdk.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class HqyLiveSpeedController extends BaseController {

    NetSpeed netSpeed = new NetSpeed();

    public interface OnNetSpeedCall {
        void onSpeedChange(long speed);
    }

    /**
     * 获取即时网速
     */
    public void getCurrentSpeed(final OnNetSpeedCall onNetSpeedCall) {
        // The first tick fires at once, so a reading arrives without a two-second wait; the tick
        // count itself is ignored.
        Observable.interval(0, 2, TimeUnit.SECONDS)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return netSpeed.getNetSpeed(HqyLiveSDK.appContext);
                    }
                })
                .compose(RxUtils.<Long>schedulersTransformer())
                .subscribe(new BaseObserver<Long>() {


                    @Override
                    public void onNext(Long aLong) {
                        if (onNetSpeedCall != null) {
                            onNetSpeedCall.onSpeedChange(aLong);
                        }
                    }

                    // An error ends the stream without reaching the listener, so readings simply
                    // stop.
                    @Override
                    public void onError(Throwable e) {

                    }
                });

    }
}
