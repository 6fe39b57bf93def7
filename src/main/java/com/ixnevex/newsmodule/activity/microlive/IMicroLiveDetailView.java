/*
 * Implemented by the timeline and called by MicroLiveDetailPresenter from its network replies.
 * updateVideoLiveStream is called only after the first manual page, errorCall only after a manual
 * load fails, and updateLiveItemData after every successful reply.
 */
package com.ixnevex.newsmodule.activity.microlive;

import com.ixnevex.newsmodule.microlive.Lives;
import com.ixnevex.newsmodule.microlive.LivesType3;

import java.util.List;

/** What MicroLiveDetailPresenter hands to the timeline. */
public interface IMicroLiveDetailView {

    void updateVideoLiveStream(List<LivesType3> livesType3);

    void errorCall();

    /**
     * data: the entries loaded; allTop: the pinned entries; isAuto: the entries are newer ones found
     * by the auto-refresh; hasMoreData: a later page follows.
     */
    void updateLiveItemData(List<Lives> data, List<Lives> allTop, boolean isAuto, boolean hasMoreData);

    void destory();
}
