/*
 * getList returns room details typed by this package's pull address and recording interfaces.
 */
package com.pelrelia.live.sdk.interfaces;

import java.util.List;

/**
 * A page of a user's lives.
 */
public interface IUserLiveTaskData {

    List<ILiveRoomDetail<IPull_url, IVod_url>> getList();
}
