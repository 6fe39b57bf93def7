/*
 * A single-method callback that carries the outcome of the static LikeRefreshUtils.getLikeStatus.
 */
package com.ixnevex.newsmodule.addnewslike;

import com.ixnevex.model.SupportReciver;

/** Told whether the reader likes an item; null when the server could not say. */
public interface StatusListener {
    void resultStatus(SupportReciver result);
}
