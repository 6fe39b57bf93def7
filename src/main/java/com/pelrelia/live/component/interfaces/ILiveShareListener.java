/*
 * Hook into the host app's sharing. The items are passed as Object, so an implementation must cast
 * them to the types it expects.
 */
package com.pelrelia.live.component.interfaces;

import android.app.Activity;

/**
 * Opens the app's share popup for a room or a live (an IShareItem).
 */
public interface ILiveShareListener {

    void openShare(Object object, Activity activity);

    void openShare(Object object1, Object object2, Activity activity);
}
