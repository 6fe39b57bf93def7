/*
 * Supplies a line's address and label from two public fields that callers fill in directly; either
 * may be null.
 */
package com.ixnevex.cloud.ijkplayersdk;

import com.ixnevex.cloud.ijkplayersdk.obj.MediaVideoItem;

/** A line of a video: its address and its quality label. */
public class VideoM extends MediaVideoItem {

    public String address;
    public String Quality;

    @Override
    public String getVideoUrl() {
        return address;
    }

    @Override
    public String getQualityTitle() {
        return Quality;
    }
}
