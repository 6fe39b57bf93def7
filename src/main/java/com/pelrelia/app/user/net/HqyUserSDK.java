/*
 * A mutable static field, null until something assigns it.
 */
package com.pelrelia.app.user.net;

import android.app.Application;

/**
 * The user module's hold on the application, set when the application starts.
 */
public class HqyUserSDK {
    public static Application application;
}
