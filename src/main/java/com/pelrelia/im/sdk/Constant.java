/*
 * Shared static IM state written by login: anonymous flag, anonymous id, signature.
 */
package com.pelrelia.im.sdk;

public class Constant {

    public static final String IM_USER_VERSION = "3.3.2";
    public static boolean IsAnonyMouse = false;
    public static String AnonyMouseName;//匿名用户的随机id
    public static String ImSign;

}
