package com.ixnevex.cloud.ijkplayersdk;

import com.ixnevex.cloud.ijkplayersdk.obj.AdItem;

/** An ad of the player sample. */
public class Ad extends AdItem {
}
