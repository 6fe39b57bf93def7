/*
 * Four calls over a page's life: start, destroy, and a heartbeat that stopCollectPageBeat ends.
 */
package com.ixnevex.newsmodule.datacollect;

/**
 * The page events (start, close, heartbeat) a screen reports to the data collection.
 */
public interface IPageEventDataCollect {
    void collectPageStart();

    void collectPageDestroy();

    void collectPageBeat();

    void stopCollectPageBeat();
}
