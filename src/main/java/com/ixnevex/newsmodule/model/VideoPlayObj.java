/*
 * Describes one playable video for the player. The player reads its lines through getMediaItems,
 * and each line gives its address as getVideoUrl and its label as getQualityTitle. The video id
 * and the CDN key and iv are only stored here.
 */
package com.ixnevex.newsmodule.model;

import com.ixnevex.cloud.ijkplayersdk.obj.MediaVideoItem;
import com.ixnevex.cloud.ijkplayersdk.obj.MediaVideoObj;

import java.util.ArrayList;
import java.util.List;

/** A video of the app for the VideoPlayer: its title, video id, CDN key/iv and its lines. */
public class VideoPlayObj extends MediaVideoObj {

    /**
     * Final and filled in place: callers add lines to it, and both getters return this same list.
     */
    public final List<VideoLineItem> mediaItem = new ArrayList<>();
    private String title;
    private String vid;
    private String cdn_iv;
    private String cdn_key;

    /**
     * The wildcard return type lets this list of VideoLineItem stand for the base type's list of
     * MediaVideoItem.
     */
    @Override
    public List<? extends MediaVideoItem> getMediaItems() {
        return mediaItem;
    }

    public List<VideoLineItem> getMediaItem() {
        return mediaItem;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    /** The same as setVid. */
    public void setVID(String vid) {
        this.vid = vid;
    }

    public String getCdn_iv() {
        return cdn_iv;
    }

    public void setCdn_iv(String cdn_iv) {
        this.cdn_iv = cdn_iv;
    }

    public String getCdn_key() {
        return cdn_key;
    }

    public void setCdn_key(String cdn_key) {
        this.cdn_key = cdn_key;
    }

    /** One line of the video: its address, its label (quality or line name) and its CDN mode. */
    public static class VideoLineItem extends MediaVideoItem {

        /**
         * Null until setAddress, so a line without it gives the player a null url.
         */
        private String address;
        private String quality;
        private String cdnEncypt;

        @Override
        public String getVideoUrl() {
            return address;
        }

        @Override
        public String getQualityTitle() {
            // The label shown for the line; null until setQuality.
            return quality;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getQuality() {
            return quality;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }

        public String getCdnEncypt() {
            return cdnEncypt;
        }

        public void setCdnEncypt(String cdnEncypt) {
            this.cdnEncypt = cdnEncypt;
        }
    }
}
