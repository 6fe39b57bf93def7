/*
 * Pairs one picked file, fixed when the wrapper is built, with upload bookkeeping that callers
 * update as the upload runs. A new wrapper starts at progress 0 and not sent.
 */
package com.ixnevex.newsmodule.fragment.baoliao.model;

import com.luck.picture.lib.entity.LocalMedia;

/**
 * A picked file with its upload state: progress in percent, and whether it has been sent.
 */
public final class LocalMediaWithState {
    private final LocalMedia localMedia;
    /**
     * Stored as given: nothing here keeps it within 0 to 100.
     */
    private int progress;
    private boolean state;

    public LocalMediaWithState(LocalMedia localMedia) {
        this.localMedia = localMedia;
    }

    public LocalMedia getLocalMedia() {
        return localMedia;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
