/*
 * A single getter for a layout resource id, the same signature that BaseFragment declares
 * abstract.
 */
package com.ixnevex.model.interfaces;

public interface InterfaceLayout {

    int getLayoutResID();
}
