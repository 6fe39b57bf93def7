/*
 * Adds comment, forward and follow events to the like event of IButtonClickLike; initButtonClick
 * is a setup call separate from the collect methods.
 */
package com.ixnevex.newsmodule.datacollect;

import android.support.annotation.NonNull;

/**
 * The button events a detail screen reports to the data collection.
 */
public interface IButtonClickDataCollect extends IButtonClickLike {
    void initButtonClick();

    void collectComment(@NonNull String content, String beReplayUserName, String beReplayUserId);

    void collectForward(String url, String destType);

    void collectAttention(boolean add, String mediaId, String mediaName);
}
