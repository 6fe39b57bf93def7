/*
 * Lets other parts of the publishing screen ask it to stop the push.
 */
package com.pelrelia.live.component.interfaces;

/**
 * The publishing screen, asked to end the live.
 */
public interface ILivePushView {

    void stopPush();
}
