package com.pelrelia.live.sdk.interfaces;

/**
 * A page of a user's lives.
 */
public interface IUserLiveTaskData {
}
