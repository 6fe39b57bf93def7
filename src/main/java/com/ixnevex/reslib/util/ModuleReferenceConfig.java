/*
 * Holds, as a mutable static string, the class name of the login screen for modules to open by
 * name.
 */
package com.ixnevex.reslib.util;

/** The screens of other modules that a module opens by class name. */
public class ModuleReferenceConfig {

    public static String LoginActivity = "com.ixnevex.appfactory.activity.sign.LoginByPasswordActivity";
}
