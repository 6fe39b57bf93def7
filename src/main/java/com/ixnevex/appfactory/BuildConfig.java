package com.ixnevex.appfactory;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.torvarex.wangjie.a3283eba9fbb2be252ff95aa8df491a9e";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "appfactory";
  public static final int VERSION_CODE = 8;
  public static final String VERSION_NAME = "1.0.1";
  public static final Boolean IsRelease = true;
}
