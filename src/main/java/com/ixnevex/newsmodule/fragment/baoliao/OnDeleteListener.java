/*
 * Single callback that receives the removed LocalMediaWithState entry itself.
 */
package com.ixnevex.newsmodule.fragment.baoliao;

import com.ixnevex.newsmodule.fragment.baoliao.model.LocalMediaWithState;

/**
 * Told when the user removes a picked file from the media grid.
 */
public interface OnDeleteListener {
    void onDelete(LocalMediaWithState item);
}
