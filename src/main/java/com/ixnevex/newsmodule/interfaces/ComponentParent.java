/*
 * Lets a component row ask its holder whether this is the first add.
 */
package com.ixnevex.newsmodule.interfaces;

/**
 * A view that holds component rows: whether it is adding its components for the first time.
 */
public interface ComponentParent {

    boolean isFirstAdd();
}
