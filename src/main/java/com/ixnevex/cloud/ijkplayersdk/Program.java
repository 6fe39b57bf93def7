package com.ixnevex.cloud.ijkplayersdk;

import com.ixnevex.cloud.ijkplayersdk.obj.MediaProgramItem;

/** A programme of the player sample's guide. */
public class Program extends MediaProgramItem {
}
