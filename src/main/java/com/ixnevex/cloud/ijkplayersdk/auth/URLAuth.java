/*
 * Decides from the mode string and key alone. A mode that is empty, null or "0", or an empty key,
 * gives null; a mode such as "2" with a key gives an instance whose code is "2".
 */
package com.ixnevex.cloud.ijkplayersdk.auth;

import android.text.TextUtils;

/**
 * CDN URL authentication. A stream whose cdnConfigEncrypt names a mode is signed with the
 * tenant's CDN key and iv; EncrptMode gives that signing mode, or null when the stream is not
 * signed.
 */
public class URLAuth {

    public final String code;

    private URLAuth(String code) {
        this.code = code;
    }

    public static URLAuth EncrptMode(String cdnEncrypt, String key, String iv) {
        if (TextUtils.isEmpty(cdnEncrypt) || "0".equals(cdnEncrypt) || TextUtils.isEmpty(key)) {
            return null;
        }
        return new URLAuth(cdnEncrypt);
    }
}
