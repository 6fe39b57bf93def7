/*
 * Two read-only getters. The room id comes back as an int.
 */
package com.pelrelia.live.sdk.interfaces;

/**
 * The signed-in user as an anchor: the anchor name and the room id.
 */
public interface ILiveUserInfo {

    String getAnchor_name();

    int getId();
}
