/*
 * Hands VideoPlayer its lines through a public mutable list, and getMediaItems returns that same
 * list, so later additions are seen.
 */
package com.ixnevex.cloud.ijkplayersdk;

import com.ixnevex.cloud.ijkplayersdk.obj.MediaVideoItem;
import com.ixnevex.cloud.ijkplayersdk.obj.MediaVideoObj;

import java.util.ArrayList;
import java.util.List;

/** A video given by its lines. */
public class VideoObj extends MediaVideoObj {

    public List<MediaVideoItem> list = new ArrayList<>();

    @Override
    public List<? extends MediaVideoItem> getMediaItems() {
        return list;
    }
}
