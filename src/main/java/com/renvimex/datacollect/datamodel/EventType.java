/*
 * Gson writes these by name, so renaming a constant changes what is sent.
 */
package com.renvimex.datacollect.datamodel;

/**
 * The events the collector reports; the name is sent as the body's eventType.
 */
public enum EventType {
    onAppInitEvent,
    onAppBeatEvent,
    onButtonClick,
    onPageBeatEvent,
    onPageStartEvent,
    onPageCloseEvent
}
