package com.ixnevex.reslib.enums;

/**
 * Marks a home activity whose tabs are built from the server's navigate list.
 */
public interface NavigateHomeEvent {
}
