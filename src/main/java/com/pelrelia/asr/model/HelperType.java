/*
 * Two message kinds; TxtItem has ordinal 0 and CardItem 1.
 */
package com.pelrelia.asr.model;

/**
 * The kinds of voice-assistant message: a line of text, or a card (results, a command, a failure).
 */
public enum HelperType {
    TxtItem, CardItem
}
