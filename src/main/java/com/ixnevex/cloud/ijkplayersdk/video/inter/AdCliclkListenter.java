/*
 * Callback for a tap on an ad in the player, with its link and item.
 */
package com.ixnevex.cloud.ijkplayersdk.video.inter;

import com.ixnevex.cloud.ijkplayersdk.obj.AdItem;

/** A tap on an ad the player shows. */
public interface AdCliclkListenter {

    void OnAdCliclkListenter(String LinkUrl, boolean isvideo, AdItem mAdItem);
}
