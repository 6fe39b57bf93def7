/*
 * Bean with the summary counts of an ended live and its start and end times. fastjson fills it
 * through the setters when StopLivePushResult parses the reply, and readers use the IStopPushData
 * getters.
 */
package com.pelrelia.live.component.model.callback;

import com.pelrelia.live.sdk.interfaces.IStopPushData;

public class StopPushData implements IStopPushData {

    /**
     * The counts are long, so large totals do not overflow an int. A field missing from the reply
     * keeps the default 0.
     */
    private long new_fans;
    private long thumbs_up;
    private long share;
    private long gift;
    private long visits;
    /**
     * start_time and end_time are kept exactly as the reply gives them. Their difference is the
     * length of the live, in the reply's unit.
     */
    private long start_time;
    private long end_time;

    @Override
    public long getNew_fans() {
        return new_fans;
    }

    public void setNew_fans(long new_fans) {
        this.new_fans = new_fans;
    }

    @Override
    public long getThumbs_up() {
        return thumbs_up;
    }

    public void setThumbs_up(long thumbs_up) {
        this.thumbs_up = thumbs_up;
    }

    @Override
    public long getShare() {
        return share;
    }

    public void setShare(long share) {
        this.share = share;
    }

    @Override
    public long getGift() {
        return gift;
    }

    public void setGift(long gift) {
        this.gift = gift;
    }

    @Override
    public long getVisits() {
        return visits;
    }

    public void setVisits(long visits) {
        this.visits = visits;
    }

    @Override
    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    @Override
    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }
}
