/*
 * Holds three custom permission name strings, each formed as the application package name followed
 * by ".permission." and a suffix, so each name is tied to this package.
 */
package com.ixnevex.appfactory;

/**
 * Automatically generated resources constants file. DO NOT MODIFY
 */
public final class Manifest {
  
  public static final class permission{
    public static final String MIPUSH_RECEIVE = "com.torvarex.wangjie.a3283eba9fbb2be252ff95aa8df491a9e.permission.MIPUSH_RECEIVE";
    public static final String C2D_MESSAGE = "com.torvarex.wangjie.a3283eba9fbb2be252ff95aa8df491a9e.permission.C2D_MESSAGE";
    public static final String JPUSH_MESSAGE = "com.torvarex.wangjie.a3283eba9fbb2be252ff95aa8df491a9e.permission.JPUSH_MESSAGE";
  }
  
}
