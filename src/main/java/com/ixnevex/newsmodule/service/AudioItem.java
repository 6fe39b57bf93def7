/*
 * getMusicUrl hands the player url; the three cdn fields are public and stay null unless a caller
 * sets them.
 */
package com.ixnevex.newsmodule.service;

import com.ixnevex.cloud.ijkplayersdk.obj.MediaMusicItem;

/** An audio stream of the app: its address and the CDN mode, key and iv it is served with. */
public class AudioItem extends MediaMusicItem {

    public String url;
    public String cdnEncrypt;
    public String cdnIv;
    public String cdnKey;

    @Override
    public String getMusicUrl() {
        return url;
    }
}
