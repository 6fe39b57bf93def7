package com.ixnevex.model.component;

/**
 * The row kinds of the component list: one view type per component style.
 */
public class ComponentType {

    /** The number of component view types (the largest index the component adaptor gives is 20). */
    public static final int ComponetLength = 21;
}
