/*
 * Holds two strings with getters only, so this code reads instances but never changes them.
 */
package com.ixnevex.newsmodule.fragment.baoliao.model.add;

/**
 * An uploaded video: the address it plays from and its path on the video server.
 */
public class VideoReturnData {
    private String url;
    private String path;

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }
}
