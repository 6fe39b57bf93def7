/*
 * Builds a plain-text ACTION_SEND intent from a SocialShareInfo and shows the system share
 * chooser. The chosen platform only names the chooser, and platform results are ignored.
 */
package com.ixnevex.umeng_social_sdk_res_lib;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares a link. The platforms' SDKs cannot be had, so the share goes through the system's share
 * chooser, whichever platform was picked.
 */
public class SocialShareControl {

    public static void share(Activity activity, SHARE_MEDIA media, SocialShareInfo info) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, info.title);
        // For title "A", summary " B " and link "u" the text is "A\nB\nu"; only the summary is
        // trimmed.
        send.putExtra(Intent.EXTRA_TEXT, info.title + "\n" + info.summary.trim() + "\n" + info.shareUrl);
        // The platform's toString becomes the chooser's title; which apps are offered depends only
        // on the text type.
        activity.startActivity(Intent.createChooser(send, media.toString()));
    }

    /** The platforms answer through their SDKs' result screens; none here. */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
