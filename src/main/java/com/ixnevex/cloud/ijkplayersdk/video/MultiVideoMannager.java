/*
 * One eager singleton shared across the app; its two public flags are read and written directly by
 * callers, with no methods guarding them.
 */
package com.ixnevex.cloud.ijkplayersdk.video;

/**
 * The state of the component video player of the lists: whether the user paused it by hand, and
 * whether its list is hidden.
 */
public class MultiVideoMannager {

    private static final MultiVideoMannager INSTANCE = new MultiVideoMannager();

    public boolean isHandPause;
    public boolean isHiden;

    public static MultiVideoMannager getInstace() {
        return INSTANCE;
    }
}
