/*
 * Plain public fields with no checks; callers set and read them directly.
 */
package com.ixnevex.cloud.ijkplayersdk.obj;

/** An ad around a video: a picture, or a video (isVideo) shown for countDown seconds. */
public class AdItem {

    public String url;
    public boolean isVideo;
    public int countDown;
    public String linkUrl;
}
