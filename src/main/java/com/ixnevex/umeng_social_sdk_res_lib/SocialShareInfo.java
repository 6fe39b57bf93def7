/*
 * Holds the fields of one share as public, mutable strings set by the constructor. Only shareUrl,
 * title and summary go into SocialShareControl's text; logo is kept but not sent.
 */
package com.ixnevex.umeng_social_sdk_res_lib;

/**
 * What a share sends: the link, its title, summary and picture.
 */
public class SocialShareInfo {
    public String shareUrl;
    public String title;
    public String summary;
    public String logo;

    public SocialShareInfo(String shareUrl, String title, String summary, String logo) {
        this.shareUrl = shareUrl;
        this.title = title;
        this.summary = summary;
        this.logo = logo;
    }
}
