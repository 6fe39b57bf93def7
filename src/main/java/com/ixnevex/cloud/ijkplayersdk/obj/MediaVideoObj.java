/*
 * VideoPlayer skips a video with no lines and steps through the lines in order, wrapping.
 */
package com.ixnevex.cloud.ijkplayersdk.obj;

import java.util.List;

/** One video of a VideoPlayer's list, with its lines (qualities); the first line plays first. */
public abstract class MediaVideoObj {

    public abstract List<? extends MediaVideoItem> getMediaItems();
}
