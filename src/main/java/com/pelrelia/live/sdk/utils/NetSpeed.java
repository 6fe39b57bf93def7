/*
 * Turns the change in the device's received-byte total, in KB, since the previous call into a
 * rate, keeping the last sample and its timestamp in fields between calls.
 */
package com.pelrelia.live.sdk.utils;

import android.content.Context;
import android.net.TrafficStats;

public class NetSpeed
{
    private final static String TAG = NetSpeed.class.getSimpleName();

    private long lastTotalRxBytes = 0;
    private long lastTimeStamp = 0;

    /**
     * Returns KB per second: 2048 KB more over 2000 ms gives 2048*1000/2000 = 1024, and the first
     * call measures from time zero and a count of zero.
     */
    public long  getNetSpeed(Context ctx)
    {
        long tag = 0;
        // The sample is 0 when per-UID traffic stats are unsupported.
        tag = (TrafficStats.getUidRxBytes(ctx.getApplicationInfo().uid)==TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes()/1024));
        
        long nowTimeStamp = System.currentTimeMillis();
        //时间差
        long timeStampSpan = nowTimeStamp - lastTimeStamp;
        //数据大小
        long totalRxBytesSpan =tag - lastTotalRxBytes;
        //速度计算
        long netSpeed =  (totalRxBytesSpan *1000 / timeStampSpan) ;
        
        lastTimeStamp = nowTimeStamp;
        lastTotalRxBytes = tag;

        return netSpeed;
    }
}
