/*
 * A setter and getter pair for whether the chooser shows; each implementer holds the flag itself.
 */
package com.ixnevex.model.interfaces;

/**
 * A list page that can show the location chooser above its content.
 */
public interface LBSNavigate {

    void setChooseLocationVisible(boolean value);

    boolean getChooseLocationVisible();
}
