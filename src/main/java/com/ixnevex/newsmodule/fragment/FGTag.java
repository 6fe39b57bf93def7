/*
 * Holds only the constant string used as the location header's tag.
 */
package com.ixnevex.newsmodule.fragment;

/** The tag a list's location header carries, so the list can find it among its headers. */
public class FGTag {

    public static final String TagID = "FGTag.location";
}
