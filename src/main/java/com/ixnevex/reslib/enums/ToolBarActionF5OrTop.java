/*
 * Two void callbacks with no arguments; each implementing page decides what they do.
 */
package com.ixnevex.reslib.enums;

/**
 * The toolbar's refresh (f5) and back-to-top (gun) buttons, handed to the page shown.
 */
public interface ToolBarActionF5OrTop {

    void f5();

    void gun();
}
