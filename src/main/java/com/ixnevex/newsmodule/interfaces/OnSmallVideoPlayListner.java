package com.ixnevex.newsmodule.interfaces;

/**
 * Told of the plays of a small-video component (the component list hands it to the row).
 */
public interface OnSmallVideoPlayListner {
}
