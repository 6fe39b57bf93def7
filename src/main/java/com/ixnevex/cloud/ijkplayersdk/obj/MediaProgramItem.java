/*
 * Plain data: a title and start and end times kept as unparsed strings.
 */
package com.ixnevex.cloud.ijkplayersdk.obj;

/** A programme of a player's guide. */
public class MediaProgramItem {

    public String title;
    public String starttime;
    public String endtime;
}
