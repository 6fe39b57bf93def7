/*
 * Library code reaches the Application and a title font through the static doSomething. It is null
 * until the application assigns it, so calls made before that fail.
 */
package com.ixnevex.assembly.app;

import android.app.Application;
import android.graphics.Typeface;

/**
 * What the library modules need from the running application. The application sets
 * {@link #doSomething} when it starts.
 */
public abstract class AppDoSomething {

    public static AppDoSomething doSomething;

    public abstract Application getApp();

    /**
     * The title font of the JiangXi tenant, or null where the app has none.
     */
    public abstract Typeface getJianxiTitleFont();
}
