/*
 * Bean for one live notice. fastjson fills it through its setters when LiveNoticeListResult parses
 * a list, and HqyLiveNoticeListAdapter reads it through ILiveNotice.
 */
package com.pelrelia.live.component.model.callback;

import com.pelrelia.live.sdk.interfaces.ILiveNotice;

public class LiveNotice implements ILiveNotice {

    private String pic;
    private String title;
    private String description;
    /**
     * start_time is in seconds: HqyLiveNoticeListAdapter multiplies it by 1000 before it makes a
     * Date.
     */
    private long start_time;

    @Override
    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }
}
