/*
 * VideoPlayer plays getVideoUrl's address and shows getQualityTitle on its quality button.
 */
package com.ixnevex.cloud.ijkplayersdk.obj;

/** One line (quality) of a video: its address and the label the player shows for it. */
public abstract class MediaVideoItem {

    public abstract String getVideoUrl();

    public abstract String getQualityTitle();
}
